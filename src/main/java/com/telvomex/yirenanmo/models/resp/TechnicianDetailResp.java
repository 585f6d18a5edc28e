/*
 * Gson model for one technician's detail: a code/msg envelope and a single DataBean with portrait,
 * name, score, introductions, counts and two flags. Keys missing from the body leave 0, false or
 * null.
 */
package com.telvomex.yirenanmo.models.resp;

/**
 * 技师详情
 */
public class TechnicianDetailResp {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String portrait;
        private String name;
        private float valuScore;
        private String briefIntroduction;
        private int orderQty;
        private boolean redCard;
        /**
         * markQty is a String while orderQty is an int, so the two counts need different handling
         * when shown or compared.
         */
        private String markQty;
        private boolean mark;
        /**
         * A single String, not a list like the gallery in ServerDetailResp.
         */
        private String imgsIntroduction;

        public String getPortrait() { return portrait; }
        public String getName() { return name; }
        public float getValuScore() { return valuScore; }
        public String getBriefIntroduction() { return briefIntroduction; }
        public int getOrderQty() { return orderQty; }
        public boolean isRedCard() { return redCard; }
        public String getMarkQty() { return markQty; }
        public boolean isMark() { return mark; }
        public String getImgsIntroduction() { return imgsIntroduction; }
    }
}
