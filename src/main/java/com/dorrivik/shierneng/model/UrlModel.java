/*
 * Holds service endpoints, each read once from a system property with a fallback default.
 */
package com.dorrivik.shierneng.model;

public class UrlModel {

    //服务器根地址
    public static String BASE_URL = System.getProperty("shierneng.baseUrl", "http://203.0.113.1/service.action");


    //聚合短信接口地址
    public static String JUHE_SEND_URL = System.getProperty("shierneng.smsUrl", "http://v.juhe.cn/sms/send");
}
