/*
 * Gold reward result with its amount, an interval and two video flags. The getters return the
 * fields unchanged, so unset values read as 0 and false.
 */
package com.caltenex.cyb.entity;

import com.caltenex.cyb.base.BaseEntity;

public class GetGoldEntity extends BaseEntity {
    private int gold;

    private boolean videoDouble;

    private int interval;

    private boolean video;

    public int getGold() {
        return gold;
    }

    public boolean isVideoDouble() {
        return videoDouble;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isVideo() {
        return video;
    }
}
