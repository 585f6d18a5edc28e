/*
 * Gson model for the technician list: a code/msg envelope whose data is a JSON array, each element
 * becoming one DataBean. Its fields overlap TechnicianDetailResp but add id, location, label and
 * serviceAvl.
 */
package com.telvomex.yirenanmo.models.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 技师列表
 */
public class TechnicianListResp {

    private int code;
    private String msg;
    /**
     * Null, not empty, when the body has no data key.
     */
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        /**
         * The numeric id is the only field here that identifies a technician;
         * TechnicianDetailResp.DataBean carries no id.
         */
        private int id;
        private String name;
        private String portrait;
        private String location;
        private float valuScore;
        private String label;
        private boolean redCard;
        /**
         * Availability is kept as raw text; no parsing into a time or flag happens here.
         */
        private String serviceAvl;
        private String briefIntroduction;
        private int orderQty;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getPortrait() { return portrait; }
        public String getLocation() { return location; }
        public float getValuScore() { return valuScore; }
        public String getLabel() { return label; }
        public boolean isRedCard() { return redCard; }
        public String getServiceAvl() { return serviceAvl; }
        public String getBriefIntroduction() { return briefIntroduction; }
        public int getOrderQty() { return orderQty; }
    }
}
