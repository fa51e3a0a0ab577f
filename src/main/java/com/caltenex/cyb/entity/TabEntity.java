/*
 * Tab descriptor for CustomTabEntity that gives the tab widget a title plus selected and
 * unselected icon ints. The name-only constructor leaves both icons 0, so such tabs report 0 for
 * each icon.
 */
package com.caltenex.cyb.entity;

import com.aries.ui.view.tab.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {

    private String name;

    private int selectedIcon;

    private int unSelectedIcon;

    public TabEntity(String name) {
        this.name = name;
    }

    public TabEntity(String name, int selectedIcon, int unSelectedIcon) {
        this.name = name;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return name;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
