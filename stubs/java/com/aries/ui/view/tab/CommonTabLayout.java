// Stand-in for UIWidget (com.aries.ui.view), which no registry serves: a row of tabs, one per
// CustomTabEntity (title, plus its selected/unselected icon when not 0). A tap on another tab
// selects it and reports onTabSelect; a tap on the current one reports onTabReselect.
package com.aries.ui.view.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.view.tab.listener.CustomTabEntity;
import com.aries.ui.view.tab.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int UNSELECTED_COLOR = 0xFF999999;

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener onTabSelectListener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        tabEntities.clear();
        if (tabEntitys != null) {
            tabEntities.addAll(tabEntitys);
        }
        removeAllViews();
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabEntities.size(); i++) {
            CustomTabEntity entity = tabEntities.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            ImageView icon = new ImageView(getContext());
            boolean hasIcon = entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0;
            icon.setVisibility(hasIcon ? VISIBLE : GONE);
            tab.addView(icon, new LayoutParams(pad * 4, pad * 4));
            TextView title = new TextView(getContext());
            title.setText(entity.getTabTitle());
            title.setTextSize(hasIcon ? 12 : 15);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    /** Selects a tab without telling the listener. */
    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || (!tabEntities.isEmpty() && currentTab >= tabEntities.size())) {
            return;
        }
        this.currentTab = currentTab;
        updateTabs();
    }

    private void onTabClick(int position) {
        if (position != currentTab) {
            setCurrentTab(position);
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabSelect(position);
            }
        } else if (onTabSelectListener != null) {
            onTabSelectListener.onTabReselect(position);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount() && i < tabEntities.size(); i++) {
            boolean selected = i == currentTab;
            View tab = getChildAt(i);
            tab.setSelected(selected);
            ImageView icon = (ImageView) ((LinearLayout) tab).getChildAt(0);
            CustomTabEntity entity = tabEntities.get(i);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
            }
            TextView title = (TextView) ((LinearLayout) tab).getChildAt(1);
            title.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
