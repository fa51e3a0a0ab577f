// Stand-in for UIWidget (com.aries.ui.view), which no registry serves: told when a tab of a
// CommonTabLayout is tapped (another tab: onTabSelect; the current one: onTabReselect).
package com.aries.ui.view.tab.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
