/*
 * Holds the reply to the face-verification init or result query: a code, a message, and the
 * certifyId and orderNo.
 */
package com.telvomex.yirenanmo.models.resp;

/**
 * 刷脸认证初始化 / 结果查询返回
 */
public class InitSmartVerifyResp {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    /**
     * Both ids are strings, passed on unparsed.
     */
    public static class DataBean {
        private String certifyId;
        private String orderNo;

        public String getCertifyId() { return certifyId; }
        public String getOrderNo() { return orderNo; }
    }
}
