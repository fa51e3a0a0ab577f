/*
 * List item for a multi-type adapter, holding a title, type, pets, banners, image and action.
 * Getters replace null with an empty list, an empty string or a new ActionEntity. Each fallback is
 * a fresh object, so any changes made to it are not kept.
 */
package com.caltenex.cyb.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.caltenex.cyb.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModuleEntity extends BaseEntity implements Serializable, MultiItemEntity {

    private String title;

    private int type;

    private List<PetEntity> pets;

    private List<ActionEntity> banners;

    private String image;

    private ActionEntity action;

    /**
     * This constructor leaves banners, image and action null, so their getters return the
     * fallbacks.
     */
    public ModuleEntity(int type, List<PetEntity> pets, String title) {
        this.type = type;
        this.pets = pets;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public List<PetEntity> getPets() {
        return pets == null ? new ArrayList<>(): pets;
    }

    public List<ActionEntity> getBanners() {
        return banners == null ? new ArrayList<>() : banners;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public ActionEntity getAction() {
        return action == null ? new ActionEntity() : action;
    }

    @Override
    public int getItemType() {
        // For example, type 3 returns 0, so types 3 and 0 share one adapter item type, while types
        // 1 and 2 return themselves.
        return type == 3 ? 0 : type;
    }
}
