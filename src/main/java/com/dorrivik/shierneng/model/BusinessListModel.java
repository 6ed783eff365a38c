package com.dorrivik.shierneng.model;

import java.util.List;

//商家列表
public class BusinessListModel {
    private List<BusinessBean> business;
    private int totalPage;
    private List<TimeClassifyBean> timeClassify;  //抢购时间段

    public List<BusinessBean> getBusiness() {
        return business;
    }

    public void setBusiness(List<BusinessBean> business) {
        this.business = business;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<TimeClassifyBean> getTimeClassify() {
        return timeClassify;
    }

    public void setTimeClassify(List<TimeClassifyBean> timeClassify) {
        this.timeClassify = timeClassify;
    }

    public static class TimeClassifyBean {
        private String timeName;

        public String getTimeName() {
            return timeName;
        }

        public void setTimeName(String timeName) {
            this.timeName = timeName;
        }
    }
}
