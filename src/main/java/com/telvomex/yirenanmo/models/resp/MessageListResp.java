/*
 * Holds the system message list reply: a code and message entries with title, date, type and
 * detail.
 */
package com.telvomex.yirenanmo.models.resp;

import java.util.List;

/**
 * 系统消息列表
 */
public class MessageListResp {

    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String title;
        /**
         * Kept as a long number. This class does not convert it to a date.
         */
        private long createDate;
        private String type;
        private String detail;

        public String getTitle() { return title; }
        public long getCreateDate() { return createDate; }
        public String getType() { return type; }
        public String getDetail() { return detail; }
    }
}
