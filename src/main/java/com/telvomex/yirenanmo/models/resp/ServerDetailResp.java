/*
 * Gson model for a service item's detail: a code/msg envelope and a DataBean with prices,
 * duration, order count, notice, collect flag, a spec image, a gallery and buyer valuations. Gson
 * fills these private fields by reflection, matching each JSON key to the field name, so renaming
 * a field changes which key it reads. A key missing from the body leaves the default value: 0,
 * false or null.
 */
package com.telvomex.yirenanmo.models.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 服务项目详情
 */
public class ServerDetailResp {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        /**
         * price and vipPrice are doubles, so Gson accepts both integer and decimal JSON numbers
         * here.
         */
        private double price;
        private double vipPrice;
        private int serviceTime;
        private int orderQty;
        private String notice;
        private boolean collect;
        private String specImg;
        /**
         * Each element is a JSON object whose url key fills one ItemImgsBean. Both lists stay
         * null, not empty, when their key is absent.
         */
        private List<ItemImgsBean> itemImgs;
        private List<ItemValuationsBean> itemValuations;

        public int getId() { return id; }
        public String getName() { return name; }
        public double getPrice() { return price; }
        public double getVipPrice() { return vipPrice; }
        public int getServiceTime() { return serviceTime; }
        public int getOrderQty() { return orderQty; }
        public String getNotice() { return notice; }
        public boolean isCollect() { return collect; }
        public String getSpecImg() { return specImg; }
        public List<ItemImgsBean> getItemImgs() { return itemImgs; }
        public List<ItemValuationsBean> getItemValuations() { return itemValuations; }

        public static class ItemImgsBean implements Serializable {
            private String url;

            public String getUrl() { return url; }
        }

        public static class ItemValuationsBean implements Serializable {
            private String phoneNo;
            private float valuScore;
            private String valuDetail;
            /**
             * Held as a long, so a number beyond int range still parses without overflow.
             */
            private long createDate;

            public String getPhoneNo() { return phoneNo; }
            public float getValuScore() { return valuScore; }
            public String getValuDetail() { return valuDetail; }
            public long getCreateDate() { return createDate; }
        }
    }
}
