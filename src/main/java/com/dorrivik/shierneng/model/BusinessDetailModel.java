/*
 * Merchant detail response: a single content object with the merchant's name, address and phone,
 * plus its goods and its comments. Each CommentBean carries its own image list, which
 * CommentPhotoAdapter shows as a grid.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

public class BusinessDetailModel {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String businessName;
        private String address;
        private String phone;
        private List<GoodsBean> goods;
        private List<CommentBean> comment;

        public String getBusinessName() {
            return businessName;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public List<CommentBean> getComment() {
            return comment;
        }
    }
}
