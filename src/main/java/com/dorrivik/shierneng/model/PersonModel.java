/*
 * Plain data holder for a user's profile, wrapped in one content field whose nested ContentBean
 * exposes every value through a getter only.
 */
package com.dorrivik.shierneng.model;

//个人信息
public class PersonModel {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String userIcon;
        private String username;
        private String birthday;
        /**
         * sex is text and is compared as the string "1" or "0", while member below is an int.
         */
        private String sex;  //1:男 0:女
        private int member;  //1:会员 0:非会员
        private String zodiac;  //生肖
        private String customPhone;  //客服电话

        public String getUserIcon() {
            return userIcon;
        }

        public String getUsername() {
            return username;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getSex() {
            return sex;
        }

        public int getMember() {
            return member;
        }

        public String getZodiac() {
            return zodiac;
        }

        public String getCustomPhone() {
            return customPhone;
        }
    }
}
