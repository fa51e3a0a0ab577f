/*
 * Contract for saving the user entity in shared preferences, reading it back, and wiping every
 * stored preference.
 */
package com.caltenex.cyb.model.preference;

import com.caltenex.cyb.entity.UserEntity;

/**
 * 共享参数存储
 *
 * */

public interface AppPreferenceHelper {

    /**
     * 保存 用户信息
     */
    void saveUserEntity(UserEntity user);

    /**
     * 获取 用户信息
     */
    UserEntity getUserEntity();

    void cleanAll();

    // 测试
    void testPreference();
}
