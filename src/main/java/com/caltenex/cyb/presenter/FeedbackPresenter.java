/*
 * Presenter for the feedback screen: toFeedback sends the message, contact and image list as one
 * request map, and toGetToken fetches a token string. Both enqueue their request and, on every
 * outcome, close the view's loading indicator and call the matching success or error callback. A
 * body with success false is handled the same as a network failure.
 */
package com.caltenex.cyb.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.caltenex.cyb.base.BaseEntity;
import com.caltenex.cyb.base.BasePresenter;
import com.caltenex.cyb.contract.FeedBackContract;
import com.caltenex.cyb.model.http.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * 意见反馈界面的presenter
 */

@SuppressWarnings("ALL")
public class FeedbackPresenter extends BasePresenter<FeedBackContract.View> implements FeedBackContract.Presenter {
    /**
     * This method does not show the loading indicator itself, but closeLoading is still called on
     * each outcome, so any indicator the view opened is closed here.
     */
    @Override
    public void toFeedback(String message, String contact, List<String> images) {
        Map<String, Object> map = new HashMap<>();
        map.put("message", message);
        map.put("contact", contact);
        map.put("images", images);
        apiHelper.getService().feedBack(map).enqueue(new Callback<ApiResponse<BaseEntity>>() {
            @Override
            public void onResponse(Call<ApiResponse<BaseEntity>> call, Response<ApiResponse<BaseEntity>> response) {
                mView.closeLoading();
                ApiResponse<BaseEntity> responseData = response.body();
                if (responseData != null && responseData.success) {
                    mView.feedBackSuccess();
                } else {
                    mView.feedBackError();
                    Timber.e("反馈失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<BaseEntity>> call, Throwable t) {
                mView.closeLoading();
                LogUtils.e(t);
                mView.feedBackError();
                Timber.e("反馈失败");
            }
        });
    }

    /**
     * Like toFeedback, it opens no loading indicator but closes one. Its failures are logged with
     * the same message as feedback failures.
     */
    @Override
    public void toGetToken() {
        apiHelper.getService().getToken().enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                mView.closeLoading();
                ApiResponse<String> responseData = response.body();
                if (responseData != null && responseData.success) {
                    // The token string is passed to the view unchanged, null included.
                    mView.getTokenSuccess(responseData.data);
                } else {
                    mView.getTokenError();
                    Timber.e("反馈失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                mView.closeLoading();
                LogUtils.e(t);
                mView.getTokenError();
                Timber.e("反馈失败");
            }
        });

    }

}
