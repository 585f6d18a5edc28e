/*
 * Holds the logout reply code and message.
 */
package com.telvomex.yirenanmo.models.resp;

/**
 * 退出登录返回
 */
public class LogoutResp {

    private int code;
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
