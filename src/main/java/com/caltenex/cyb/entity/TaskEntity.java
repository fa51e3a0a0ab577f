/*
 * Task result with a gold amount, comment and lockApp flags and an int video value, all returned
 * unchanged; unset values read 0 or false.
 */
package com.caltenex.cyb.entity;

import com.caltenex.cyb.base.BaseEntity;

public class TaskEntity extends BaseEntity{

    private int gold;

    private boolean comment;

    private boolean lockApp;

    private int video;

    public int getGold() {
        return gold;
    }

    public boolean isComment() {
        return comment;
    }

    public boolean isLockApp() {
        return lockApp;
    }

    public int getVideo() {
        return video;
    }
}
