/*
 * Turns a clicked banner, module title or ad slot into a screen launch. onActionClick picks the
 * target activity from the action's type, attaches the action, pet or URL as an extra, and starts
 * it from the given context. A pet action without a pet, an H5 action without a URL, or an unknown
 * type starts nothing.
 */
package com.caltenex.cyb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caltenex.cyb.entity.ActionEntity;
import com.caltenex.cyb.entity.PetEntity;
import com.caltenex.cyb.ui.activity.DetailPetEvolutionActivity;
import com.caltenex.cyb.ui.activity.DetailPetFixationActivity;
import com.caltenex.cyb.ui.activity.H5Activity;
import com.caltenex.cyb.ui.activity.MorePetActivity;

import timber.log.Timber;

/**
 * 横幅、模块标题、广告位的点击：按 actionType 打开对应页面
 */
public class ActionClickUtil {

    /**
     * 模块 -> 更多宠物
     */
    public static final int TYPE_MODULE = 1;
    /**
     * 精灵 -> 宠物详情
     */
    public static final int TYPE_PET = 2;
    /**
     * h5 链接 -> 网页
     */
    public static final int TYPE_H5 = 3;

    private ActionClickUtil() {
    }

    /**
     * actionType 1: MorePetActivity with "actionEntity"; 2: DetailPetFixationActivity (petType 0)
     * or DetailPetEvolutionActivity with "petEntity"; 3: H5Activity with "url". Anything else
     * (e.g. the empty action of a module without one) does nothing.
     */
    public static void onActionClick(Context context, ActionEntity action) {
        // A null context or action returns without a launch or a log.
        if (context == null || action == null) {
            return;
        }
        Intent intent;
        switch (action.getActionType()) {
            case TYPE_MODULE:
                intent = new Intent(context, MorePetActivity.class);
                intent.putExtra("actionEntity", action);
                break;
            case TYPE_PET:
                PetEntity pet = action.getPet();
                // A pet action that carries no pet opens nothing rather than a detail screen with
                // no data.
                if (pet == null) {
                    return;
                }
                // 类型0为固定宠物，其余为成长宠物
                intent = new Intent(context, pet.getPetType() == 0
                        ? DetailPetFixationActivity.class : DetailPetEvolutionActivity.class);
                intent.putExtra("petEntity", pet);
                break;
            case TYPE_H5:
                // Both a null and an empty URL count as missing, so H5Activity never starts
                // without a page to load.
                if (TextUtils.isEmpty(action.getH5Url())) {
                    return;
                }
                intent = new Intent(context, H5Activity.class);
                intent.putExtra("url", action.getH5Url());
                break;
            default:
                // Only unknown types reach here, and they are logged at debug level before
                // returning with no intent.
                Timber.d("没有可执行的操作: %d", action.getActionType());
                return;
        }
        // 非 Activity 的上下文需要新任务
        if (!(context instanceof Activity)) {
            // Android throws when an application or service context starts an activity without
            // this flag, so only Activity contexts skip it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Every case that falls through to here has a target class and its extra set.
        context.startActivity(intent);
    }
}
