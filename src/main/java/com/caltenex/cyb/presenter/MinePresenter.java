/*
 * Presenter for the user's own page: it loads profile data, submits a sign-in, completes a task
 * named by a string, and helps a friend by invite code. Every method enqueues an asynchronous
 * Retrofit call on the service from apiHelper and reports back through mView from the callback;
 * all but the profile load show a loading indicator first. A reply counts as success only when the
 * body is non-null and its success flag is set, so a non-2xx status, which leaves body() null,
 * takes the same path as a server-side refusal.
 */
package com.caltenex.cyb.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.caltenex.cyb.base.BasePresenter;
import com.caltenex.cyb.contract.MineContract;
import com.caltenex.cyb.entity.GetGoldEntity;
import com.caltenex.cyb.entity.MineEntity;
import com.caltenex.cyb.entity.TaskEntity;
import com.caltenex.cyb.model.http.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    @Override
    public void toGetUserInfo() {
        // Both callbacks close the loading indicator even though this method never opens one, so a
        // caller that wants a spinner shows it before calling.
        apiHelper.getService().getUserInfo().enqueue(new Callback<ApiResponse<MineEntity>>() {
            @Override
            public void onResponse(Call<ApiResponse<MineEntity>> call, Response<ApiResponse<MineEntity>> response) {
                mView.closeLoading();
                ApiResponse<MineEntity> body = response.body();
                if (body != null && body.success) {
                    mView.getInfoSuccess(body.data);
                } else {
                    Timber.e("用户数据获取失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<MineEntity>> call, Throwable t) {
                mView.closeLoading();
                LogUtils.e(t);
                Timber.e("用户数据获取失败");
            }
        });
    }

    @Override
    public void toSign(boolean video) {
        Map<String, Object> queryMap = new HashMap<>();
        // The map carries only the video flag; the outcome reaches the view through signSuccess or
        // signError.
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
                    // Unlike the profile load, a failed sign-in is reported to the view through
                    // signError before logging.
                    mView.signError();
                    Timber.e("签到失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<GetGoldEntity>> call, Throwable t) {
                // Here signError runs before closeLoading, the reverse of the response path; the
                // view gets both calls either way.
                mView.signError();
                mView.closeLoading();
                LogUtils.e(t);
                Timber.e("签到失败");
            }
        });
    }

    @Override
    public void toMission(String task) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("task", task);
        mView.showLoading("加载中...");
        apiHelper.getService().doMission(queryMap).enqueue(new Callback<ApiResponse<TaskEntity>>() {
            @Override
            public void onResponse(Call<ApiResponse<TaskEntity>> call, Response<ApiResponse<TaskEntity>> response) {
                mView.closeLoading();
                ApiResponse<TaskEntity> body = response.body();
                if (body != null && body.success) {
                    mView.getMissionSuccess(body.data);
                } else {
                    // A failed task reply only logs; the view gets no error callback, neither here
                    // nor in onFailure.
                    Timber.e("任务失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<TaskEntity>> call, Throwable t) {
                mView.closeLoading();
                LogUtils.e(t);
                Timber.e("任务失败");
            }
        });
    }
    @Override
    public void toHelpFriend(String friendInviteCode) {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("friendInviteCode", friendInviteCode);
        mView.showLoading("加载中...");
        apiHelper.getService().helpFriend(queryMap).enqueue(new Callback<ApiResponse<Boolean>>() {
            @Override
            public void onResponse(Call<ApiResponse<Boolean>> call, Response<ApiResponse<Boolean>> response) {
                mView.closeLoading();
                ApiResponse<Boolean> body = response.body();
                if (body != null && body.success) {
                    mView.helpFriendSuccess(body.data);
                } else {
                    // The server's msg is passed when a body exists; with a null body, for example
                    // after a non-2xx status, the view receives null and must supply its own text.
                    mView.helpFriendError(body != null ? body.msg : null);
                    Timber.e("任务失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<Boolean>> call, Throwable t) {
                mView.closeLoading();
                // getMessage can return null for some exceptions, so helpFriendError must accept
                // null on this path too.
                mView.helpFriendError(t.getMessage());
                LogUtils.e(t);
                Timber.e("任务失败");
            }
        });
    }
}
