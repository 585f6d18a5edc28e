/*
 * Holds the reply to a booking request: a code, a message, and order data with its fees.
 */
package com.telvomex.yirenanmo.models.resp;

/**
 * 立即预约返回
 */
public class AppointResp {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * A long, so large order numbers still fit.
         */
        private long orderID;
        /**
         * Fees are kept as server strings, not numbers, so no rounding happens here.
         */
        private String transportFee;
        private String itemPrice;
        private String totalFee;

        public long getOrderID() { return orderID; }
        public String getTransportFee() { return transportFee; }
        public String getItemPrice() { return itemPrice; }
        public String getTotalFee() { return totalFee; }
    }
}
