/*
 * Database access contract that declares only the testDb hook.
 */
package com.caltenex.cyb.model.db;

/**
 * 数据库操作
 */
public interface AppDbHelper {

    void testDb();
}
