/*
 * Shape of the SMS service reply: error code, reason, and a result bean.
 */
package com.dorrivik.shierneng.model;

//注册 获取短信模型-聚合
public class VerificationCodemodel {
    public int error_code;
    public String reason;

    public class resultBean {
        public String sid;
        public int count;
        public int fee;
    }
}
