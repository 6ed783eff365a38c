/*
 * Membership card list. Each entry gives the card type as a String ("0" for a city card, "1" for a
 * national card), the city name and the expiry time.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

//会员卡列表
public class MemberModel {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String type;  //0:城市卡 1:全国卡
        private String cityName;
        private String overdueTime;  //到期时间

        public String getType() {
            return type;
        }

        public String getCityName() {
            return cityName;
        }

        public String getOverdueTime() {
            return overdueTime;
        }

        /**
         * The only setter in this class, so overdueTime is the one field code can replace after
         * parsing.
         */
        public void setOverdueTime(String overdueTime) {
            this.overdueTime = overdueTime;
        }
    }
}
