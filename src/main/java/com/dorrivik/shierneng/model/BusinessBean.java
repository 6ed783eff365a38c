/*
 * Read-only description of one merchant in a list. The fields have no setters, so their values
 * come only from code that fills private fields directly, such as Gson matching them to JSON keys
 * by name.
 */
package com.dorrivik.shierneng.model;

//商家
public class BusinessBean {
    private String businessId;
    private String businessName;
    private String image;
    private String distance;  //距离
    private String type;  //二级分类名称
    /**
     * salesNumber is an int while distance stays a String, so the distance text is shown exactly
     * as received.
     */
    private int salesNumber;  //销量
    private String introduction;  //简介

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getImage() {
        return image;
    }

    public String getDistance() {
        return distance;
    }

    public String getType() {
        return type;
    }

    public int getSalesNumber() {
        return salesNumber;
    }

    public String getIntroduction() {
        return introduction;
    }
}
