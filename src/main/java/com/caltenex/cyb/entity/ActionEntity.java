/*
 * Read-only holder for an action's name, image, integer type, optional pet and h5 URL. It declares
 * no setters, and the getters return the fields unchanged, so an unset field reads as null, or 0
 * for actionType.
 */
package com.caltenex.cyb.entity;

import com.caltenex.cyb.base.BaseEntity;

/**
 * 注意：Action 代表操作，可以是模块，可以是精灵，可以是横幅，可以是h5链接
 */
public class ActionEntity extends BaseEntity {

    private String actionName;

    private String actionImage;

    private int actionType;

    private PetEntity pet;

    private String h5Url;

    public String getActionImage() {
        return actionImage;
    }

    public String getActionName() {
        return actionName;
    }

    public int getActionType() {
        return actionType;
    }

    public String getH5Url() {
        return h5Url;
    }

    public PetEntity getPet() {
        return pet;
    }
}
