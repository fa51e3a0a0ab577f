/*
 * Gives each screen fragment the same skeleton as the activity base: onCreateView inflates the
 * layout without attaching it, binds views, lets the subclass create a presenter and attaches this
 * fragment to it, then runs initView. The IBaseView duties that need a window, the loading dialog
 * and the overlay and write-settings checks and pages, are forwarded to the hosting activity when
 * it implements IBaseView, and do nothing or report false otherwise.
 */
package com.caltenex.cyb.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.model.preference.PreferenceHelper;

/**
 * Fragment 基类：布局、ButterKnife、Presenter 绑定；加载框和系统权限页交给所在的 Activity
 *
 * onCreateView order: inflate getLayoutId(), ButterKnife.bind, initPresenter, attachView (only
 * when initPresenter set mPresenter), initView. So initView runs before onResume.
 */
public abstract class BaseFragment<P extends IBasePresenter> extends Fragment implements IBaseView {

    /**
     * Stays null when initPresenter does not assign it.
     */
    protected P mPresenter;
    protected Context baseContext;
    protected Activity baseActivity;

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set on attach, so both are available in onCreateView and later.
        baseContext = context;
        baseActivity = getActivity();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        return view;
    }

    /**
     * 打开页面
     */
    protected void nextActivity(Class<?> cls) {
        startActivity(new Intent(baseContext, cls));
    }

    /**
     * 所在的 Activity（BaseActivity 实现了 IBaseView）；未附加时为 null
     */
    @Nullable
    private IBaseView host() {
        Activity activity = getActivity();
        // Returns null when the fragment is detached or hosted by an activity that is not an
        // IBaseView, so every forwarding method checks for null.
        return activity instanceof IBaseView ? (IBaseView) activity : null;
    }

    @Override
    public void showLoading(String prompt) {
        IBaseView host = host();
        if (host != null) {
            host.showLoading(prompt);
        }
    }

    @Override
    public void closeLoading() {
        IBaseView host = host();
        if (host != null) {
            host.closeLoading();
        }
    }

    @Override
    public boolean canDrawOverlays() {
        IBaseView host = host();
        // Reports false when there is no host, even on versions where the activity itself would
        // report true.
        return host != null && host.canDrawOverlays();
    }

    @Override
    public void manageDrawOverlays() {
        IBaseView host = host();
        if (host != null) {
            host.manageDrawOverlays();
        }
    }

    @Override
    public boolean canWriteSettings() {
        IBaseView host = host();
        return host != null && host.canWriteSettings();
    }

    @Override
    public void manageWriteSettings() {
        IBaseView host = host();
        if (host != null) {
            host.manageWriteSettings();
        }
    }

    @Override
    public View getDecorView() {
        Activity activity = getActivity();
        // Null before attach or after detach; callers must check.
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /**
     * 当前保存的登录用户，未登录为 null
     */
    @Override
    public UserEntity getUserInfo() {
        return PreferenceHelper.getInstance().getUserEntity();
    }
}
