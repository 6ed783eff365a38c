/*
 * Holds a read-only list of ClassifyBean entries for a second-level category.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

//二级分类
public class SecondClassifyModel {
    private List<ClassifyBean> classify;

    public List<ClassifyBean> getClassify() {
        return classify;
    }
}
