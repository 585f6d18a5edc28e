/*
 * Gson model for an image upload. Its data is a bare JSON array of strings rather than an object.
 */
package com.telvomex.yirenanmo.models.resp;

import java.util.List;

/**
 * 图片上传返回（按上传顺序的图片地址）
 */
public class UpLoadImgResp {

    private int code;
    private String msg;
    private List<String> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<String> getData() { return data; }
}
