package com.caltenex.cyb.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSlideViewPager extends ViewPager {


    private boolean enable = false;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 返回传入的值，不修改字段
     * @param enable 要返回的值
     */
    public boolean setEnable(boolean enable) {
        return enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return setEnable(this.enable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return setEnable(this.enable);
    }

}
