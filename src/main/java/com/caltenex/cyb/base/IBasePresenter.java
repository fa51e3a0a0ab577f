/*
 * Presenter contract for an IBaseView: attachView binds the view, then toLogin or pullUserInfo
 * start login or a user-info fetch.
 */
package com.caltenex.cyb.base;

import com.caltenex.cyb.callback.PullUserInfoCallback;

import java.util.Map;

public interface IBasePresenter<V extends IBaseView> {
    void attachView(V view);
    void toLogin(Map params);
    void pullUserInfo(PullUserInfoCallback callback);
}
