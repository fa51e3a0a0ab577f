/*
 * Presenter for the pet page: it loads a list of modules, runs a sign-in, collects gold, checks
 * sign-in status, and fetches one pet's level by id. Each method enqueues an asynchronous call
 * through apiHelper's service; its callbacks close the loading indicator and answer through a
 * matching pair of view methods, one for success and one for error. Success needs a non-null body
 * with its success flag set, and anything else, including a network failure, reaches the error
 * method. No state is kept here, so overlapping calls are independent and their replies may arrive
 * in any order.
 */
package com.caltenex.cyb.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.caltenex.cyb.base.BasePresenter;
import com.caltenex.cyb.contract.PetContract;
import com.caltenex.cyb.entity.GetGoldEntity;
import com.caltenex.cyb.entity.ModuleEntity;
import com.caltenex.cyb.entity.PetEntity;
import com.caltenex.cyb.entity.SignEntity;
import com.caltenex.cyb.model.http.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class PetPresenter extends BasePresenter<PetContract.View> implements PetContract.Presenter {

    @Override
    public void getPet() {
        // The request made is getModule, and its result, a list of ModuleEntity, goes to
        // getDataSuccess. No loading indicator is opened here, though both callbacks close it.
        apiHelper.getService().getModule().enqueue(new Callback<ApiResponse<ArrayList<ModuleEntity>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<ModuleEntity>>> call, Response<ApiResponse<ArrayList<ModuleEntity>>> response) {
                mView.closeLoading();
                ApiResponse<ArrayList<ModuleEntity>> body = response.body();
                if (body != null && body.success) {
                    mView.getDataSuccess(body.data);
                } else {
                    mView.getDataError();
                    // closeLoading already ran at the top of onResponse, so on this path the view
                    // receives it twice.
                    mView.closeLoading();
                    Timber.e("列表获取失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<ModuleEntity>>> call, Throwable t) {
                mView.closeLoading();
                mView.getDataError();
                Timber.e("列表获取失败");
            }
        });
    }

    @Override
    public void toSign(boolean video) {
        Map<String, Object> queryMap = new HashMap<>();
        // Same request shape as the sign-in on the user's own page: a single video entry, with a
        // GetGoldEntity in the reply.
        queryMap.put("video", video);
        mView.showLoading("加载中...");
        apiHelper.getService().sign(queryMap).enqueue(new Callback<ApiResponse<GetGoldEntity>>() {
            @Override
            public void onResponse(Call<ApiResponse<GetGoldEntity>> call, Response<ApiResponse<GetGoldEntity>> response) {
                mView.closeLoading();
                ApiResponse<GetGoldEntity> body = response.body();
                if (body != null && body.success) {
                    mView.signSuccess(body.data);
                } else {
                    mView.signError();
                    Timber.e("签到失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<GetGoldEntity>> call, Throwable t) {
                mView.signError();
                mView.closeLoading();
                LogUtils.e(t);
                Timber.e("签到失败");
            }
        });
    }

    @Override
    public void toGetGold() {
        mView.showLoading("加载中...");
        // The request carries no parameters; the reply's data goes to getGoldSuccess, and any
        // failure goes to getGoldError.
        apiHelper.getService().getGold().enqueue(new Callback<ApiResponse<GetGoldEntity>>() {
            @Override
            public void onResponse(Call<ApiResponse<GetGoldEntity>> call, Response<ApiResponse<GetGoldEntity>> response) {
                mView.closeLoading();
                ApiResponse<GetGoldEntity> body = response.body();
                if (body != null && body.success) {
                    mView.getGoldSuccess(body.data);
                } else {
                    mView.getGoldError();
                    Timber.e("获取金币失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<GetGoldEntity>> call, Throwable t) {
                mView.closeLoading();
                mView.getGoldError();
                LogUtils.e(t);
                Timber.e("获取金币失败");
            }
        });
    }

    @Override
    public void getIsSign() {
        mView.showLoading("加载中...");
        // Unlike toSign, this sends no parameters and returns a SignEntity rather than a
        // GetGoldEntity.
        apiHelper.getService().isSign().enqueue(new Callback<ApiResponse<SignEntity>>() {
            @Override
            public void onResponse(Call<ApiResponse<SignEntity>> call, Response<ApiResponse<SignEntity>> response) {
                mView.closeLoading();
                ApiResponse<SignEntity> body = response.body();
                if (body != null && body.success) {
                    mView.getIsSignSuccess(body.data);
                } else {
                    mView.getIsSignError();
                    Timber.e("获取失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<SignEntity>> call, Throwable t) {
                mView.closeLoading();
                mView.getIsSignError();
                LogUtils.e(t);
                Timber.e("获取失败");
            }
        });
    }

    @Override
    public void toGetPetLevel(String petId) {

        Map<String, Object> queryMap = new HashMap<>();
        // petId is put in as given; HashMap accepts a null value, so a null id still reaches the
        // service call.
        queryMap.put("petId", petId);
        mView.showLoading("加载中...");
        apiHelper.getService().getPetLevel(queryMap).enqueue(new Callback<ApiResponse<PetEntity>>() {
            @Override
            public void onResponse(Call<ApiResponse<PetEntity>> call, Response<ApiResponse<PetEntity>> response) {
                mView.closeLoading();
                ApiResponse<PetEntity> body = response.body();
                if (body != null && body.success) {
                    mView.getPetLevelSuccess(body.data);
                } else {
                    mView.getPetLevelError();
                    Timber.e("等级获取失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<PetEntity>> call, Throwable t) {
                // As in toSign, the error method runs before closeLoading on a network failure,
                // while the response path closes first.
                mView.getPetLevelError();
                mView.closeLoading();
                LogUtils.e(t);
                Timber.e("等级获取失败");
            }
        });
    }


}
