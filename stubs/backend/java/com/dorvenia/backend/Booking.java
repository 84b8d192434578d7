// Backend stand-in: the booking endpoints (cities, shops, barbers, services, time slots, orders,
// shop comments and their praise).
package com.dorvenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Booking endpoints (backend stand-in): cities, shops, barbers, their services and time slots,
 * orders that take a slot ("orders": MyOrderBean fields + status; status "0" while being built),
 * shop comments ("shopComments": CommentBean fields + customerId; replies are SNS comments whose
 * msgId is the comment's or one of its replies' id) and their praise ("commentPraises": {commentId, customerId}).
 * Collected flags come from Social's "collects" (type 0 shop, 1 barber).
 */
public class Booking {

    static String s(JsonObject o, String f) {
        return Social.s(o, f);
    }

    static JsonObject copy(JsonObject from, String... fields) {
        JsonObject b = new JsonObject();
        for (String f : fields) {
            b.addProperty(f, s(from, f));
        }
        return b;
    }

    static String collected(Req r, String id, String type) {
        return Social.collect(r, id, type, Social.me(r)) == null ? "0" : "1";
    }

    /** {"cityList": [names]}. */
    static Object cities(Req r) {
        JsonArray names = new JsonArray();
        for (JsonObject c : r.store().table("cities")) {
            names.add(s(c, "name"));
        }
        JsonObject d = new JsonObject();
        d.add("cityList", names);
        return d;
    }

    /** Kilometres from the pos_x / pos_y (latitude, longitude) the app sends to the shop; -1 when none is sent. */
    static double km(Req r, JsonObject sh) {
        if (r.str("pos_x").isEmpty() || r.str("pos_y").isEmpty()) {
            return -1;
        }
        double lat = Math.toRadians(Double.parseDouble(r.str("pos_x")));
        double shopLat = Math.toRadians(Double.parseDouble(s(sh, "pos_x")));
        double lng = Math.toRadians(Double.parseDouble(s(sh, "pos_y")) - Double.parseDouble(r.str("pos_y")));
        return 6371 * Math.acos(Math.min(1, Math.sin(lat) * Math.sin(shopLat) + Math.cos(lat) * Math.cos(shopLat) * Math.cos(lng)));
    }

    /** A distance as the shop rows show it ("850m", "12.3km"); "" when no position is sent. */
    static String distance(Req r, JsonObject sh) {
        double km = km(r, sh);
        return km < 0 ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", km);
    }

    static double num(JsonObject o, String f) {
        return Double.parseDouble(s(o, f));
    }

    /** The sort key of orderBy (ScoreSortPopup): 0 nearest, 1 most orders, 2 best score, 3 / 4 lowest / highest price. */
    static double sortKey(Req r, JsonObject sh) {
        switch (r.str("orderBy")) {
            case "0":
                return km(r, sh);
            case "1":
                return -num(sh, "orderNum");
            case "2":
                return -num(sh, "starScore");
            case "3":
                return num(sh, "averConsumption");
            case "4":
                return -num(sh, "averConsumption");
            default:
                return 0;
        }
    }

    /** SHOP_LIST and the name search: city, area, businessScope, name filter, sorted by orderBy (store order otherwise). */
    static Object shops(Req r) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject sh : r.store().table("shops")) {
            if ((r.str("city").isEmpty() || r.str("city").equals(s(sh, "city")))
                    && (r.str("area").isEmpty() || r.str("area").equals(s(sh, "area")))
                    && s(sh, "businessScope").contains(r.str("businessScope"))
                    && s(sh, "shopName").contains(r.str("name"))) {
                found.add(sh);
            }
        }
        found.sort(Comparator.comparingDouble(sh -> sortKey(r, sh)));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject sh : found) {
            JsonObject b = copy(sh, "id", "photo", "businessScope", "phone", "aliasName", "businessTime",
                    "averConsumption", "address", "starScore", "city", "shopName", "landLine", "orderNum");
            b.addProperty("distance", distance(r, sh));
            rows.add(b);
        }
        return Backend.page(rows, r);
    }

    static JsonObject barberBean(Req r, JsonObject b) {
        JsonObject o = copy(b, "id", "name", "old", "starScore", "photo", "servicePrice", "sex", "position", "orderNum");
        o.addProperty("collected", collected(r, s(b, "id"), "1"));
        return o;
    }

    /** A shop comment as CommentBean, with its replies. */
    static JsonObject commentBean(Req r, JsonObject c) {
        JsonObject o = copy(c, "id", "consumption", "created_date", "comment", "starScore");
        JsonObject u = Social.user(r, s(c, "customerId"));
        JsonObject barber = r.store().find("barbers", s(c, "barberId"));
        o.addProperty("answerId", s(c, "customerId"));
        o.addProperty("shop_id", s(c, "shopId"));
        o.addProperty("barber_id", s(c, "barberId"));
        o.addProperty("order_id", s(c, "orderId"));
        o.addProperty("barberName", barber == null ? "" : s(barber, "name"));
        o.addProperty("name", u == null ? "" : s(u, "name"));
        o.addProperty("headImage", u == null ? "" : s(u, "headImage"));
        o.addProperty("sex", u == null ? "" : s(u, "sex"));
        o.addProperty("isMy", Social.me(r).equals(s(c, "customerId")) ? "1" : "0");
        JsonArray images = c.has("commentImage") ? c.getAsJsonArray("commentImage") : new JsonArray();
        o.add("commentImage", images);
        o.add("commentSmallImage", images);
        List<JsonObject> praises = r.store().where("commentPraises", "commentId", s(c, "id"));
        o.addProperty("praiseNum", String.valueOf(praises.size()));
        o.addProperty("isPraise", "0");
        for (JsonObject p : praises) {
            if (Social.me(r).equals(s(p, "customerId"))) {
                o.addProperty("isPraise", "1");
            }
        }
        JsonArray nodes = new JsonArray();
        List<JsonObject> replies = new ArrayList<JsonObject>(r.store().where("comments", "msgId", s(c, "id")));
        for (int i = 0; i < replies.size(); i++) { // replies to replies belong to the same comment
            replies.addAll(r.store().where("comments", "msgId", s(replies.get(i), "id")));
        }
        for (JsonObject reply : replies) {
            JsonObject ru = Social.user(r, s(reply, "customerId"));
            JsonObject n = copy(reply, "id", "comment", "created_date");
            n.addProperty("answerId", s(reply, "customerId"));
            n.addProperty("name", ru == null ? "" : s(ru, "name"));
            n.addProperty("isMy", Social.me(r).equals(s(reply, "customerId")) ? "1" : "0");
            nodes.add(n);
        }
        o.add("nodeComments", nodes);
        return o;
    }

    static List<JsonObject> comments(Req r, String field, String id) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : Social.newestFirst(r.store().where("shopComments", field, id))) {
            out.add(commentBean(r, c));
        }
        return out;
    }

    /** shopId: ShopDetailResponse with its barbers and first two comments. */
    static Object shopDetail(Req r) {
        JsonObject sh = r.store().find("shops", r.str("shopId"));
        if (sh == null) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "店铺不存在");
        }
        JsonObject d = copy(sh, "id", "shopName", "averConsumption", "address", "phone", "businessTime", "landLine",
                "serviceScore", "effectScore", "environScore", "starScore", "pos_x", "pos_y", "orderNum");
        d.add("photo", sh.getAsJsonArray("photos"));
        JsonArray barbers = new JsonArray();
        for (JsonObject b : r.store().where("barbers", "shopId", s(sh, "id"))) {
            barbers.add(barberBean(r, b));
        }
        d.add("barbers", barbers);
        d.addProperty("barberNum", String.valueOf(barbers.size()));
        List<JsonObject> comments = comments(r, "shopId", s(sh, "id"));
        d.addProperty("commentNum", String.valueOf(comments.size()));
        d.add("comment", Backend.GSON.toJsonTree(comments.subList(0, Math.min(2, comments.size()))));
        d.addProperty("collected", collected(r, s(sh, "id"), "0"));
        return d;
    }

    static Object shopComments(Req r) {
        return Backend.page(comments(r, "shopId", r.str("shopId")), r);
    }

    static Object barberComments(Req r) {
        return Backend.page(comments(r, "barberId", r.str("barberId")), r);
    }

    /** id: BarbersDetailBean with its shop, works and first two comments. */
    static Object barberDetail(Req r) {
        JsonObject b = r.store().find("barbers", r.str("id"));
        if (b == null) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "发型师不存在");
        }
        JsonObject d = copy(b, "id", "name", "old", "servicePrice", "headImage", "sex", "position", "grade", "starScore",
                "number", "orderNum", "introduction", "skills", "effectScore", "serviceScore");
        d.add("workDisplay", b.getAsJsonArray("workDisplay"));
        JsonObject sh = r.store().find("shops", s(b, "shopId"));
        JsonObject shop = copy(sh, "shopName", "area", "address", "businessTime", "phone", "starScore", "city", "pos_x", "pos_y");
        shop.addProperty("shopId", s(sh, "id"));
        d.add("shop", shop);
        List<JsonObject> comments = comments(r, "barberId", s(b, "id"));
        d.add("comment", Backend.GSON.toJsonTree(comments.subList(0, Math.min(2, comments.size()))));
        d.addProperty("collected", collected(r, s(b, "id"), "1"));
        return d;
    }

    /** shopId, barberId: the barber's service names. */
    static Object services(Req r) {
        JsonArray names = new JsonArray();
        for (JsonObject sv : r.store().where("services", "barberId", r.str("barberId"))) {
            names.add(s(sv, "name"));
        }
        return names;
    }

    static boolean taken(Req r, String barberId, String orderDate) {
        for (JsonObject o : r.store().where("orders", "barber_id", barberId)) {
            if (orderDate.equals(s(o, "orderDate")) && !"1".equals(s(o, "cancelType"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * shopId, barberId, dates (yyyyMMdd): {"times": [{value "HH:mm", type}]}, one slot an hour in
     * the shop's business hours; type 1 free, 2 taken by an order, 0 already past.
     */
    static Object times(Req r) throws Exception {
        JsonObject b = r.store().find("barbers", r.str("barberId"));
        String[] hours = s(r.store().find("shops", s(b, "shopId")), "businessTime").split("-");
        String now = new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date());
        JsonArray times = new JsonArray();
        for (int h = Integer.parseInt(hours[0].substring(0, 2)); h < Integer.parseInt(hours[1].substring(0, 2)); h++) {
            String value = String.format("%02d:00", h);
            String orderDate = r.str("dates") + "_" + value.replace(":", "");
            JsonObject t = new JsonObject();
            t.addProperty("value", value);
            t.addProperty("type", orderDate.compareTo(now) < 0 ? "0" : taken(r, s(b, "id"), orderDate) ? "2" : "1");
            times.add(t);
        }
        JsonObject d = new JsonObject();
        d.add("times", times);
        return d;
    }

    /** shopId, barberId, serverName (JSON array), orderDate (yyyyMMdd_HHmm): takes the slot; the order key. */
    static Object createOrder(Req r) throws Exception {
        JsonObject u = r.user();
        JsonObject b = r.store().find("barbers", r.str("barberId"));
        JsonObject sh = r.store().find("shops", r.str("shopId"));
        if (b == null || sh == null) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "发型师不存在");
        }
        if (taken(r, s(b, "id"), r.str("orderDate"))) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "该时段已被预约，请选择其他时间");
        }
        Date when = new SimpleDateFormat("yyyyMMdd_HHmm").parse(r.str("orderDate"));
        JsonObject o = new JsonObject();
        o.addProperty("key", "K" + r.store().nextId());
        o.addProperty("status", "0");
        o.addProperty("customerId", s(u, "customerId"));
        o.add("serverName", JsonParser.parseString(r.str("serverName")));
        o.addProperty("created_date", Social.now());
        o.addProperty("shop_id", s(sh, "id"));
        o.addProperty("shop_name", s(sh, "shopName"));
        o.addProperty("shop_adress", s(sh, "address"));
        o.addProperty("barber_id", s(b, "id"));
        o.addProperty("barber_name", s(b, "name"));
        o.addProperty("barberStar", s(b, "starScore"));
        o.addProperty("barberPosition", s(b, "position"));
        o.addProperty("barberImage", s(b, "headImage"));
        o.addProperty("orderDate", r.str("orderDate"));
        o.addProperty("time", new SimpleDateFormat("HH:mm").format(when));
        o.addProperty("sortDate", new SimpleDateFormat("yyyyMMdd").format(when));
        o.addProperty("day", new SimpleDateFormat("MM-dd").format(when));
        o.addProperty("week", new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(when));
        o.addProperty("cancelType", "0");
        o.addProperty("orderType", "0");
        o.addProperty("isRead", "0");
        r.store().insert("orders", o);
        return s(o, "key");
    }

    /** orderKey, name, phone, [content]: confirms the caller's order. */
    static Object submitOrder(Req r) {
        JsonObject o = r.store().findBy("orders", "key", r.str("orderKey"));
        if (o == null || !s(r.user(), "customerId").equals(s(o, "customerId"))) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "订单不存在");
        }
        o.addProperty("name", r.str("name"));
        o.addProperty("phone", r.str("phone"));
        o.addProperty("content", r.str("content"));
        o.addProperty("status", "1");
        return null;
    }

    /** type (1 shop, 0 barber page), commentId: toggles the caller's praise; the new count. */
    static Object praiseComment(Req r) {
        String me = s(r.user(), "customerId");
        JsonObject mine = null;
        for (JsonObject p : r.store().where("commentPraises", "commentId", r.str("commentId"))) {
            mine = me.equals(s(p, "customerId")) ? p : mine;
        }
        if (mine != null) {
            r.store().delete("commentPraises", s(mine, "id"));
        } else {
            JsonObject p = new JsonObject();
            p.addProperty("commentId", r.str("commentId"));
            p.addProperty("customerId", me);
            r.store().insert("commentPraises", p);
        }
        return String.valueOf(r.store().where("commentPraises", "commentId", r.str("commentId")).size());
    }
}
