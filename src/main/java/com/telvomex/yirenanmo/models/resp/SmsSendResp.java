/*
 * Gson model for the send-code reply; only code and msg are read.
 */
package com.telvomex.yirenanmo.models.resp;

/**
 * 发送验证码返回
 */
public class SmsSendResp {

    private int code;
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
