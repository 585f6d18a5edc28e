/*
 * Gives the status code and message of an address add, edit or delete. Only the parser sets them.
 */
package com.telvomex.yirenanmo.models.resp;

/**
 * 地址新增 / 修改 / 删除返回
 */
public class AddAddressResp {

    private int code;
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
