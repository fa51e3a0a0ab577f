/*
 * Presenter for the main screen: login posts the open id and account type and, on success, saves
 * the returned user through preferenceHelper. testRequestNetwork fakes a request with a delayed
 * random outcome, and the other test methods do nothing.
 */
package com.caltenex.cyb.presenter;

import android.os.Handler;

import com.blankj.utilcode.util.LogUtils;
import com.caltenex.cyb.base.BasePresenter;
import com.caltenex.cyb.contract.MainContract;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.model.http.ApiResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * 主页的P层
 */

@SuppressWarnings("ALL")
public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    @Override
    public void login(String openId,String type) {
        Map<String,Object> map = new HashMap<>();
        map.put("openId",openId);
        map.put("type",type);
        mView.showLoading("加载中...");
        apiHelper.getService().login(map).enqueue(new Callback<ApiResponse<UserEntity>>() {
            @Override
            public void onResponse(Call<ApiResponse<UserEntity>> call, Response<ApiResponse<UserEntity>> response) {
                mView.closeLoading();
                ApiResponse<UserEntity> responseData = response.body();
                // The view learns nothing of the login outcome beyond loading being closed:
                // success only saves the user and logs, and failure only logs.
                if(responseData!=null&&responseData.success) {
                    LogUtils.json(response.body());
                    UserEntity userEntity = responseData.data;
                    preferenceHelper.saveUserEntity(userEntity);
                    Timber.e("登录成功");
                    Timber.e(userEntity.getNickname());
                    Timber.e(userEntity.getId());
                } else {
                    Timber.e("登录失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<UserEntity>> call, Throwable t) {
                mView.closeLoading();
                LogUtils.e(t);
                Timber.e("登录失败");
            }
        });
    }

    @Override
    public void testGetMainPresenter() {

    }

    @Override
    public void testPreference() {

    }

    @Override
    public void testDb() {
    }


    @Override
    public void testRequestNetwork() {
        mView.showLoading("加载中...");
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread; the block runs there after 3000 ms.
        new Handler().postDelayed(() -> {
            // About half the time the view gets a random UUID string as data, otherwise the error
            // callback; loading closes after either.
            if (Math.random() < 0.5) {
                mView.getDataSuccess(UUID.randomUUID().toString());
            } else {
                mView.getDataError();
            }
            mView.closeLoading();
        }, 3000L);
    }
}
