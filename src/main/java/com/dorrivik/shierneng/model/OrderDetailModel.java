/*
 * Order detail response wrapping one ContentBean: merchant name, address, phone and coordinates,
 * the goods detail and id, the buyer's phone and the consume code.
 */
package com.dorrivik.shierneng.model;

//订单详情
public class OrderDetailModel {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String businessName;
        private String goodsDetail;
        private String consumeCode;  //消费码
        private String purchasePhone;
        private String businessAdress;
        /**
         * Coordinates are Strings, matching the "lat" and "lng" String extras that
         * SelectMapAddressActivity reads and places into its geo: URI.
         */
        private String lat;
        private String lng;
        private String goodsId;
        private String businessPhone;

        public String getBusinessName() {
            return businessName;
        }

        public String getGoodsDetail() {
            return goodsDetail;
        }

        public String getConsumeCode() {
            return consumeCode;
        }

        public String getPurchasePhone() {
            return purchasePhone;
        }

        public String getBusinessAdress() {
            return businessAdress;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getBusinessPhone() {
            return businessPhone;
        }
    }
}
