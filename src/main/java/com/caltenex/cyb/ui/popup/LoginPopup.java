/*
 * Centre popup offering WeChat and QQ sign-in through the Umeng share SDK. A tap asks UMShareAPI
 * for the platform profile; on completion the id and type go to the presenter's toLogin and the
 * popup closes, while errors and cancellations only show a toast and leave it open.
 */
package com.caltenex.cyb.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.caltenex.cyb.R;
import com.caltenex.cyb.base.IBasePresenter;
import com.lxj.xpopup.core.CenterPopupView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录弹窗：微信或QQ授权后，用 openId 和 type（"wx" / "qq"）交给 presenter 登录
 */
public class LoginPopup extends CenterPopupView {

    private Context context;
    /**
     * The activity that receives the platform's result; it must forward onActivityResult to
     * UMShareAPI, as MainActivity does.
     */
    private Activity activity;
    /**
     * Raw IBasePresenter, so any screen's presenter works, since toLogin is declared there.
     */
    private IBasePresenter presenter;

    public LoginPopup(@NonNull Context context, Activity activity, IBasePresenter presenter) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_popup_login;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.ll_login_wx).setOnClickListener(v -> login(SHARE_MEDIA.WEIXIN, "wx"));
        findViewById(R.id.ll_login_qq).setOnClickListener(v -> login(SHARE_MEDIA.QQ, "qq"));
    }

    private void login(SHARE_MEDIA platform, String type) {
        UMShareAPI.get(context).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                String openId = data.get("openid");
                if (TextUtils.isEmpty(openId)) {
                    openId = data.get("uid");
                }
                Map<String, Object> map = new HashMap<>();
                map.put("openId", openId);
                map.put("type", type);
                // The screen that opened the popup gets loginSuccess or loginError from the presenter.
                presenter.toLogin(map);
                // Dismissed right after handing off, before the server replies; the loading dialog
                // from toLogin covers the wait.
                dismiss();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                // The popup stays open so the user can choose again.
                Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                Toast.makeText(context, "取消授权", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
