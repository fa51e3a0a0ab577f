/*
 * ViewPager whose swipe paging stays off until setEnable(true) is called. Only its touch handlers
 * check the flag, so page changes made in code still work.
 */
package com.caltenex.cyb.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSlideViewPager extends ViewPager {


    /**
     * Defaults to false, so a new pager ignores swipes.
     */
    private boolean enable = false;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以滑动，返回传入的值
     * @param enable 是否可以滑动
     */
    public boolean setEnable(boolean enable) {
        this.enable = enable;
        return enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the short-circuit skips ViewPager entirely, and returning false leaves
        // the touches to the children.
        return enable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return enable && super.onTouchEvent(ev);
    }

}
