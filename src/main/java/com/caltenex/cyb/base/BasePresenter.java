/*
 * Base for presenters: holds the attached view, a fresh ApiHelper and the PreferenceHelper and
 * CacheHelper instances, and implements the login and user-refresh requests every screen shares.
 * Both requests run asynchronously through Retrofit's enqueue; on a successful ApiResponse the
 * returned UserEntity is written to preferences, so later getUserInfo calls see it. attachView
 * must be called before toLogin, because mView is used without a null check.
 */
package com.caltenex.cyb.base;

import com.blankj.utilcode.util.LogUtils;
import com.caltenex.cyb.callback.PullUserInfoCallback;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.model.cache.CacheHelper;
import com.caltenex.cyb.model.http.ApiHelper;
import com.caltenex.cyb.model.http.ApiResponse;
import com.caltenex.cyb.model.preference.PreferenceHelper;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Presenter 基类：持有视图、网络、共享参数和缓存；登录和拉取用户信息对所有页面通用
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {

    protected V mView;
    /**
     * A new ApiHelper per presenter; the other two come from getInstance.
     */
    protected ApiHelper apiHelper = new ApiHelper();
    protected PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
    protected CacheHelper cacheHelper = CacheHelper.getInstance();

    @Override
    public void attachView(V view) {
        mView = view;
    }

    /**
     * 登录（LoginPopup 调用，所有页面共用）
     */
    @Override
    public void toLogin(Map map) {
        mView.showLoading("加载中...");
        apiHelper.getService().login(map).enqueue(new Callback<ApiResponse<UserEntity>>() {
            @Override
            public void onResponse(Call<ApiResponse<UserEntity>> call, Response<ApiResponse<UserEntity>> response) {
                // Closed before the body is checked, so the dialog disappears on both outcomes.
                mView.closeLoading();
                ApiResponse<UserEntity> body = response.body();
                // A non-2xx response gives a null body and is handled like success being false.
                if (body != null && body.success) {
                    // The view is notified before the user entity is persisted. The entity is
                    // stored only on success, so a failed login leaves any saved user untouched.
                    mView.loginSuccess(body.data);
                    preferenceHelper.saveUserEntity(body.data);
                } else {
                    mView.loginError();
                    Timber.e("登录失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UserEntity>> call, Throwable t) {
                // A network or parsing failure gets the same handling as an unsuccessful body.
                mView.closeLoading();
                mView.loginError();
                LogUtils.e(t);
                Timber.e("登录失败");
            }
        });
    }

    /**
     * 从服务端拉取最新用户信息：成功时保存并回调，失败只记日志（回调只有 success）
     */
    @Override
    public void pullUserInfo(PullUserInfoCallback callback) {
        apiHelper.getService().pullUserInfo().enqueue(new Callback<ApiResponse<UserEntity>>() {
            @Override
            public void onResponse(Call<ApiResponse<UserEntity>> call, Response<ApiResponse<UserEntity>> response) {
                ApiResponse<UserEntity> body = response.body();
                // The callback is not called on failure, so callers cannot tell a failed refresh
                // from one still running.
                if (body != null && body.success) {
                    preferenceHelper.saveUserEntity(body.data);
                    // callback may be null when only the stored user needs refreshing.
                    if (callback != null) {
                        callback.success(body.data);
                    }
                } else {
                    Timber.e("用户信息获取失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UserEntity>> call, Throwable t) {
                LogUtils.e(t);
                Timber.e("用户信息获取失败");
            }
        });
    }
}
