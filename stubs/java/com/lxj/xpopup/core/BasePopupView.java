// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the base of every popup, a
// dimmed full-screen layer added on top of the current activity's content view. A tap on the
// dim area (outside the popup's content) dismisses it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {

    private boolean popupShown;
    private boolean popupCreated;
    private PopupAnimator shownAnimator;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setElevation(1000f);
        setClickable(true);
        setOnClickListener(v -> dismiss());
    }

    /** Puts the popup's content into this view; runs once, at the first show. */
    protected abstract void initPopupContent();

    /** Called after the content is in place (findViewById works from here on). */
    protected void onCreate() {
    }

    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    public BasePopupView show() {
        if (popupShown) {
            return this;
        }
        Activity activity = findHostActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return this;
        }
        View content = activity.findViewById(android.R.id.content);
        ViewGroup host = content instanceof ViewGroup ? (ViewGroup) content
                : (ViewGroup) activity.getWindow().getDecorView();
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        popupShown = true;
        if (!popupCreated) {
            popupCreated = true;
            initPopupContent();
            onCreate();
        }
        shownAnimator = getPopupAnimator();
        if (shownAnimator != null) {
            shownAnimator.targetView = getChildCount() > 0 ? getChildAt(0) : this;
            shownAnimator.initAnimator();
            shownAnimator.animateShow();
        }
        return this;
    }

    public void dismiss() {
        if (!popupShown) {
            return;
        }
        popupShown = false;
        if (shownAnimator != null) {
            shownAnimator.animateDismiss();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static Activity findHostActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
