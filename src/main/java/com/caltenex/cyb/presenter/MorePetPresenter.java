/*
 * Loads one page of pets for a given action and hands the list to the view, or tells the view the
 * load failed. Paging is left to the caller: pageNum and pageSize go to the server unchanged, and
 * no state is kept between calls.
 */
package com.caltenex.cyb.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.caltenex.cyb.base.BasePresenter;
import com.caltenex.cyb.contract.MorePetContract;
import com.caltenex.cyb.entity.PetEntity;
import com.caltenex.cyb.model.http.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MorePetPresenter extends BasePresenter<MorePetContract.View> implements MorePetContract.Presenter {

    @Override
    public void getMorePets(String action, int pageNum, int pageSize) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("action", action);
        queryMap.put("pageNum", pageNum);
        queryMap.put("pageSize", pageSize);
        // No loading indicator is opened here, yet both callbacks close it, so a caller that wants
        // one shows it first.
        apiHelper.getService().getMorePets(queryMap).enqueue(new Callback<ApiResponse<ArrayList<PetEntity>>>() {
            @Override
            public void onResponse(Call<ApiResponse<ArrayList<PetEntity>>> call, Response<ApiResponse<ArrayList<PetEntity>>> response) {
                mView.closeLoading();
                ApiResponse<ArrayList<PetEntity>> body = response.body();
                if (body != null && body.success) {
                    mView.getDataSuccess(body.data);
                } else {
                    // A null body and a false success flag both end in getDataError, as a network
                    // failure does below, so the view has a single error path to handle.
                    mView.getDataError();
                    Timber.e("列表获取失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<PetEntity>>> call, Throwable t) {
                mView.closeLoading();
                mView.getDataError();
                LogUtils.e(t);
                Timber.e("列表获取失败");
            }
        });
    }
}
