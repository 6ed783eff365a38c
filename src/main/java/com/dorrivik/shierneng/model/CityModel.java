/*
 * City list for opening a membership card. Each entry's name feeds CityPopAdapter, and the card
 * price is kept as a String alongside the id.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

//开通会员城市列表
public class CityModel {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String id;
        private String name;
        private String price;  //会员卡价格

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
