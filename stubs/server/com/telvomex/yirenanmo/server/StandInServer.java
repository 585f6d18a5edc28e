// Stand-in for the app's backend (the real server can't be had): a small HTTP server on the JDK's
// com.sun.net.httpserver that serves every path the app calls, whatever the host, always HTTP 200
// with {"code":..,"msg":"..","data":..}, answering from the request and its in-memory Store.
// It also serves the images it hands out (GET /files/<name>: uploads, or solid-colour PNGs).
package com.telvomex.yirenanmo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final Store store = Store.load();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    // ---- one request ----

    /** The parameters of a request (query, JSON, form or multipart fields in one object), its files and caller. */
    private static class Req {
        JsonObject p = new JsonObject();
        List<Store.Upload> files = new ArrayList<>();
        Store.User user;
        String token;

        String s(String k) {
            JsonElement e = p.get(k);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        double d(String k) {
            String v = s(k).trim();
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        }

        long l(String k) {
            return (long) d(k);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            if (path.matches("/(user|private)AggrementA\\.html")) {
                String title = path.startsWith("/user") ? "用户协议" : "隐私政策";
                // These pages do not carry the real user agreement or privacy policy text; each is
                // a one-line page showing its title.
                send(ex, "text/html;charset=utf-8", ("<html><body><h1>" + title + "</h1><p>本页为替身服务器提供的" + title + "。</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = read(ex);
            JsonObject out;
            synchronized (store) {
                r.token = ex.getRequestHeaders().getFirst("access_token");
                String uid = r.token == null ? null : store.tokens.get(r.token);
                r.user = uid == null ? null : store.user(uid);
                out = route(path, r);
            }
            send(ex, "application/json;charset=utf-8", GSON.toJson(out).replace(Store.HOST, base).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, "application/json;charset=utf-8", GSON.toJson(env(500, "服务器错误：" + e, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        putForm(r.p, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) return r;
        if (type.contains("multipart/")) {
            readMultipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.contains("x-www-form-urlencoded")) {
            putForm(r.p, new String(body, StandardCharsets.UTF_8));
        } else {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) r.p.add(f.getKey(), f.getValue());
            }
        }
        return r;
    }

    private static void putForm(JsonObject p, String form) {
        if (form == null || form.isEmpty()) return;
        for (String kv : form.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            p.addProperty(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body: parts with a filename are files (in order), the others fields. */
    private static void readMultipart(Req r, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2); // drop the CRLF before the delimiter
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null) {
                Store.Upload u = new Store.Upload();
                u.bytes = data;
                u.contentType = "application/octet-stream";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) u.contentType = line.substring(13).trim();
                }
                r.files.add(u);
            } else if (name != null) {
                r.p.addProperty(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- answers ----

    private static JsonObject env(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject ok(Object data) {
        return env(200, "成功", data);
    }

    private static JsonObject fail(int code, String msg) {
        return env(code, msg, null);
    }

    private static JsonObject tree(Object o) {
        return GSON.toJsonTree(o).getAsJsonObject();
    }

    private JsonObject route(String path, Req r) {
        long now = System.currentTimeMillis();
        switch (path) {
            // config
            case "/config/basiciInfo": {
                JsonObject d = new JsonObject();
                d.addProperty("tel", store.config.tel);
                d.addProperty("qq", store.config.qq);
                d.addProperty("remark", GSON.toJson(Collections.singletonMap("welcome", store.config.welcome)));
                return ok(d);
            }
            case "/config/slideshowImgs": {
                JsonArray a = new JsonArray();
                for (String url : store.config.slideshow) {
                    JsonObject o = new JsonObject();
                    o.addProperty("imgUrl", url);
                    a.add(o);
                }
                return ok(a);
            }
            case "/config/androidSwitcher":
                return ok(store.config.reviewState);
            // login
            case "/login/smsSend": {
                String phone = r.s("phoneNo");
                if (!phone.matches("1\\d{10}")) return fail(400, "手机号格式不正确");
                Store.Sms s = new Store.Sms();
                s.code = String.format("%06d", random.nextInt(1000000));
                s.expiresAt = now + 5 * 60_000L;
                store.sms.put(phone, s);
                // No text message is sent: the code only goes to this server's standard output, so
                // whoever signs in must read it from the console, and it stays valid for the five
                // minutes set above.
                System.out.println("[SMS to " + phone + "] 您的验证码是 " + s.code + "，5分钟内有效。");
                return env(200, "发送成功", null);
            }
            case "/login/smsLogin": {
                String phone = r.s("phoneNo");
                Store.Sms s = store.sms.get(phone);
                if (s == null || s.expiresAt < now || !s.code.equals(r.s("verifyCode"))) return fail(400, "验证码错误或已过期");
                store.sms.remove(phone);
                Store.User u = store.userByPhone(phone);
                if (!r.s("unionid").isEmpty()) bindWx(u, r.s("unionid"));
                return ok(login(u));
            }
            case "/login/wxLogin": {
                String id = wxId(r.s("code"));
                for (Store.User u : store.users) {
                    if (id.equals(u.unionid)) return ok(login(u));
                }
                return env(303, "请绑定手机号", id);
            }
            case "/technician/list": {
                List<Store.Technician> list = new ArrayList<>();
                for (Store.Technician t : store.technicians) {
                    if (t.name.contains(r.s("name").trim())) list.add(t);
                }
                return ok(list);
            }
            case "/technician/detail": {
                Store.Technician t = store.technician((int) r.l("id"));
                if (t == null) return fail(404, "技师不存在");
                JsonObject o = tree(t);
                int count = 0;
                for (Map.Entry<String, Set<Integer>> e : store.marks.entrySet()) {
                    if (e.getValue().contains(t.id)) count++;
                }
                boolean mark = r.user != null && store.marksOf(r.user.userId).contains(t.id);
                o.addProperty("markQty", "" + count);
                o.addProperty("mark", mark);
                return ok(o);
            }
            case "/item/list": {
                List<Store.Item> list = new ArrayList<>();
                for (Store.Item i : store.items) {
                    if ((r.s("type").isEmpty() || r.s("type").equals(i.type))
                            && (r.l("technicianId") == 0 || i.technicianIds.contains((int) r.l("technicianId")))) list.add(i);
                }
                return ok(list);
            }
            case "/item/detail": {
                Store.Item i = store.item((int) r.l("id"));
                if (i == null) return fail(404, "项目不存在");
                JsonObject o = tree(i);
                JsonArray imgs = new JsonArray();
                for (String url : i.imgs) {
                    JsonObject u = new JsonObject();
                    u.addProperty("url", url);
                    imgs.add(u);
                }
                o.add("itemImgs", imgs);
                List<Store.Valuation> vals = new ArrayList<>();
                for (Store.Valuation v : store.valuations) {
                    if (v.itemId == i.id) vals.add(v);
                }
                vals.sort(Comparator.comparingLong((Store.Valuation v) -> v.createDate).reversed());
                o.add("itemValuations", GSON.toJsonTree(vals));
                boolean collect = r.user != null && store.collectsOf(r.user.userId).contains(i.id);
                o.addProperty("collect", collect);
                return ok(o);
            }
            case "/city/list": {
                List<Store.City> list = new ArrayList<>();
                for (Store.City c : store.cities) {
                    if (r.s("state").isEmpty() || r.s("state").equals(c.state)) list.add(c);
                }
                return ok(list);
            }
            case "/user/vipFees":
                return ok(store.vipFees);
            case "/feedback/add":
                return keep(store.feedbacks, r);
            case "/cityPartner/add":
                return keep(store.partners, r);
            // recruitment
            case "/technician/initSmartVerify": {
                Store.Verify v = new Store.Verify();
                v.certifyId = UUID.randomUUID().toString().replace("-", "");
                v.orderNo = "SV" + now + store.nextId();
                v.metaInfo = r.s("metaInfo");
                if (v.metaInfo.startsWith("%")) v.metaInfo = URLDecoder.decode(v.metaInfo, StandardCharsets.UTF_8); // the app encodes it once more
                store.verifies.put(v.certifyId, v);
                JsonObject d = new JsonObject();
                d.addProperty("certifyId", v.certifyId);
                d.addProperty("orderNo", v.orderNo);
                return ok(d);
            }
            case "/technician/describeSmartVerify": {
                Store.Verify v = store.verifies.get(r.s("certifyId"));
                if (v == null) return fail(400, "认证未通过");
                // Any certifyId that initSmartVerify handed out passes on its first query, with no
                // identity check at all; an unknown id is the only way to fail.
                v.passed = true;
                return env(200, "认证通过", null);
            }
            case "/technician/uploadImgs": {
                if (r.files.isEmpty()) return fail(400, "没有收到文件");
                List<String> urls = new ArrayList<>();
                for (Store.Upload u : r.files) {
                    String name = "up" + store.nextId() + (u.contentType.contains("png") ? ".png" : ".jpg");
                    store.uploads.put(name, u);
                    urls.add(Store.HOST + "/files/" + name);
                }
                return ok(urls);
            }
            case "/technician/employRegistM": {
                for (Store.Verify v : store.verifies.values()) {
                    if (v.passed && v.orderNo.equals(r.s("orderNo"))) return keep(store.registrations, r);
                }
                return fail(400, "请先完成实名认证");
            }
            default:
                return userRoute(path, r, now);
        }
    }

    /** The calls that need a signed-in user. */
    private JsonObject userRoute(String path, Req r, long now) {
        Store.User u = r.user;
        if (u == null) {
            return path.matches("/(login|technician|item|address|user|msg)/\\w+") ? fail(401, "请先登录") : fail(404, "无此接口：" + path);
        }
        switch (path) {
            case "/login/info":
                return ok(info(u));
            case "/login/bindWX":
                bindWx(u, wxId(r.s("code")));
                return env(200, "绑定成功", info(u));
            case "/login/logout":
                store.tokens.remove(r.token);
                return env(200, "已退出", null);
            case "/technician/mark":
            case "/item/collect": {
                boolean tech = path.startsWith("/technician");
                int id = (int) r.l("id");
                if (tech ? store.technician(id) == null : store.item(id) == null) return fail(404, tech ? "技师不存在" : "项目不存在");
                Set<Integer> set = tech ? store.marksOf(u.userId) : store.collectsOf(u.userId);
                if (r.l(tech ? "isMark" : "isCollect") == 1) set.add(id);
                else set.remove(id);
                return ok(null);
            }
            case "/technician/markList": {
                List<Store.Technician> list = new ArrayList<>();
                for (int id : store.marksOf(u.userId)) list.add(store.technician(id));
                return ok(list);
            }
            case "/item/collectList": {
                List<Store.Item> list = new ArrayList<>();
                for (int id : store.collectsOf(u.userId)) list.add(store.item(id));
                return ok(list);
            }
            // orders
            case "/item/appoint": {
                Store.Address a = address(u, r.s("addressId"));
                Store.Item it = store.item((int) r.l("itemId"));
                Store.Technician t = store.technician((int) r.l("technicianId"));
                if (a == null || it == null || t == null) return fail(400, a == null ? "请选择服务地址" : it == null ? "项目不存在" : "技师不存在");
                Store.Order o = store.newOrder(u, it, t, a, r.l("appointTime"), Math.max(1, (int) r.l("itemQty")),
                        BigDecimal.valueOf(r.d("transportFee")).setScale(2, RoundingMode.HALF_UP), r.s("tripMode"), "1");
                Store.Message m = new Store.Message();
                m.userId = u.userId;
                m.title = "下单成功";
                m.type = "订单消息";
                m.detail = "您已预约" + t.name + "的" + it.name + "，请尽快支付。";
                m.createDate = now;
                store.messages.add(m);
                JsonObject d = tree(o);
                d.addProperty("orderID", o.orderId);
                d.addProperty("itemPrice", o.itemFee);
                return ok(d);
            }
            case "/item/orderList": {
                String st = r.s("orderStatus");
                List<Store.Order> list = new ArrayList<>();
                for (Store.Order o : store.orders) {
                    // the finish tab ("2") also lists finished orders ("6"), the cancel tab ("3") refunded ones ("4")
                    if (o.userId.equals(u.userId) && (st.isEmpty() || st.equals(o.status)
                            || st.equals("2") && o.status.equals("6") || st.equals("3") && o.status.equals("4"))) list.add(o);
                }
                list.sort(Comparator.comparingLong((Store.Order o) -> o.id).reversed());
                return ok(list);
            }
            case "/item/appointCancel":
                return setStatus(u, r.l("orderId"), "1", "3", "该订单不能取消", "取消成功");
            case "/item/refund":
                return setStatus(u, r.l("id"), "2", "4", "该订单不能退款", "退款成功");
            case "/item/pay": {
                Store.Order o = store.order(r.l("orderId"));
                if (o == null || !o.userId.equals(u.userId) || !"1".equals(o.status)) return fail(400, "该订单不能支付");
                return ok(payOrder(u, "order", "" + o.orderId, o.totalFee));
            }
            case "/user/vipCharge":
                for (Store.VipFee f : store.vipFees) {
                    if (f.id.equals(r.s("feeId"))) return ok(payOrder(u, "vip", f.id, f.vipFee));
                }
                return fail(404, "套餐不存在");
            case "/item/valuation": {
                Store.Order o = store.order(r.l("orderId"));
                if (o == null || !o.userId.equals(u.userId) || !"6".equals(o.status)) return fail(400, "该订单不能评价");
                Store.Valuation v = new Store.Valuation();
                v.orderId = o.orderId;
                v.itemId = o.itemId;
                v.userId = u.userId;
                v.phoneNo = u.phoneNumber;
                v.nickName = u.nickName;
                v.valuScore = (float) r.d("valuScore");
                v.valuDetail = r.s("content");
                v.createDate = now;
                store.valuations.add(v);
                return env(200, "评价成功", null);
            }
            // addresses
            case "/address/list": {
                List<Store.Address> list = new ArrayList<>();
                for (Store.Address a : store.addresses) {
                    if (a.userId.equals(u.userId)) list.add(a);
                }
                return ok(list);
            }
            case "/address/add":
            case "/address/update": {
                Store.Address a;
                if (path.endsWith("add")) {
                    a = new Store.Address();
                    a.id = "" + store.nextId();
                    a.userId = u.userId;
                    store.addresses.add(a);
                } else if ((a = address(u, r.s("id"))) == null) {
                    return fail(404, "地址不存在");
                }
                a.name = r.s("name");
                a.phoneNo = r.s("phoneNo");
                a.address = r.s("address");
                a.houseNumber = r.s("houseNumber");
                a.cityCode = r.p.has("cityCode") && !r.p.get("cityCode").isJsonNull() ? r.s("cityCode") : null;
                a.location = r.s("location");
                a.gender = r.l("mr") == 1;
                return ok(a);
            }
            case "/address/delete": {
                Store.Address a = address(u, r.s("id"));
                if (a == null) return fail(404, "地址不存在");
                store.addresses.remove(a);
                return env(200, "删除成功", null);
            }
            case "/msg/list": {
                List<Store.Message> list = new ArrayList<>();
                for (Store.Message m : store.messages) {
                    if (m.userId == null || m.userId.equals(u.userId)) list.add(m);
                }
                list.sort(Comparator.comparingLong((Store.Message m) -> m.createDate).reversed());
                return ok(list);
            }
            default:
                return fail(404, "无此接口：" + path);
        }
    }

    private Store.Address address(Store.User u, String id) {
        for (Store.Address a : store.addresses) {
            if (a.id.equals(id) && a.userId.equals(u.userId)) return a;
        }
        return null;
    }

    private JsonObject setStatus(Store.User u, long id, String from, String to, String refused, String done) {
        Store.Order o = store.order(id);
        if (o == null || !o.userId.equals(u.userId) || !from.equals(o.status)) return fail(400, refused);
        o.status = to;
        return env(200, done, null);
    }

    /** Keeps a form (feedback, partner application, registration) with the caller's id when signed in. */
    private static JsonObject keep(List<JsonObject> list, Req r) {
        JsonObject o = r.p.deepCopy();
        if (r.user != null) o.addProperty("userId", r.user.userId);
        o.addProperty("createDate", System.currentTimeMillis());
        list.add(o);
        return env(200, "提交成功", null);
    }

    private JsonObject login(Store.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, u.userId);
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.addProperty("userId", u.userId);
        return d;
    }

    private static JsonObject info(Store.User u) {
        JsonObject d = new JsonObject();
        d.addProperty("userId", u.userId);
        d.addProperty("phoneNumber", u.phoneNumber);
        d.addProperty("nickName", u.nickName);
        d.addProperty("avatar", u.avatar);
        d.addProperty("sex", u.sex);
        d.addProperty("bindWX", u.unionid != null);
        d.addProperty("vipFlag", u.vipExpireAt > System.currentTimeMillis() ? "1" : "0");
        d.addProperty("vipExpireAt", u.vipExpireAt);
        return d;
    }

    /** WeChat's auth code stands for an account: the same code always gives the same id. */
    private static String wxId(String code) {
        // WeChat would exchange the one-time code for the account's unionid, but here the id is
        // the first 16 hex digits of the code's SHA-1, so different codes give different ids
        // unless those 64 bits collide.
        return "wx_" + hex(digest("SHA-1", code)).substring(0, 16);
    }

    private static void bindWx(Store.User u, String unionid) {
        u.unionid = unionid;
        // No WeChat profile is fetched: the name ends with the id's last four characters, and the
        // avatar URL names a file that serveFile draws as a solid-colour square. Sex comes from
        // the character at index 3; for an id from wxId that is the first hex digit, so a '3' is
        // odd and gives "2".
        u.nickName = "微信用户" + unionid.substring(unionid.length() - 4);
        u.avatar = Store.HOST + "/files/" + unionid + ".png";
        u.sex = Character.digit(unionid.charAt(3), 16) % 2 == 0 ? "1" : "2";
    }

    /** A payment order with the fields WeChat's APP pay takes, signed with MD5 over the sorted fields and the key. */
    private JsonObject payOrder(Store.User u, String kind, String refId, BigDecimal amount) {
        Store.Payment p = new Store.Payment();
        // WeChat Pay would have to issue this prepayid for an order placed with it. Here the id is
        // made up from the time and a store counter, and the payment is only recorded in
        // store.payments.
        p.prepayid = "wx" + System.currentTimeMillis() + store.nextId();
        p.kind = kind;
        p.refId = refId;
        p.userId = u.userId;
        p.amount = amount;
        store.payments.add(p);
        Map<String, String> f = new TreeMap<>();
        f.put("appid", store.config.wxAppId);
        f.put("partnerid", store.config.mchId);
        f.put("prepayid", p.prepayid);
        f.put("package", "Sign=WXPay");
        f.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        f.put("timestamp", "" + System.currentTimeMillis() / 1000);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        sb.append("key=").append(store.config.payKey);
        JsonObject d = new JsonObject();
        for (Map.Entry<String, String> e : f.entrySet()) d.addProperty(e.getKey(), e.getValue());
        d.addProperty("sign", hex(digest("MD5", sb.toString())).toUpperCase());
        return d;
    }

    private static byte[] digest(String alg, String s) {
        try {
            return MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- files ----

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Store.Upload u;
        synchronized (store) {
            u = store.uploads.get(name);
        }
        // A name that was never uploaded still gets a 96x96 PNG instead of a missing-file answer.
        // Its colour comes from the name's hash, and the OR with 0x404040 keeps each channel at
        // 0x40 or more, so made-up avatar URLs always show an image.
        if (u != null) send(ex, u.contentType, u.bytes);
        else send(ex, "image/png", png(0x404040 | name.hashCode() & 0xFFFFFF, 96, 96));
    }

    /** A w x h PNG of one colour. */
    private static byte[] png(int rgb, int w, int h) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
