package com.dorrivik.shierneng.model;

//订单详情
public class OrderDetailModel {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private String businessName;
        private String goodsDetail;
        private String consumeCode;  //消费码
        private String purchasePhone;
        private String businessAdress;
        private String lat;
        private String lng;
        private String goodsId;
        private String businessPhone;

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getGoodsDetail() {
            return goodsDetail;
        }

        public void setGoodsDetail(String goodsDetail) {
            this.goodsDetail = goodsDetail;
        }

        public String getConsumeCode() {
            return consumeCode;
        }

        public void setConsumeCode(String consumeCode) {
            this.consumeCode = consumeCode;
        }

        public String getPurchasePhone() {
            return purchasePhone;
        }

        public void setPurchasePhone(String purchasePhone) {
            this.purchasePhone = purchasePhone;
        }

        public String getBusinessAdress() {
            return businessAdress;
        }

        public void setBusinessAdress(String businessAdress) {
            this.businessAdress = businessAdress;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getBusinessPhone() {
            return businessPhone;
        }

        public void setBusinessPhone(String businessPhone) {
            this.businessPhone = businessPhone;
        }
    }
}
