/*
 * Paged merchant list with its total page count. BusinessListModel and NearbyModel extend it, and
 * setBusiness lets code replace the list.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

//商家分页列表（一级分类推荐商家）
public class FirstBusinessModel {
    private List<BusinessBean> business;
    private int totalPage;

    public List<BusinessBean> getBusiness() {
        return business;
    }

    public void setBusiness(List<BusinessBean> business) {
        this.business = business;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
