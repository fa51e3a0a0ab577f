/*
 * Shows the about screen with a fixed version label and an update button. On startup it asks the
 * presenter for version info, and getVersionSuccess either stores the newer version and shows a
 * dot, or disables the button. A tap after a version was stored opens a confirm popup, downloads
 * the APK through DownloadUtil, keeps the file in apk and hands it to the system installer.
 */
package com.caltenex.cyb.ui.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseActivity;
import com.caltenex.cyb.callback.DownloadCallback;
import com.caltenex.cyb.contract.VersionContract;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.entity.VersionEntity;
import com.caltenex.cyb.presenter.VersionPresenter;
import com.caltenex.cyb.utils.DownloadUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.File;
import java.util.List;

public class AboutActivity extends BaseActivity<VersionPresenter> implements VersionContract.View{

    @BindView(R.id.titleBar)
    TitleBarView titleBar;
    @BindView(R.id.rtv_version_code)
    RadiusTextView rtvVersionCode;
    @BindView(R.id.rtv_update)
    RadiusTextView rtvUpdate;
    @BindView(R.id.rtv_dot)
    RadiusTextView rtvDot;

    /**
     * Downloaded package file, set by the download completion callback and read by installAPK;
     * null until a download finishes.
     */
    private File apk;
    /**
     * Newer version found by the check; stays null when none is found or no result has arrived
     * yet, which makes the update button do nothing.
     */
    private VersionEntity versionEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VersionPresenter();
    }

    @Override
    protected void initView() {
        initTitleBar();

        // The result arrives later through getVersionSuccess or getVersionError.
        mPresenter.toGetVersion();
    }


    private void initTitleBar() {
        titleBar.setLeftTextDrawable(R.mipmap.home_icon_return)
                .setTitleMainText("关于我们")
                .setOnLeftTextClickListener(view ->
                        finish());
        // The displayed version is a fixed string, not read from the installed package.
        rtvVersionCode.setText("1.0");
    }

    @OnClick(R.id.rtv_update)
    public void onViewClicked() {
        // Nothing to download until the version check has found a new version.
        if (versionEntity == null) {
            return;
        }
        new XPopup.Builder(getContext())
                .asConfirm("发现新版本", "是否下载", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        DownloadUtil.downloadApk(versionEntity.getApkUrl(), "次元壁桌面宠物 " + versionEntity.getVersionName(), new DownloadCallback() {
                            @Override
                            public void started() {
                                super.started();
                                Toast.makeText(baseContext, "正在下载安装包", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void completed(File file) {
                                super.completed(file);
                                apk = file;
                                // apk is assigned first because installAPK reads the field rather
                                // than taking a parameter.
                                installAPK();
                            }

                            @Override
                            public void error(Exception e) {
                                super.error(e);
                            }
                        });
                    }
                })
                .show();
    }

    private void installAPK() {
        if(apk != null && apk.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            try {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){//判读版本是否在7.0以上
                    // From Android 7.0 a file Uri cannot be shared with another app, so the file
                    // goes through FileProvider with a read grant; the authority must match the
                    // provider declared in the manifest.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                    Uri apkUri = FileProvider.getUriForFile(baseContext,  baseActivity.getPackageName() + ".fileProvider", apk);//在AndroidManifest中的android:authorities值
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){//判读版本是否在8.0以上
                        // From Android 8.0 the user must allow this app to install packages;
                        // without that the settings page opens and the method returns without
                        // starting the installer.
                        if(!baseContext.getPackageManager().canRequestPackageInstalls()){
                            startInstallPermissionSettingActivity();
                            return;
                        }
                    }
                } else {
                    intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                    // setFlags replaces any earlier flags, so each branch leaves exactly one flag
                    // on the intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Launching only when some activity can handle the intent avoids an
                // ActivityNotFoundException.
                List<ResolveInfo> list = baseContext.getPackageManager().queryIntentActivities(intent,0);
                if (list.size() > 0) {
                    //跳转到安装页面
                    baseContext.startActivity(intent);
                }
            } catch (Throwable e) {
                // Any failure, such as FileProvider rejecting the file path, is only logged.
                e.printStackTrace();
            }
        }
    }

    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        //注意这个是8.0新API
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        baseContext.startActivity(intent);
    }

    @Override
    public void getVersionError() {

    }

    @Override
    public void getVersionSuccess(VersionEntity entity) {
        // A null entity means there is no newer version.
        if(entity != null){
            Toast.makeText(baseContext, "发现新版本", Toast.LENGTH_SHORT).show();
            rtvDot.setVisibility(View.VISIBLE);
            versionEntity = entity;
        } else {
            Toast.makeText(baseContext, "已是最新版本", Toast.LENGTH_SHORT).show();
            // Disabling the button stops further taps while versionEntity stays null.
            rtvUpdate.setEnabled(false);
        }
    }

    @Override
    public void loginSuccess(UserEntity entity) {

    }

    @Override
    public void loginError() {

    }
}
