/*
 * Fills the settings list, where each row shows a name with a leading icon and either a more arrow
 * or a switch. What a tap does depends only on the row's position in the list. Positions 0, 1, 3
 * and 6 open H5Activity with a key naming the page, and 2 checks the overlay permission, opening
 * the system screen to grant it if needed. Position 4 opens the about screen, and 5 opens feedback
 * only for a logged-in user. The overlay check uses Settings.canDrawOverlays on Android 6.0 and
 * later and a reflective AppOpsManager call before that.
 */
package com.caltenex.cyb.ui.adapter;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltenex.cyb.R;
import com.caltenex.cyb.entity.SettingEntity;
import com.caltenex.cyb.model.preference.PreferenceHelper;
import com.caltenex.cyb.ui.activity.AboutActivity;
import com.caltenex.cyb.ui.activity.FeedbackActivity;
import com.caltenex.cyb.ui.activity.H5Activity;

import java.lang.reflect.Method;
import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<SettingEntity, BaseViewHolder> {
    private Context context;
    private List<SettingEntity> data;

    public SettingAdapter(Context context, List<SettingEntity> data) {
        super(R.layout.item_setting, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SettingEntity item) {
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView ivMore = holder.getView(R.id.iv_more);
        Switch sAudio = holder.getView(R.id.s_audio);

        tvName.setText(item.getName());
        Drawable drawable = context.getResources().getDrawable(item.getIcon(), null);
        // setCompoundDrawables draws the icon at the bounds it already has, so they are set to 40
        // by 40 pixels first.
        drawable.setBounds(0, 0, 40, 40);
        tvName.setCompoundDrawables(drawable, null, null, null);
        // Set for every row, since a recycled view may come from a row with a switch.
        if (item.isShowSwitch()) {
            ivMore.setVisibility(View.GONE);
            sAudio.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
            sAudio.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action follows the item's index in the data list, not its content, so
                // reordering the settings list changes what each row does; an index not listed
                // below falls to default.
                switch (getItemPosition(item)) {
                    case 0: {
                        Intent intent = new Intent(context, H5Activity.class);
                        // The H5 rows differ only in this key string.
                        intent.putExtra("key", "weixinUrl");
                        context.startActivity(intent);
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtra("key", "faqpetIUrl");
                        context.startActivity(intent);
                        break;
                    }
                    case 2: {
                        // When the permission is already granted, only a toast is shown.
                        if (canDrawOverlays()) {
                            Toast.makeText(context, "已开启", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            // The package: URI opens the system overlay screen on this app's entry
                            // rather than the full app list.
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(intent);
                        }
                        break;
                    }
                    case 3: {
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtra("key", "faq");
                        context.startActivity(intent);
                        break;
                    }
                    case 4: {
                        context.startActivity(new Intent(context, AboutActivity.class));
                        break;
                    }
                    case 5: {
                        // A null user entity from PreferenceHelper counts as not logged in.
                        if (PreferenceHelper.getInstance().getUserEntity() != null) {
                            context.startActivity(new Intent(context, FeedbackActivity.class));
                        } else {
                            Toast.makeText(context, "请先登录", Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                    case 6: {
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.putExtra("key", "privacyPolicy");
                        context.startActivity(intent);
                        break;
                    }
                    // Positions above 6 do nothing.
                    default:
                }
            }
        });
    }

    /**
     * Settings.canDrawOverlays exists only from API 23, hence the version check; the lint
     * suppression silences the warning that this check is unneeded when minSdk is already 23 or
     * higher.
     */
    @SuppressLint("ObsoleteSdkInt")
    private boolean canDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            // 24 为 AppOpsManager 中悬浮窗权限的操作码
            return checkOp(context, 24);
        }
    }

    // 通过反射调用 AppOpsManager.checkOp 判断权限是否被允许
    private boolean checkOp(Context context, int op) {
        // If the method lookup or the call throws, the exception is logged and the permission is
        // reported as not granted.
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // The lookup must give the exact parameter types: operation code, uid and package
            // name.
            Method checkOp = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            Object mode = checkOp.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            // invoke returns the int result boxed, which the cast unboxes; only MODE_ALLOWED
            // counts as granted, so every other mode returns false.
            return ((int) mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }
}
