/*
 * Simulates a search without any request: after a delay it builds made-up result strings for the
 * view.
 */
package com.caltenex.cyb.presenter;

import android.os.Handler;

import com.caltenex.cyb.base.BasePresenter;
import com.caltenex.cyb.contract.SearchContract;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SearchPresenter extends BasePresenter<SearchContract.View>
        implements SearchContract.Presenter {

    @Override
    public void onSearch(String keyword) {
        Timber.d(keyword);
        mView.showLoading("加载中...");
        // A Handler built with no Looper binds to the calling thread's Looper, so onSearch must
        // run on a thread that has one, such as the main thread.
        new Handler().postDelayed(() -> {
            List<String> list = new ArrayList<>();
            if (keyword != null && !keyword.isEmpty()) {
                // count ranges 6 to 35; for keyword "cat" and count 6, results run "result cat0"
                // to "result cat5".
                int count = (int) (Math.random() * 30 + 6);
                for (int i = 0; i < count; i++) {
                    list.add("result " + keyword + i);
                }
            }
            mView.onSearchResult(list);
            mView.closeLoading();
        }, 2000);
    }
}
