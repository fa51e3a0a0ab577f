/*
 * Read-only pair of a friend's head id and name, returned unchanged.
 */
package com.caltenex.cyb.entity;

public class FriendsEntity {

    private String headId;

    private String name;

    public String getHeadId() {
        return headId;
    }

    public String getName() {
        return name;
    }
}
