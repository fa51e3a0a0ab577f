/*
 * Grid view that measures to the full height of all its rows, so every item is laid out rather
 * than scrolled.
 */
package com.caltenex.cyb.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 使悬浮item的gridview全部展开
 */
public class GridViewPlus extends GridView {

    public GridViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is discarded, and AT_MOST with a huge bound lets GridView add
        // up the heights of its rows.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
