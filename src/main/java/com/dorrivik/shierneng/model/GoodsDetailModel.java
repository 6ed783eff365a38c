/*
 * Goods detail response wrapping one InformationBean, which holds images, text, counts, flash-sale
 * timing, collection state, phone and price. Only collection has a setter, so it is the one field
 * code can change after parsing.
 */
package com.dorrivik.shierneng.model;

//商品详情
public class GoodsDetailModel {
    private InformationBean information;

    public InformationBean getInformation() {
        return information;
    }

    public static class InformationBean {
        private String goodsImage;
        private String goodsName;
        private String describe;
        private String address;
        private String goodsDetail;
        /**
         * Counts are ints while price and timing stay Strings, so those Strings are shown as
         * received.
         */
        private int salesNumber;  //销量
        private int stock;  //库存
        private String shopName;
        private int allNumber;  //总数
        private String countDown;  //倒计时状态
        private String robTime;  //开抢时间
        /**
         * The remaining time is a single String in minutes:seconds form, for example "05:30" for
         * five minutes thirty seconds.
         */
        private String second;  //剩余时间 分:秒
        /**
         * Kept as the text "1" or "0" rather than a boolean, so checks on it must compare strings.
         */
        private String collection;  //是否收藏 1:已收藏 0:未收藏
        private String phone;
        private String goodsPrice;

        public String getGoodsImage() {
            return goodsImage;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getDescribe() {
            return describe;
        }

        public String getAddress() {
            return address;
        }

        public String getGoodsDetail() {
            return goodsDetail;
        }

        public int getSalesNumber() {
            return salesNumber;
        }

        public int getStock() {
            return stock;
        }

        public String getShopName() {
            return shopName;
        }

        public int getAllNumber() {
            return allNumber;
        }

        public String getCountDown() {
            return countDown;
        }

        public String getRobTime() {
            return robTime;
        }

        public String getSecond() {
            return second;
        }

        public String getCollection() {
            return collection;
        }

        /**
         * The only setter in this class; it overwrites the "1"/"0" flag in place.
         */
        public void setCollection(String collection) {
            this.collection = collection;
        }

        public String getPhone() {
            return phone;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }
    }
}
