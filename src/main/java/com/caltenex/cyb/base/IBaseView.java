/*
 * View contract a presenter calls back into: login results, stored user info, a loading prompt,
 * write-settings and overlay permission checks and requests, plus its Context and decor view.
 */
package com.caltenex.cyb.base;

import android.content.Context;
import android.view.View;

import com.caltenex.cyb.entity.UserEntity;

public interface IBaseView {
    void loginSuccess(UserEntity user);
    void loginError();
    Context getContext();
    boolean canWriteSettings();
    boolean canDrawOverlays();
    void manageWriteSettings();
    void manageDrawOverlays();
    View getDecorView();
    UserEntity getUserInfo();
    void showLoading(String prompt);
    void closeLoading();
}
