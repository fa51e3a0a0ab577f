/*
 * Gives every screen activity a common start-up: onCreate sets the subclass layout, binds views,
 * lets the subclass create a presenter, attaches this activity to it, then calls initView. It also
 * carries the shared IBaseView duties: one lazily created ProgressDialog per activity, overlay and
 * write-settings checks with shortcuts to their settings pages, and the saved login user. Runtime
 * permission results pass through EasyPermissions into callbacks that only log.
 */
package com.caltenex.cyb.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.model.preference.PreferenceHelper;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

/**
 * Activity 基类：布局、ButterKnife、Presenter 绑定，加载框，权限回调和系统权限页
 *
 * onCreate order: setContentView(getLayoutId()), ButterKnife.bind, initPresenter, attachView (only
 * when initPresenter set mPresenter), initView.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity
        implements IBaseView, EasyPermissions.PermissionCallbacks {

    /**
     * Assigned by the subclass inside initPresenter, since attachView runs right after it; stays
     * null for screens without a presenter.
     */
    protected P mPresenter;
    /**
     * Both this and baseActivity point to the activity itself, set at the start of onCreate before
     * any subclass hook runs.
     */
    protected Context baseContext;
    protected Activity baseActivity;
    /**
     * 需要申请的权限，子类在 getPermission 之前赋值
     */
    protected String[] permissions;

    /**
     * Created on the first showLoading and reused afterwards; closed in onDestroy.
     */
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    protected abstract void initView();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = this;
        baseActivity = this;
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        // 有的页面不需要 Presenter，mPresenter 为 null
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Runs last, so views are bound and the presenter already has its view.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, so it is not left attached to a
        // destroyed activity.
        closeLoading();
        super.onDestroy();
    }

    /**
     * 打开页面
     */
    protected void nextActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 以新任务打开页面并清空原任务栈（开屏页跳首页，返回键不再回到开屏页）。
     * 可在任意线程调用，启动在主线程执行。
     */
    protected void newActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // CLEAR_TASK only takes effect together with NEW_TASK; together they finish every activity
        // in the current task first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        runOnUiThread(() -> startActivity(intent));
    }

    /**
     * 状态栏全透明，内容延伸到状态栏下面
     */
    @SuppressWarnings("deprecation")
    protected void setStatusBarFullTransparent() {
        Window window = getWindow();
        // On 5.0 and later the translucent flag is dropped and the window draws the bar itself in
        // transparent colour, while the layout flags let content draw under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setStatusBarColor does not exist before 5.0, so the translucent flag is the closest
            // option there.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 申请权限的钩子：子类设置 permissions 后覆写并调用 super，具体申请由子类决定
     */
    protected void getPermission() {
        // Only logs the requested permissions; with permissions null it logs a placeholder instead
        // of failing.
        Timber.d("需要的权限: %s", permissions == null ? "无" : Arrays.toString(permissions));
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Timber.d("权限已授予(%d): %s", requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Timber.w("权限被拒绝(%d): %s", requestCode, perms);
    }

    /**
     * 系统的申请结果交给 EasyPermissions，再由它回调 onPermissionsGranted / onPermissionsDenied
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 显示加载框；已显示时只更新文字
     */
    @SuppressWarnings("deprecation")
    @Override
    public void showLoading(String prompt) {
        // Showing a dialog on a finishing or destroyed activity fails with a bad window token, so
        // the call is ignored.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(prompt);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载框；没有显示时什么也不做
     */
    @Override
    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 窗口已经不在了
                Timber.w(e);
            }
        }
    }

    @Override
    public boolean canDrawOverlays() {
        // Settings.canDrawOverlays exists only from 6.0; earlier versions are treated as allowed.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    /**
     * 打开本应用的悬浮窗权限设置页
     */
    @Override
    public void manageDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startSettings(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        }
    }

    @Override
    public boolean canWriteSettings() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this);
    }

    /**
     * 打开本应用的修改系统设置权限页
     */
    @Override
    public void manageWriteSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startSettings(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        }
    }

    private void startSettings(String action) {
        try {
            // The package: URI makes the settings page open directly on this app's entry.
            startActivity(new Intent(action, Uri.parse("package:" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            Timber.e(e);
        }
    }

    @Override
    public View getDecorView() {
        return getWindow().getDecorView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 当前保存的登录用户，未登录为 null
     */
    @Override
    public UserEntity getUserInfo() {
        // Read on each call, so it reflects a save made by BasePresenter after login or a user
        // refresh.
        return PreferenceHelper.getInstance().getUserEntity();
    }
}
