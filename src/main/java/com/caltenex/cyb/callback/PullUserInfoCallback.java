/*
 * Single-method listener that receives a UserEntity through success.
 */
package com.caltenex.cyb.callback;

import com.caltenex.cyb.entity.UserEntity;

public interface PullUserInfoCallback {
   void success(UserEntity userEntity);
}
