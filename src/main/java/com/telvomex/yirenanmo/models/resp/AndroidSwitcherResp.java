/*
 * Holds the review-switch response: a code and a string data value that the class comment reads.
 */
package com.telvomex.yirenanmo.models.resp;

/**
 * 审核开关："1" 为审核模式
 */
public class AndroidSwitcherResp {

    private int code;
    private String data;

    public int getCode() { return code; }
    public String getData() { return data; }
}
