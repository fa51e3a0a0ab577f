// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: an optional show/dismiss
// animation a popup may return from getPopupAnimator(); targetView is the popup's content.
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    public View targetView;
    public int animationDuration;

    public PopupAnimator() {
    }

    public PopupAnimator(View targetView, int animationDuration) {
        this.targetView = targetView;
        this.animationDuration = animationDuration;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
