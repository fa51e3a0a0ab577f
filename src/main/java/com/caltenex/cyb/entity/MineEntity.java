/*
 * Data holder for the personal-center response; its fields have getters, and only the task has a
 * setter, so it is the one part that can be replaced after the object is built.
 */
package com.caltenex.cyb.entity;

import com.caltenex.cyb.base.BaseEntity;

import java.util.List;

/**
 * 个人中心数据（page/myInfo）：我的宠物、活动横幅、任务状态
 */
public class MineEntity extends BaseEntity {

    private List<PetEntity> myPets;

    private List<ActionEntity> actions;

    private TaskEntity task;

    public List<PetEntity> getMyPets() {
        return myPets;
    }

    public List<ActionEntity> getActions() {
        return actions;
    }

    public TaskEntity getTask() {
        return task;
    }

    public void setTask(TaskEntity task) {
        this.task = task;
    }
}
