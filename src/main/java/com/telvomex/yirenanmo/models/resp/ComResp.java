/*
 * Holds a reply with only code and msg, as used by EvalActivity, where 200 means success.
 */
package com.telvomex.yirenanmo.models.resp;

/**
 * 通用返回（只有 code / msg）
 */
public class ComResp {

    private int code;
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
