/*
 * Holds the order list reply. Its entries are Serializable, so a whole order can travel in an
 * Intent extra, as EvalActivity's "order" extra does. Most entry fields have both a getter and a
 * setter, so code can also build or patch an order locally. addressId, technicianId and tripMode
 * are write-only here, and techPhoneNo and id are read-only. All fields are non-transient, so
 * every one travels when an entry is serialized.
 */
package com.telvomex.yirenanmo.models.resp;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表（status: "1" 未支付, "2" 已支付, "3"/"4" 已取消, "6" 已完成）
 */
public class OrderListResp {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        /**
         * A separate field from orderId. EvalActivity sends orderId, not id.
         */
        private long id;
        private long orderId;
        /**
         * Kept as a string, so code compares it as text, for example "6".
         */
        private String status;
        private String itemImg;
        private String itemName;
        private int itemQty;
        /**
         * Fees stay as server strings, with no number parsing.
         */
        private String totalFee;
        private String itemFee;
        private String transportFee;
        /**
         * A long, with no unit given in this class.
         */
        private long appointTime;
        private String technicianName;
        private String techPhoneNo;
        private String contactPersonName;
        private String phoneNo;
        private String address;
        private String addressId;
        /**
         * technicianId and itemId are ints, while orderId is a long.
         */
        private int technicianId;
        private int itemId;
        private String tripMode;

        /**
         * id has only a getter, so only parsing or serialization sets it.
         */
        public long getId() { return id; }
        public long getOrderId() { return orderId; }
        public void setOrderId(long orderId) { this.orderId = orderId; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getItemImg() { return itemImg; }
        public void setItemImg(String itemImg) { this.itemImg = itemImg; }
        public String getItemName() { return itemName; }
        public void setItemName(String itemName) { this.itemName = itemName; }
        public int getItemQty() { return itemQty; }
        public void setItemQty(int itemQty) { this.itemQty = itemQty; }
        public String getTotalFee() { return totalFee; }
        public void setTotalFee(String totalFee) { this.totalFee = totalFee; }
        public String getItemFee() { return itemFee; }
        public void setItemFee(String itemFee) { this.itemFee = itemFee; }
        public String getTransportFee() { return transportFee; }
        public void setTransportFee(String transportFee) { this.transportFee = transportFee; }
        public long getAppointTime() { return appointTime; }
        public void setAppointTime(long appointTime) { this.appointTime = appointTime; }
        public String getTechnicianName() { return technicianName; }
        public void setTechnicianName(String technicianName) { this.technicianName = technicianName; }
        public String getTechPhoneNo() { return techPhoneNo; }
        /**
         * techPhoneNo has no setter, unlike the other contact fields.
         */
        public String getContactPersonName() { return contactPersonName; }
        public void setContactPersonName(String contactPersonName) { this.contactPersonName = contactPersonName; }
        public String getPhoneNo() { return phoneNo; }
        public void setPhoneNo(String phoneNo) { this.phoneNo = phoneNo; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        /**
         * These three setters have no matching getters. The values are still carried when the bean
         * is serialized.
         */
        public void setAddressId(String addressId) { this.addressId = addressId; }
        public void setTechnicianId(int technicianId) { this.technicianId = technicianId; }
        public int getItemId() { return itemId; }
        public void setItemId(int itemId) { this.itemId = itemId; }
        public void setTripMode(String tripMode) { this.tripMode = tripMode; }
    }
}
