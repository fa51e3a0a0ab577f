/*
 * Pet data holder covering type, lock and price, preview, name, owned flag, resource URL, level,
 * stars, per-level arrays and an interaction flag. Getters return the fields unchanged, with no
 * null fallbacks.
 */
package com.caltenex.cyb.entity;

import com.caltenex.cyb.base.BaseEntity;

import java.io.Serializable;

/**
 * 精灵实体，当然可能是概率、地图、宠物（对于玩家来说）
 */
public class PetEntity extends BaseEntity implements Serializable {

    /**
     * lockType : 1 //锁定类型 `1`代表需要实名，`2`代表需要花币，`3`代表需要现金
     */
    private int petType; //精灵种类 1->精灵  2->地图  3->概率

    private int lockType;

    private int price;

    private String previewImage;

    private String petName;

    /**
     * The getter isGet has the same name as this field; an unset value reads false.
     */
    private boolean isGet;

    private String resUrl;

    private int level; //精灵等级

    private int stars; //精灵属性 1->雷电 2->壁画 3->异次元 4->水域 5->黄金

    /**
     * The four per-level arrays are returned by reference, so a caller that writes into one
     * changes this entity. Any array that was never set reads null.
     */
    private int[] levels;

    private String[] levelResUrls;

    private String[] levelImgUrls;

    private String[] levelNames;

    //如果宠物属于互动宠物则返回true
    private boolean interaction;

    public int[] getLevels() {
        return levels;
    }

    public String[] getLevelResUrls() {
        return levelResUrls;
    }

    public String[] getLevelImgUrls() {
        return levelImgUrls;
    }

    public String[] getLevelNames() {
        return levelNames;
    }

    public int getLevel() {
        return level;
    }

    public int getStars() {
        return stars;
    }

    public int getLockType() {
        return lockType;
    }

    public int getPrice() {
        return price;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getPetName() {
        return petName;
    }

    public int getPetType() {
        return petType;
    }

    public boolean isInteraction() {
        return interaction;
    }

    public boolean isGet() {
        return isGet;
    }

    public String getResUrl() {
        return resUrl;
    }

}
