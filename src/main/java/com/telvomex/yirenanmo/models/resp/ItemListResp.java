/*
 * Holds the service item list reply: a code, a message and item entries. Every field is read-only
 * and filled by parsing.
 */
package com.telvomex.yirenanmo.models.resp;

import java.util.List;

/**
 * 服务项目列表
 */
public class ItemListResp {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    /**
     * There are no setters, so entries come only from parsed JSON.
     */
    public static class DataBean {
        private int id;
        private String img;
        private String name;
        /**
         * Both prices are kept as strings, unparsed, so how they are shown depends on the server's
         * formatting.
         */
        private String price;
        private String vipPrice;
        /**
         * An int; this class gives it no unit.
         */
        private int serviceTime;
        /**
         * A plain int count carried from the server.
         */
        private int orderQty;
        private String itemDesc;

        public int getId() { return id; }
        public String getImg() { return img; }
        public String getName() { return name; }
        public String getPrice() { return price; }
        public String getVipPrice() { return vipPrice; }
        public int getServiceTime() { return serviceTime; }
        public int getOrderQty() { return orderQty; }
        public String getItemDesc() { return itemDesc; }
    }
}
