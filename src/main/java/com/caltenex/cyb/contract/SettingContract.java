/*
 * The presenter's logout is paired with the view's onLogout; neither takes arguments or returns a
 * value.
 */
package com.caltenex.cyb.contract;

import com.caltenex.cyb.base.IBasePresenter;
import com.caltenex.cyb.base.IBaseView;

public interface SettingContract {

    interface View extends IBaseView {
        void onLogout();
    }

    interface Presenter extends IBasePresenter<View> {
        void logout();
    }

}
