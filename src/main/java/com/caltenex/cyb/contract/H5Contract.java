/*
 * The presenter takes a dictionary key, and the view gets either the String result or an error
 * with no arguments.
 */
package com.caltenex.cyb.contract;

import com.caltenex.cyb.base.IBasePresenter;
import com.caltenex.cyb.base.IBaseView;

public interface H5Contract {

    interface View extends IBaseView {

        void getDictionarySuccess(String data);

        void getDictionaryError();
    }

    interface Presenter extends IBasePresenter<View> {

        void toGetDictionary(String key);
    }

}
