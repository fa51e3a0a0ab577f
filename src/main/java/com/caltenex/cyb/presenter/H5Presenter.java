/*
 * Presenter for the H5 screen that looks up one dictionary value by key. It shows loading and
 * sends the key; on reply it closes loading and passes the string to getDictionarySuccess, or
 * calls getDictionaryError when the body is missing, flagged unsuccessful, or the request fails.
 */
package com.caltenex.cyb.presenter;

import com.caltenex.cyb.base.BasePresenter;
import com.caltenex.cyb.contract.H5Contract;
import com.caltenex.cyb.model.http.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * h5界面的presenter
 */

@SuppressWarnings("ALL")
public class H5Presenter extends BasePresenter<H5Contract.View> implements H5Contract.Presenter  {

    @Override
    public void toGetDictionary(String key) {
        Map<String,Object> map = new HashMap<>();
        map.put("key",key);
        mView.showLoading("加载中...");
        apiHelper.getService().getDictionary(map).enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                mView.closeLoading();
                ApiResponse<String> responseData = response.body();
                if(responseData!=null&&responseData.success) {
                    mView.getDictionarySuccess(responseData.data);
                } else {
                    mView.getDictionaryError();
                    Timber.e("请求失败");
                }
            }

            // The throwable is neither logged nor passed on, so neither the log nor the view
            // receives the cause.
            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                mView.closeLoading();
                mView.getDictionaryError();
                Timber.e("请求失败");
            }
        });
    }
}
