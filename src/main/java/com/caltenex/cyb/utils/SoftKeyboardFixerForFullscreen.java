/*
 * assistActivity hooks a global-layout listener onto the activity's first content child. On each
 * layout pass, resizeChild compares the window's visible bottom with the root height. It shortens
 * the child to end at the visible bottom while the keyboard is up, and restores MATCH_PARENT once
 * the keyboard is gone.
 */
package com.caltenex.cyb.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏（或透明状态栏）时 adjustResize 不生效，软键盘会盖住输入框。
 * 监听内容布局变化，键盘弹出时把内容高度缩到可见区域，收起时恢复。
 */
public class SoftKeyboardFixerForFullscreen {

    private final View child;
    /**
     * The value starts at 0. Because requestLayout triggers another layout pass, acting only when
     * the bottom changes stops the listener from resizing in a loop.
     */
    private int visibleBottomPrevious;

    public static void assistActivity(Activity activity) {
        // The instance is kept alive only by the listener that refers to it.
        new SoftKeyboardFixerForFullscreen(activity);
    }

    private SoftKeyboardFixerForFullscreen(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeChild);
    }

    private void resizeChild() {
        Rect visible = new Rect();
        child.getWindowVisibleDisplayFrame(visible);
        int rootHeight = child.getRootView().getHeight();
        // 还没有测量结果时不处理
        if (visible.bottom <= 0 || rootHeight <= 0 || visible.bottom == visibleBottomPrevious) {
            return;
        }
        visibleBottomPrevious = visible.bottom;
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // 被遮住超过四分之一屏，认为是软键盘
        if (rootHeight - visible.bottom > rootHeight / 4) {
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            // For example, with root 2000 and visible bottom 1200, 800 > 500 is hidden. A child
            // whose top is at y 75 gets height 1125.
            params.height = visible.bottom - location[1];
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        child.requestLayout();
    }
}
