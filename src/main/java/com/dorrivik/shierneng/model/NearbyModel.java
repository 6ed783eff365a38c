package com.dorrivik.shierneng.model;

import java.util.List;

//附近
public class NearbyModel {
    private List<BusinessBean> business;
    private int totalPage;
    private List<ExtensionBean> extension;  //推广商家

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

    public List<ExtensionBean> getExtension() {
        return extension;
    }

    public void setExtension(List<ExtensionBean> extension) {
        this.extension = extension;
    }

    public static class ExtensionBean {
        private String image;
        private String businessName;
        private String businessId;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }
    }
}
