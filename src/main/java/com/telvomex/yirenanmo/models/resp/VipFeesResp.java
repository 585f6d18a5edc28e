/*
 * Gson model for the VIP package list. It has no msg field; only code and the data array are read.
 */
package com.telvomex.yirenanmo.models.resp;

import java.util.List;

/**
 * VIP 套餐列表
 */
public class VipFeesResp {

    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        /**
         * The fee stays a String as sent, while calStand is parsed as an int.
         */
        private String vipFee;
        private int calStand;

        public String getId() { return id; }
        public String getVipFee() { return vipFee; }
        public int getCalStand() { return calStand; }
    }
}
