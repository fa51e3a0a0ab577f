// Stand-in for UMeng's share SDK entry point com.umeng.socialize.UMShareAPI (not served by any registry
// this project reaches). A plain stand-in that lets the code run: no WeChat or QQ app is asked; the
// platform sign-in answers with an open id that stays the same for this device and platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /**
     * The stand-in opens no screen of its own, so there is no result to finish here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Signs in with the platform: onStart at once, then onComplete on the main thread with the open
     * id ("openid" and "uid"), e.g. "weixin_3f2a..." for WEIXIN.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String openId = platform.name().toLowerCase(Locale.ROOT) + "_" + deviceId();
        Map<String, String> data = new HashMap<>();
        data.put("openid", openId);
        data.put("uid", openId);
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data));
    }

    /**
     * A random id made on the first sign-in and kept in this app's preferences.
     */
    private String deviceId() {
        SharedPreferences preferences = context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
        String id = preferences.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
