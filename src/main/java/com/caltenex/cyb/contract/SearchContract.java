/*
 * The presenter takes a search keyword, and the view receives the result as a list of Strings. No
 * error callback is declared.
 */
package com.caltenex.cyb.contract;

import com.caltenex.cyb.base.IBasePresenter;
import com.caltenex.cyb.base.IBaseView;

import java.util.List;

public interface SearchContract {
    interface View extends IBaseView {
        void onSearchResult(List<String> result);
    }

    interface Presenter extends IBasePresenter<View> {
        void onSearch(String keyword);
    }
}
