/*
 * Shows a fullscreen launch screen that gathers storage, phone-state and location permissions
 * before opening MainActivity. initView sets the inherited permissions array, which getPermission
 * then checks. If everything is already granted, getPermission schedules the switch at once;
 * otherwise EasyPermissions prompts the user, and onPermissionsGranted schedules it. In both paths
 * a java.util.Timer waits 2000 ms, then starts MainActivity and finishes the splash.
 */
package com.caltenex.cyb.ui.activity;

import android.Manifest;
import android.os.Build;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseActivity;
import com.caltenex.cyb.contract.MainContract;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.presenter.MainPresenter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    private static final int AD_TIME_OUT = 3000;
    private FrameLayout adView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initPresenter() {
    }

    /**
     * 开屏页：申请权限后跳转到首页，并设置全屏显示
     */
    @Override
    protected void initView() {
        // Must be assigned before getPermission, which passes this array to EasyPermissions.
        permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // 申请权限
        getPermission();

        adView = findViewById(R.id.fl_splash);
//获得当前系统版本号
        int SDK_INT = Build.VERSION.SDK_INT;
//判断当前版本是否大于等于P版本
        if (SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
        // Hides the status bar on every API level, unlike the cutout mode above.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setStatusBarFullTransparent();
    }

    @Override
    public void getDataSuccess(String result) {
    }

    @Override
    public void getDataError() {
    }


    @Override
    public void loginSuccess(UserEntity userEntity) {
    }

    @Override
    public void loginError() {
    }
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                newActivity(MainActivity.class);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void getPermission() {
        super.getPermission();
        // hasPermissions is true only when every entry of permissions is held.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    newActivity(MainActivity.class);
                    finish();
                }
            }, 2000);
        } else {
            // Request code 1 identifies this request, and the message is the rationale text
            // EasyPermissions can show the user.
            EasyPermissions.requestPermissions(
                    this, "需要获取您的相关使用权限", 1, permissions);
        }
    }
}
