/*
 * Holds two strings, mine and theirs, returned unchanged; an unset field reads null.
 */
package com.caltenex.cyb.entity;

public class InteractEntity {

    private String mine;

    private String theirs;

    public String getMine() {
        return mine;
    }

    public String getTheirs() {
        return theirs;
    }
}
