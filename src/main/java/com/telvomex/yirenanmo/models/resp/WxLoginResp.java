package com.telvomex.yirenanmo.models.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 微信登录返回（303 时 data 为 unionid）
 */
public class WxLoginResp {

    @SerializedName("data")
    private String dataX;

    public String getDataX() { return dataX; }
}
