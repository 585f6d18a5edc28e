/*
 * Holds the city list reply: a code and a list of area-id and name pairs. The adapters show only
 * the name.
 */
package com.telvomex.yirenanmo.models.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表
 */
public class CityListResp {

    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }

    /**
     * Serializable and settable, so code can build or change entries and pass them in Intent
     * extras.
     */
    public static class DataBean implements Serializable {
        private String areaId;
        private String name;

        public String getAreaId() { return areaId; }
        public void setAreaId(String areaId) { this.areaId = areaId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
