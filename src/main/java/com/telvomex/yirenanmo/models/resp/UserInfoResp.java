/*
 * Gson model for the current user's profile: a code/msg envelope and a DataBean of account fields.
 * Gson fills the fields by name, leaving null or false for missing keys.
 */
package com.telvomex.yirenanmo.models.resp;

/**
 * 用户信息
 */
public class UserInfoResp {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * false both when the account is unbound and when the key is absent.
         */
        private boolean bindWX;
        private String nickName;
        private String avatar;
        private String phoneNumber;
        /**
         * vipFlag and sex are Strings, not booleans or enums, so callers must compare their text.
         */
        private String vipFlag;
        private String sex;

        public boolean isBindWX() { return bindWX; }
        public String getNickName() { return nickName; }
        public String getAvatar() { return avatar; }
        public String getPhoneNumber() { return phoneNumber; }
        public String getVipFlag() { return vipFlag; }
        public String getSex() { return sex; }
    }
}
