// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the builder the app uses to
// show its own popups (asCustom) and a title/content confirm dialog (asConfirm).
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Returns the popup itself; call show() on it. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }

        /** A dialog with both texts, "取消" and "确定"; 确定 calls onConfirm, then both close it. */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return new ConfirmPopupView(context, title, content, confirmListener);
        }
    }
}
