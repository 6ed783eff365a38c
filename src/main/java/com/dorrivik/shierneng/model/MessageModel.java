/*
 * Message list where each entry has a type, the message text and a date, all kept as Strings
 * exactly as received.
 */
package com.dorrivik.shierneng.model;

import java.util.List;

//消息
public class MessageModel {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String type;
        private String messageContent;
        private String date;

        public String getType() {
            return type;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getDate() {
            return date;
        }
    }
}
