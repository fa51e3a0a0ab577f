/*
 * Holds the logged-in user's profile returned by login and user refresh. Nickname, avatar URL and
 * invite code have only getters; gold and the invited flag also have setters, so local code can
 * update them on an object it already holds.
 */
package com.caltenex.cyb.entity;

import com.caltenex.cyb.base.BaseEntity;

/**
 * 用户信息（user/login、user/getUserInfo 返回），由 PreferenceHelper 加密保存
 */
public class UserEntity extends BaseEntity {

    private String nickname;

    private String headImgUrl;

    /**
     * 金币余额
     */
    private int gold;

    /**
     * 自己的邀请码
     */
    private String inviteCode;

    /**
     * true 表示已经填写过好友的邀请码
     */
    private boolean invited;

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }
}
