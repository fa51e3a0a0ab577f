/*
 * Fetches version information from the server and passes it to the view, or reports an error; no
 * state is kept.
 */
package com.caltenex.cyb.presenter;

import com.caltenex.cyb.base.BasePresenter;
import com.caltenex.cyb.contract.VersionContract;
import com.caltenex.cyb.entity.VersionEntity;
import com.caltenex.cyb.model.http.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class VersionPresenter extends BasePresenter<VersionContract.View> implements VersionContract.Presenter {

    @Override
    public void toGetVersion( ) {
        // No loading indicator is opened here, but both callbacks close it, so callers that show
        // one do so first.
        apiHelper.getService().getVersion().enqueue(new Callback<ApiResponse<VersionEntity>>() {
            @Override
            public void onResponse(Call<ApiResponse<VersionEntity>> call, Response<ApiResponse<VersionEntity>> response) {
                mView.closeLoading();
                ApiResponse<VersionEntity>body = response.body();
                if (body != null && body.success) {
                    mView.getVersionSuccess(body.data);
                } else {
                    // A null body, a false success flag and a network failure all end in
                    // getVersionError; onFailure logs only the fixed message, not the throwable.
                    mView.getVersionError();
                    Timber.e("请求失败");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<VersionEntity>> call, Throwable t) {
                mView.closeLoading();
                mView.getVersionError();
                Timber.e("请求失败");
            }
        });
    }

}
