// Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the dialog behind
// XPopup.Builder.asConfirm, built in code: title, content, "取消" and "确定".
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Builds the confirm dialog in code when it is first shown, whereas XPopup inflates a layout for
 * it: a white rounded box 80% of the screen wide (1080 px gives 864), title and content, then
 * "取消", which only closes it, and "确定", which calls onConfirm and then closes it.
 */
public class ConfirmPopupView extends CenterPopupView {

    private final CharSequence title;
    private final CharSequence content;
    private final OnConfirmListener confirmListener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            OnConfirmListener confirmListener) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(10 * density);
        box.setBackground(bg);
        TextView titleView = text(title, 18, 0xFF222222, 0);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(titleView);
        box.addView(text(content, 15, 0xFF666666, pad));

        LinearLayout buttons = new LinearLayout(getContext());
        TextView cancel = text("取消", 16, 0xFF666666, pad / 2);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView confirm = text("确定", 16, 0xFF1E88E5, pad / 2);
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        });
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        box.addView(buttons);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        centerPopupContainer.addView(box, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private TextView text(CharSequence text, int sizeSp, int color, int verticalPadding) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, verticalPadding, 0, verticalPadding);
        return view;
    }
}
