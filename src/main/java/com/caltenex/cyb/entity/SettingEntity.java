/*
 * Settings row made of an int icon, a name and a switch flag, read-only after construction. The
 * two-argument constructor leaves showSwitch false, so isShowSwitch reports true only for rows
 * built with the three-argument form and passed true.
 */
package com.caltenex.cyb.entity;

public class SettingEntity {

    private int icon;

    private String name;

    private boolean showSwitch;

    public SettingEntity(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public SettingEntity(int icon, String name, boolean showSwitch) {
        this.icon = icon;
        this.name = name;
        this.showSwitch = showSwitch;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public boolean isShowSwitch() {
        return showSwitch;
    }
}
