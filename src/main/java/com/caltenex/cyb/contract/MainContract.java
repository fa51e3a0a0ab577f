/*
 * Pairs the main view with a presenter that has test calls for database, preferences, network and
 * presenter access, plus a login by open id and type. The view gets a String result or an error.
 */
package com.caltenex.cyb.contract;

import com.caltenex.cyb.base.IBasePresenter;
import com.caltenex.cyb.base.IBaseView;

public interface MainContract {
    interface View extends IBaseView {
        void getDataError();

        void getDataSuccess(String result);
    }

    interface Presenter extends IBasePresenter<MainContract.View> {
        void testDb();

        void testPreference();

        void testRequestNetwork();

        void testGetMainPresenter();

        void login(String openId, String type);
    }
}
