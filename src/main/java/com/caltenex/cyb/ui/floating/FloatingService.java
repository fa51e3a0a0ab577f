package com.caltenex.cyb.ui.floating;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.caltenex.cyb.bean.EffectFloat;

import java.io.File;

/**
 * 桌面宠物：把解压后的宠物放进悬浮窗，由 EffectFloat 播放动作，停止服务时关闭
 */
public class FloatingService extends Service {

    private WindowManager windowManager;
    private EffectFloat effectFloat;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Extras: "unZipPath" (the unzipped pet root), "petAlpha" (0–255) and "petSize" (the size
     * slider's progress; the pet is 200 + petSize px square). Starting again with another pet
     * replaces the one shown.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        closePet();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            LogUtils.e("没有悬浮窗权限");
            stopSelf();
            return START_NOT_STICKY;
        }
        int petAlpha = intent.getIntExtra("petAlpha", 255);
        int petSize = intent.getIntExtra("petSize", 0);

        // The same window settings as MyPetServices.setLayout.
        windowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.alpha = petAlpha / 255f;
        windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        windowParams.gravity = Gravity.START | Gravity.TOP;//以左上角为坐标原点
        // Starts mid-screen near the top, so the first drop falls to the bottom.
        windowParams.x = ScreenUtils.getScreenWidth() / 2;
        windowParams.y = 20;
        // EffectFloat reads the size from these, so they are set before it is built.
        windowParams.width = 200 + petSize;
        windowParams.height = 200 + petSize;

        ImageView petView = new ImageView(this);
        try {
            effectFloat = new EffectFloat(windowManager, windowParams, petView, new File(intent.getStringExtra("unZipPath")));
        } catch (Exception e) {
            // A missing path or action folder leaves nothing to show.
            LogUtils.e(e);
            stopSelf();
            return START_NOT_STICKY;
        }
        windowManager.addView(petView, windowParams);
        effectFloat.drop(-1, 0);
        effectFloat.touch();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closePet();
    }

    private void closePet() {
        if (effectFloat != null) {
            // offAnimation stops every animation and also removes the pet view from the window.
            effectFloat.offAnimation();
            effectFloat = null;
        }
    }
}
