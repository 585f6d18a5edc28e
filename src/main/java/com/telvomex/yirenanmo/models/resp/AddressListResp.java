/*
 * Holds the saved-address response: a code and a list of entries, filled by JSON parsing since
 * there are no setters. AddressAdapter shows name, phoneNo and address from each entry.
 */
package com.telvomex.yirenanmo.models.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 服务地址列表
 */
public class AddressListResp {

    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }

    /**
     * Serializable, so an entry can be put in an Intent extra.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String phoneNo;
        private String address;
        private String houseNumber;
        /**
         * Kept as a boolean, so the server value maps to true or false.
         */
        private boolean gender;
        private String cityCode;
        /**
         * Kept as one string, with no parsing in this class.
         */
        private String location;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getPhoneNo() { return phoneNo; }
        public String getAddress() { return address; }
        public String getHouseNumber() { return houseNumber; }
        public boolean isGender() { return gender; }
        public String getCityCode() { return cityCode; }
        public String getLocation() { return location; }
    }
}
