/*
 * Gson model for the code-login result: code, msg, and a DataBean holding the session token and
 * the user id as strings. data is null when the body lacks it.
 */
package com.telvomex.yirenanmo.models.resp;

/**
 * 验证码登录返回
 */
public class SmsLoginResp {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String token;
        private String userId;

        public String getToken() { return token; }
        public String getUserId() { return userId; }
    }
}
