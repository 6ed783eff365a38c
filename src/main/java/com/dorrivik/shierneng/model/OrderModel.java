/*
 * Plain data holder for a paged order list: the orders plus a page count, with each order kept in
 * the nested OrderListBean. Only the order list can be replaced from outside; totalPage and every
 * order field have getters only.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

//订单列表
public class OrderModel {
    private List<OrderListBean> orderList;
    private int totalPage;

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class OrderListBean {
        private String orderNum;
        private String image;
        private String orderTime;
        /**
         * type is held as text, so callers compare it with strings such as "1", not with numbers.
         */
        private String type;  //1:待使用 2:待评价 3:已过期 4:已完成
        private String name;

        public String getOrderNum() {
            return orderNum;
        }

        public String getImage() {
            return image;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
