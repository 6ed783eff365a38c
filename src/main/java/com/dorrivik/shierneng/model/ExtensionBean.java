/*
 * Promoted merchant entry: an image to show, plus the name and id of the merchant it points to.
 */
package com.dorrivik.shierneng.model;

//推广商家（分类页、附近的推广图，二级分类的轮播图）
public class ExtensionBean {
    private String image;
    private String businessName;
    private String businessId;

    public String getImage() {
        return image;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessId() {
        return businessId;
    }
}
