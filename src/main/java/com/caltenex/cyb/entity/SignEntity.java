/*
 * Holds one sign flag, read through isSign; an unset value reads false.
 */
package com.caltenex.cyb.entity;

public class SignEntity {
    private boolean sign;

    public boolean isSign() {
        return sign;
    }
}
