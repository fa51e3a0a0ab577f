/*
 * Row holding an int image value and gold and money strings. All three are set once by the
 * constructor and only read afterwards, since there are no setters.
 */
package com.caltenex.cyb.entity;

public class GradeListEntity {

    private int image;

    private String golds;

    private String money;

    public GradeListEntity(int image, String golds, String money) {
        this.image = image;
        this.golds = golds;
        this.money = money;
    }

    public int getImage() {
        return image;
    }

    public String getGolds() {
        return golds;
    }

    public String getMoney() {
        return money;
    }
}
