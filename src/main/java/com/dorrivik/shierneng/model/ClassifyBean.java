/*
 * One category with an id, a display name and an image. Lists of these feed the home grid,
 * FirstPopAdapter and openClassify in HomeFragment.
 */
package com.dorrivik.shierneng.model;

//分类
public class ClassifyBean {
    private String classId;
    private String className;
    private String classImg;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassImg() {
        return classImg;
    }
}
