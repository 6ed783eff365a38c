/*
 * Inherits FirstBusinessModel's members and adds a read-only banner list.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

//二级分类商家
public class SecondBusinessModel extends FirstBusinessModel {
    private List<ExtensionBean> banner;  //轮播图

    public List<ExtensionBean> getBanner() {
        return banner;
    }
}
