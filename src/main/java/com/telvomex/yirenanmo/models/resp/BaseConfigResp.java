/*
 * Holds the base configuration reply: a code and data with a phone number, a QQ number and a
 * remark.
 */
package com.telvomex.yirenanmo.models.resp;

/**
 * 基本信息（客服电话、QQ、remark 为 JSON 字符串）
 */
public class BaseConfigResp {

    private int code;
    private DataBean data;

    public int getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String tel;
        private String qq;
        /**
         * A JSON string whose contents match BaseConfigRemarkModel.
         */
        private String remark;

        public String getTel() { return tel; }
        public String getQq() { return qq; }
        public String getRemark() { return remark; }
    }
}
