/*
 * Response for the home page, parsed by Gson in HomeFragment: the category list, the promoted
 * merchants and a background image string.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

//分类页
public class HomeModel {
    private List<ClassifyBean> classify;
    private List<ExtensionBean> extension;  //推广商家
    private String imageBG;  //背景图

    public List<ClassifyBean> getClassify() {
        return classify;
    }

    public List<ExtensionBean> getExtension() {
        return extension;
    }

    public String getImageBG() {
        return imageBG;
    }
}
