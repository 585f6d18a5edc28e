/*
 * Gson model for the pay-order response: an int code, a message, and a DataBean of signed payment
 * parameters. Every parameter is kept as a String, exactly as the server sent it.
 */
package com.telvomex.yirenanmo.models.resp;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付下单返回（微信支付参数）
 */
public class PayResp {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * `package` is a Java keyword and cannot be a field name. The annotation maps the JSON key
         * "package" onto packageValue; without it, Gson would leave this field null.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() { return appid; }
        public String getPartnerid() { return partnerid; }
        public String getPrepayid() { return prepayid; }
        public String getPackageValue() { return packageValue; }
        public String getNoncestr() { return noncestr; }
        public String getTimestamp() { return timestamp; }
        public String getSign() { return sign; }
    }
}
