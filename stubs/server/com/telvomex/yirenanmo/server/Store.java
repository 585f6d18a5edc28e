// Stand-in for the app's backend (the real server can't be had): its in-memory state, seeded from
// seed.json (cities, technicians, items, messages, VIP fees, config). Image URLs hold the marker
// {host}, which StandInServer replaces with the address each request came to.
package com.telvomex.yirenanmo.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {
    /**
     * Holds all of the backend's shared state in one object, and every public method locks on it,
     * so the seeded lists and the maps built up by calls are read and changed under the same
     * monitor.
     */
    public static final String HOST = "{host}";

    public static class Config {
        public String tel, qq, reviewState, wxAppId, mchId, payKey;
        public List<String> welcome = new ArrayList<>(), slideshow = new ArrayList<>();
    }

    public static class City {
        public String areaId, name, state;
        public double lat, lng;
    }

    public static class Technician {
        public int id, orderQty;
        public String name, portrait, label, serviceAvl, briefIntroduction, location, imgsIntroduction, phoneNo, cityCode;
        public float valuScore;
        public boolean redCard;
    }

    public static class Item {
        public int id, serviceTime, orderQty;
        public String name, type, img, itemDesc, notice, specImg;
        public BigDecimal price, vipPrice;
        public List<String> imgs = new ArrayList<>();
        public List<Integer> technicianIds = new ArrayList<>();
    }

    public static class Valuation {
        public long orderId, createDate;
        public int itemId;
        public String userId, phoneNo, nickName, valuDetail;
        public float valuScore;
    }

    public static class Message {
        public String userId, title, type, detail; // userId null: sent to everybody
        public long createDate;
    }

    public static class VipFee {
        public String id;
        public BigDecimal vipFee;
        public int calStand;
    }

    public static class User {
        public String userId, phoneNumber, nickName, avatar, sex = "0", unionid;
        public long vipExpireAt;
    }

    public static class Address {
        public String id, userId, name, phoneNo, address, houseNumber, cityCode, location;
        public boolean gender;
    }

    public static class Order {
        public long id, orderId, appointTime, createDate;
        public int itemId, itemQty, technicianId;
        public BigDecimal itemFee, transportFee, totalFee;
        public String userId, status, itemName, itemImg, technicianName, techPhoneNo, addressId, address,
                contactPersonName, phoneNo, tripMode;
    }

    public static class Payment {
        public String prepayid, kind, refId, userId, status = "pending";
        public BigDecimal amount;
    }

    public static class Verify {
        public String certifyId, orderNo, metaInfo;
        public boolean passed;
    }

    public static class Upload {
        public String contentType;
        public byte[] bytes;
    }

    public static class Sms {
        public String code;
        public long expiresAt;
    }

    // seeded
    public Config config = new Config();
    public List<City> cities = new ArrayList<>();
    public List<Technician> technicians = new ArrayList<>();
    public List<Item> items = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<VipFee> vipFees = new ArrayList<>();
    // made by the calls
    public List<User> users = new ArrayList<>();
    /**
     * Each call to tokenFor adds an entry and none is removed, so earlier tokens for the same
     * phone stay valid beside the new one.
     */
    public Map<String, String> tokens = new HashMap<>();          // token -> userId
    public Map<String, Sms> sms = new HashMap<>();                // phone -> last code
    public Map<String, Set<Integer>> marks = new HashMap<>();     // userId -> technician ids
    public Map<String, Set<Integer>> collects = new HashMap<>();  // userId -> item ids (favourites)
    public List<Valuation> valuations = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Payment> payments = new ArrayList<>();
    public Map<String, Verify> verifies = new LinkedHashMap<>();  // certifyId -> session
    public Map<String, Upload> uploads = new HashMap<>();         // file name -> bytes
    public List<JsonObject> feedbacks = new ArrayList<>(), partners = new ArrayList<>(), registrations = new ArrayList<>();
    /**
     * Gson builds Store with its no-argument constructor, so these initial values stay whenever
     * seed.json leaves a key out. With seq at 1000, the first id handed out is 1001.
     */
    public long seq = 1000;

    /**
     * Gson fills same-named fields from the JSON keys. The resource is looked up in Store's own
     * package; if it is missing, getResourceAsStream gives null and the InputStreamReader
     * constructor throws NullPointerException.
     */
    static Store load() {
        return new Gson().fromJson(new InputStreamReader(Store.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8), Store.class);
    }

    /**
     * Users and orders draw on this single counter, so their ids never clash: if a new user gets
     * 1001, the next order gets 1002.
     */
    public synchronized long nextId() {
        return ++seq;
    }

    /** The code last sent by SMS to this phone, or null. */
    public synchronized String smsCode(String phone) {
        // Only the latest code per phone is kept, and expiresAt is not checked here.
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    /** The user with this phone, made if new (as a first SMS login does). */
    public synchronized User userByPhone(String phone) {
        // Lookup and creation happen under one lock, so two logins with the same phone at the same
        // moment cannot make two users. The phone must not be null, since equals is called on it.
        for (User u : users) {
            if (phone.equals(u.phoneNumber)) return u;
        }
        User u = new User();
        // The id is kept as a string, e.g. "1001", which gives the avatar path
        // {host}/files/user1001.png.
        u.userId = "" + nextId();
        u.phoneNumber = phone;
        u.avatar = HOST + "/files/user" + u.userId + ".png";
        users.add(u);
        return u;
    }

    public synchronized User user(String userId) {
        for (User u : users) {
            // An unknown or null userId gives null.
            if (u.userId.equals(userId)) return u;
        }
        return null;
    }

    /** Signs the user in: a fresh token for the header access_token. */
    public synchronized String tokenFor(String phone) {
        // The result is a random UUID with its dashes removed, leaving 32 hex characters.
        String token = UUID.randomUUID().toString().replace("-", "");
        // userByPhone is synchronized on the same object, and Java monitors are reentrant, so this
        // nested call does not block.
        tokens.put(token, userByPhone(phone).userId);
        return token;
    }

    public synchronized Technician technician(int id) {
        for (Technician t : technicians) {
            if (t.id == id) return t;
        }
        return null;
    }

    public synchronized Item item(int id) {
        for (Item i : items) {
            if (i.id == id) return i;
        }
        return null;
    }

    public synchronized Order order(long id) {
        for (Order o : orders) {
            if (o.id == id) return o;
        }
        return null;
    }

    /** Puts an order of the user in with the given status (e.g. "2" paid, "6" finished), at the user's first address if any. */
    public synchronized Order putOrder(String userId, int itemId, int technicianId, String status) {
        // The user's address that comes first in list order is used. With no address, newOrder
        // falls back to the user's phone.
        Address a = null;
        for (Address x : addresses) {
            if (x.userId.equals(userId)) { a = x; break; }
        }
        // The order is fixed at one hour ahead, quantity 1, transport fee 50.00 and trip mode "2".
        // The ids must name an existing user, item and technician, because newOrder reads fields
        // from each one.
        return newOrder(user(userId), item(itemId), technician(technicianId), a,
                System.currentTimeMillis() + 3600_000L, 1, new BigDecimal("50.00"), "2", status);
    }

    synchronized Order newOrder(User u, Item it, Technician t, Address a, long appointTime, int qty,
                                BigDecimal transportFee, String tripMode, String status) {
        Order o = new Order();
        // Both keys get the same value, so either can be used to look the order up.
        o.id = o.orderId = nextId();
        o.userId = u.userId;
        o.status = status;
        o.itemId = it.id;
        o.itemName = it.name;
        // The order takes the item's first image, or an empty string when the item has none.
        o.itemImg = it.imgs.isEmpty() ? "" : it.imgs.get(0);
        o.itemQty = qty;
        // The VIP price applies only while vipExpireAt lies in the future. The default of 0 always
        // gives the normal price.
        o.itemFee = u.vipExpireAt > System.currentTimeMillis() ? it.vipPrice : it.price;
        o.transportFee = transportFee;
        // Fees are multiplied by the quantity before transport is added. For example, 98.00 × 2 +
        // 50.00 gives 246.00; BigDecimal keeps the two-decimal scale.
        o.totalFee = o.itemFee.multiply(BigDecimal.valueOf(qty)).add(transportFee);
        o.technicianId = t.id;
        o.technicianName = t.name;
        o.techPhoneNo = t.phoneNo;
        if (a != null) {
            o.addressId = a.id;
            // Street and house number are joined with no separator between them.
            o.address = a.address + a.houseNumber;
            o.contactPersonName = a.name;
            o.phoneNo = a.phoneNo;
        } else {
            // The chained assignment sets both fields to an empty string, so clients never see
            // null here.
            o.address = o.contactPersonName = "";
            o.phoneNo = u.phoneNumber;
        }
        o.appointTime = appointTime;
        o.tripMode = tripMode;
        o.createDate = System.currentTimeMillis();
        orders.add(o);
        return o;
    }

    /**
     * Creates an insertion-ordered set on first use and stores it in the map, so changes the
     * caller makes to the returned set persist.
     */
    Set<Integer> marksOf(String userId) {
        return marks.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    Set<Integer> collectsOf(String userId) {
        return collects.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }
}
