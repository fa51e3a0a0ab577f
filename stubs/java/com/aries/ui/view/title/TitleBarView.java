// Stand-in for UIWidget (com.aries.ui.view), which no registry serves: a title bar with a left
// text/image that calls its click listener (the back arrow) and a centred title. When the
// activity draws under the status bar, the bar adds the status bar height as top padding.
package com.aries.ui.view.title;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBarView extends FrameLayout {

    private final TextView leftTextView;
    private final TextView titleMainTextView;
    private boolean statusBarPadded;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = (int) getResources().getDisplayMetrics().density;
        setMinimumHeight(48 * dp);

        leftTextView = new TextView(context);
        leftTextView.setGravity(Gravity.CENTER_VERTICAL);
        leftTextView.setPadding(12 * dp, 0, 12 * dp, 0);
        leftTextView.setCompoundDrawablePadding(4 * dp);
        leftTextView.setTextSize(15);
        leftTextView.setTextColor(0xFF222222);
        addView(leftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, 48 * dp,
                Gravity.START | Gravity.BOTTOM));

        titleMainTextView = new TextView(context);
        titleMainTextView.setGravity(Gravity.CENTER);
        titleMainTextView.setSingleLine(true);
        titleMainTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleMainTextView.setTextSize(18);
        titleMainTextView.setTextColor(0xFF222222);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 48 * dp,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        titleParams.leftMargin = 56 * dp;
        titleParams.rightMargin = 56 * dp;
        addView(titleMainTextView, titleParams);
    }

    public TitleBarView setLeftTextDrawable(int resId) {
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(View.OnClickListener listener) {
        leftTextView.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setTitleMainText(CharSequence text) {
        titleMainTextView.setText(text);
        return this;
    }

    public TitleBarView setBgResource(int resId) {
        setBackgroundResource(resId);
        return this;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean underStatusBar = (getRootView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (underStatusBar && !statusBarPadded && id != 0) {
            statusBarPadded = true;
            setPadding(getPaddingLeft(), getPaddingTop() + getResources().getDimensionPixelSize(id),
                    getPaddingRight(), getPaddingBottom());
        }
    }
}
