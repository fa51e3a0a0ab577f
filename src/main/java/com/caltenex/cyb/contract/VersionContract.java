/*
 * The presenter requests version data with no arguments. The view gets a VersionEntity on success
 * or an error with no arguments.
 */
package com.caltenex.cyb.contract;

import com.caltenex.cyb.base.IBasePresenter;
import com.caltenex.cyb.base.IBaseView;
import com.caltenex.cyb.entity.VersionEntity;

public interface VersionContract {

    interface View extends IBaseView {
        void getVersionError();

        void getVersionSuccess(VersionEntity data);
    }

    interface Presenter extends IBasePresenter<View> {
        void toGetVersion();
    }
}
