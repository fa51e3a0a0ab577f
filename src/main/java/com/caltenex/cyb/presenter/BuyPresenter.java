/*
 * Presenter for buying a pet: each method sends the pet id in a request map and reports back
 * through BuyContract view callbacks. Every call shows a loading indicator, enqueues the request
 * asynchronously, and closes the indicator on both response and failure before routing the result.
 * A response counts as a success only when its body is present and its success flag is set. The
 * body's data is passed on unchanged, even if it is null.
 */
package com.caltenex.cyb.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.caltenex.cyb.base.BasePresenter;
import com.caltenex.cyb.contract.BuyContract;
import com.caltenex.cyb.entity.PetEntity;
import com.caltenex.cyb.model.http.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * 购买界面的presenter
 */

@SuppressWarnings("ALL")
public class BuyPresenter extends BasePresenter<BuyContract.View> implements BuyContract.Presenter  {
    /**
     * Loading is shown before the request and closed on every outcome. Every failure, including
     * an empty body and a network error, calls buyError.
     */
    @Override
    public void toBuy(String petId) {
        mView.showLoading("加载中...");
        Map<String,Object> map = new HashMap<>();
        map.put("petId",petId);
        // enqueue returns at once, and the callbacks below run later, after toBuy has returned.
        apiHelper.getService().buy(map).enqueue(new Callback<ApiResponse<Boolean>>() {
            @Override
            public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                mView.closeLoading();
                ApiResponse<Boolean> responseData = response.body();
                // Success is judged from the body, not the HTTP status, so a 2xx reply with
                // success false still goes to buyError with the body's code and message.
                if(responseData!=null&&responseData.success) {
                    mView.buySuccess(responseData.data);
                } else {
                    // With no body (a non-2xx status), the HTTP status stands in for the code.
                    mView.buyError(responseData != null ? responseData.code : response.code(),
                            responseData != null ? responseData.msg : response.message());
                    Timber.e("购买失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                mView.closeLoading();
                // A network failure has no HTTP status, so 0 is passed as the code along with the
                // exception message.
                mView.buyError(0, t.getMessage());
                LogUtils.e(t);
                Timber.e("购买失败");
            }
        });
    }

    /**
     * Asks whether the pet is already bought; unlike toBuy, failures reach the view without a code
     * or message.
     */
    @Override
    public void toIsBuy(String petId) {
        mView.showLoading("加载中...");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("petId",petId);
        apiHelper.getService().isBuy(paramMap).enqueue(new Callback<ApiResponse<Boolean>>() {
            @Override
            public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                mView.closeLoading();
                ApiResponse<Boolean> responseData = response.body();
                if(responseData!=null&&responseData.success) {
                    mView.isBuySuccess(responseData.data);
                } else {
                    mView.isBuyError();
                    Timber.e("列表获取失败");
                }
            }
            @Override
            public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                mView.closeLoading();
                mView.isBuyError();
                LogUtils.e(t);
                Timber.e("列表获取失败");
            }
        });
    }

    /**
     * Fetches the pet's level data as a PetEntity. On failure, the error is reported before
     * loading is closed, the reverse of the order in the other callbacks.
     */
    @Override
    public void toGetPetLevel(String petId) {
        Map<String,Object> map = new HashMap<>();
        map.put("petId",petId);
        mView.showLoading("加载中...");
        apiHelper.getService().getPetLevel(map).enqueue(new Callback<ApiResponse<PetEntity>>() {
            @Override
            public void onResponse(Call<ApiResponse<PetEntity>> call, Response<ApiResponse<PetEntity>> response) {
                mView.closeLoading();
                ApiResponse<PetEntity> responseData = response.body();
                if(responseData!=null&&responseData.success) {
                    mView.getPetLevelSuccess(responseData.data);
                } else {
                    mView.getPetLevelError();
                    Timber.e("等级获取失败");
                }
            }
            @Override
            public void onFailure(Call<ApiResponse<PetEntity>> call, Throwable t) {
                mView.getPetLevelError();
                mView.closeLoading();
                LogUtils.e(t);
                Timber.e("等级获取失败");
            }
        });
    }

}
