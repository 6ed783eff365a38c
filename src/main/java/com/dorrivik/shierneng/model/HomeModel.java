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

    public void setClassify(List<ClassifyBean> classify) {
        this.classify = classify;
    }

    public List<ExtensionBean> getExtension() {
        return extension;
    }

    public void setExtension(List<ExtensionBean> extension) {
        this.extension = extension;
    }

    public String getImageBG() {
        return imageBG;
    }

    public void setImageBG(String imageBG) {
        this.imageBG = imageBG;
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
