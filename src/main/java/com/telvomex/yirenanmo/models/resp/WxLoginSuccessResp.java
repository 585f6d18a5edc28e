/*
 * Gson model for a successful social login. @SerializedName maps JSON key data onto field dataX,
 * so renaming the field leaves the key unchanged. It holds a token and a userId, with no code or
 * msg.
 */
package com.telvomex.yirenanmo.models.resp;

import com.google.gson.annotations.SerializedName;

/**
 * 微信登录成功返回
 */
public class WxLoginSuccessResp {

    @SerializedName("data")
    private DataBean dataX;

    public DataBean getDataX() { return dataX; }

    public static class DataBean {
        private String token;
        private String userId;

        public String getToken() { return token; }
        public String getUserId() { return userId; }
    }
}
