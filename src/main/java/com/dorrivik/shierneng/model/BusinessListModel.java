/*
 * Extends the paged merchant list of FirstBusinessModel with the flash-sale time periods, each
 * given only by its display name.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

//商家列表
public class BusinessListModel extends FirstBusinessModel {
    private List<TimeClassifyBean> timeClassify;  //抢购时间段

    public List<TimeClassifyBean> getTimeClassify() {
        return timeClassify;
    }

    public static class TimeClassifyBean {
        private String timeName;

        public String getTimeName() {
            return timeName;
        }
    }
}
