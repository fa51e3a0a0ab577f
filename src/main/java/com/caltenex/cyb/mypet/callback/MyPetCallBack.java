/*
 * Receives the result of starting or closing a pet.
 */
package com.caltenex.cyb.mypet.callback;

public interface MyPetCallBack {
    void success();
    void error(String error);
}
