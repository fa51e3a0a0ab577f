/*
 * Implements AppDbHelper by writing a single debug log line through Timber.
 */
package com.caltenex.cyb.model.db;

import timber.log.Timber;

public class DbHelper implements AppDbHelper {

    @Override
    public void testDb() {
        Timber.d("数据库操作");
    }
}
