// Stand-in for UIWidget (com.aries.ui.view), which no registry serves: one tab of a
// CommonTabLayout (icons 0 = no icon).
package com.aries.ui.view.tab.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
