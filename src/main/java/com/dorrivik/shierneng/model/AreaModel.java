/*
 * Holds an area list from a response, where each ContentBean pairs a display name with an
 * areaCode.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

//区域
public class AreaModel {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String name;
        private String areaCode;

        public String getName() {
            return name;
        }

        public String getAreaCode() {
            return areaCode;
        }
    }
}
