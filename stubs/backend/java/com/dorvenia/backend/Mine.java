// Backend stand-in: the "My" endpoints (orders and reviews, collections, default barber, hair
// images, DUANG photos, hair records, own posts, fans and follows).
package com.dorvenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The "My" endpoints (backend stand-in): the user's orders (Booking's "orders"; cancelType "1" when
 * the user cancels; orderType "0" open, "2" past and open to review, "1" reviewed), order reviews
 * (into Booking's "shopComments"), collections (Social's "collects": type 0 shop, 1 barber, 2 news,
 * 5 topic, 6 post), the default barber, collected hair images (Home's "hairCollects"), DUANG photos
 * ("mirrorPhotos": {customerId, name, url, imageName, createDate}), hair records ("hairRecords":
 * {customerId, barberId, comment, images[], created_date}), own posts, fans and follows.
 */
public class Mine {

    static String s(JsonObject o, String f) {
        return Social.s(o, f);
    }

    static String me(Req r) {
        return s(r.user(), "customerId");
    }

    /** An order row as MyOrderBean; customerId is the barber's (the chat target). */
    static JsonObject orderBean(Req r, JsonObject o) {
        JsonObject b = o.deepCopy();
        String now = new SimpleDateFormat("yyyyMMdd_HHmm").format(new Date());
        if ("0".equals(s(o, "orderType")) && s(o, "orderDate").compareTo(now) < 0) {
            b.addProperty("orderType", "2");
        }
        JsonObject barber = r.store().find("barbers", s(o, "barber_id"));
        b.addProperty("customerId", barber == null ? "" : s(barber, "customerId"));
        return b;
    }

    static JsonObject myOrder(Req r, String field, String value) {
        JsonObject o = r.store().findBy("orders", field, value);
        if (o == null || !me(r).equals(s(o, "customerId"))) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "订单不存在");
        }
        return o;
    }

    /**
     * index: the user's submitted orders, newest first; 1003 when there are none at all. Past the
     * last page an empty list: MyOrderLoadCallback toasts "没有更多了~" on it, while its 1003 branch
     * shows the no-orders message and hides the list's headers.
     */
    static Object orderList(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : Social.newestFirst(r.store().where("orders", "customerId", me(r)))) {
            if ("1".equals(s(o, "status"))) {
                rows.add(orderBean(r, o));
            }
        }
        if (rows.isEmpty()) {
            throw new Backend.ApiError(Backend.NO_DATA, "没有订单");
        }
        return rows.subList(Math.min(r.index(), rows.size()), Math.min(rows.size(), r.index() + Backend.PAGE_SIZE));
    }

    static Object orderDetail(Req r) {
        return orderBean(r, myOrder(r, "id", r.str("orderId")));
    }

    /** orderKey: cancels an open order and frees its slot. */
    static Object cancelOrder(Req r) {
        JsonObject o = myOrder(r, "key", r.str("orderKey"));
        if (!"0".equals(s(orderBean(r, o), "orderType")) || !"0".equals(s(o, "cancelType"))) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "该订单不能取消");
        }
        o.addProperty("cancelType", "1");
        o.addProperty("cancelDate", Social.now());
        return null;
    }

    /** Scores, comment, [consumption], files headImage x N: the review of a past order. */
    static Object orderComment(Req r) {
        JsonObject o = myOrder(r, "id", r.str("orderId"));
        if (!"2".equals(s(orderBean(r, o), "orderType"))) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "该订单不能点评");
        }
        JsonObject c = new JsonObject();
        for (String f : new String[] {"shopId", "barberId", "orderId", "comment", "consumption", "starScore",
                "effectScore", "environScore", "serviceScore"}) {
            c.addProperty(f, r.str(f));
        }
        c.addProperty("customerId", me(r));
        c.addProperty("created_date", Social.now());
        JsonArray images = new JsonArray();
        for (Req.Upload f : r.files("headImage")) {
            images.add(r.store().saveImage(f));
        }
        c.add("commentImage", images);
        r.store().insert("shopComments", c);
        o.addProperty("orderType", "1");
        return null;
    }

    static JsonObject row(JsonObject from, String... fields) {
        JsonObject b = new JsonObject();
        for (String f : fields) {
            b.addProperty(f, s(from, f));
        }
        return b;
    }

    /** type (0 shop, 1 barber, 2 news, 5 topic, 6 post), index: the user's collections, newest first. */
    static Object collections(Req r) {
        String type = r.str("type");
        List<JsonElement> rows = new ArrayList<JsonElement>();
        for (JsonObject c : Social.newestFirst(r.store().where("collects", "customerId", me(r)))) {
            if (!type.equals(s(c, "type"))) {
                continue;
            }
            String id = s(c, "collectId");
            if ("0".equals(type) && r.store().find("shops", id) != null) {
                JsonObject b = row(r.store().find("shops", id), "photo", "averConsumption", "area", "starScore", "orderNum");
                b.addProperty("id", id);
                b.addProperty("shopId", id);
                b.addProperty("name", s(r.store().find("shops", id), "shopName"));
                b.addProperty("distance", Booking.distance(r, r.store().find("shops", id)));
                rows.add(b);
            } else if ("1".equals(type) && r.store().find("barbers", id) != null) {
                JsonObject bb = r.store().find("barbers", id);
                JsonObject b = row(bb, "starScore", "headImage", "shopId", "customerId", "name", "position", "orderNum");
                JsonObject sh = r.store().find("shops", s(bb, "shopId"));
                b.addProperty("id", id);
                b.addProperty("barberId", id);
                b.addProperty("shopName", s(sh, "shopName"));
                b.addProperty("address", s(sh, "address"));
                rows.add(b);
            } else if ("2".equals(type) && r.store().find("news", id) != null) {
                JsonObject n = r.store().find("news", id);
                JsonObject b = row(n, "title", "created_date", "url");
                b.addProperty("id", id);
                b.addProperty("newsId", id);
                b.addProperty("urlHeadImage", s(n, "urlImage"));
                rows.add(b);
            } else if ("5".equals(type) && r.store().find("topics", id) != null) {
                rows.add(Social.topicRow(r, r.store().find("topics", id)));
            } else if ("6".equals(type) && r.store().find("sns", id) != null) {
                rows.add(Social.snsBean(r, r.store().find("sns", id)));
            }
        }
        return Backend.page(rows, r);
    }

    /** type, collectIds (comma separated): uncollects them. */
    static Object cancelCollections(Req r) {
        for (String id : r.str("collectIds").split(",")) {
            Social.setCollect(r, id.trim(), r.str("type"), false);
        }
        return null;
    }

    /** barberId, add (1 set, 0 clear): the user's default barber; the barber id set. */
    static Object defaultBarber(Req r) {
        JsonObject u = r.user();
        if ("1".equals(r.str("add"))) {
            if (r.store().find("barbers", r.str("barberId")) == null) {
                throw new Backend.ApiError(Backend.SHOW_MSG, "发型师不存在");
            }
            u.addProperty("defaultBarberId", r.str("barberId"));
            return r.str("barberId");
        }
        u.remove("defaultBarberId");
        return "";
    }

    /** The hair images the user collected (MyHairCollectBean: id = image id, name = its image name). */
    static Object hairCollects(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : Social.newestFirst(r.store().where("hairCollects", "customerId", me(r)))) {
            JsonObject h = r.store().find("hairImages", s(c, "hairImageId"));
            if (h != null) {
                JsonObject b = row(h, "id", "url");
                b.addProperty("name", s(h, "imageName"));
                list.add(b);
            }
        }
        return list;
    }

    static Object duangs(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject m : Social.newestFirst(r.store().where("mirrorPhotos", "customerId", me(r)))) {
            list.add(row(m, "name", "url", "imageName", "createDate", "width", "height"));
        }
        return list;
    }

    /** mirrorPhotoName: deletes the user's DUANG photo of that image name. */
    static Object deleteDuang(Req r) {
        for (JsonObject m : r.store().where("mirrorPhotos", "imageName", r.str("mirrorPhotoName"))) {
            if (me(r).equals(s(m, "customerId"))) {
                r.store().delete("mirrorPhotos", s(m, "id"));
            }
        }
        return null;
    }

    /** index: the user's hair records (HairRecordBean), newest first; [] when there are none. */
    static Object hairRecords(Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject h : Social.newestFirst(r.store().where("hairRecords", "customerId", me(r)))) {
            JsonObject b = row(h, "id", "comment", "created_date");
            b.add("images", h.get("images"));
            JsonObject barber = r.store().find("barbers", s(h, "barberId"));
            if (barber != null) {
                b.addProperty("barber", s(barber, "name"));
                b.addProperty("position", s(barber, "position"));
                b.addProperty("shopname", s(r.store().find("shops", s(barber, "shopId")), "shopName"));
            }
            rows.add(b);
        }
        // an empty first page is an empty list (HairRecordActivity clears a refresh only on data)
        return rows.isEmpty() && r.index() == 0 ? rows : Backend.page(rows, r);
    }

    /** [comment], [barberId], share (1 also posts it), file headImage: a new hair record. */
    static Object addHairRecord(Req r) {
        JsonArray images = new JsonArray();
        for (Req.Upload f : r.files("headImage")) {
            images.add(r.store().saveImage(f));
        }
        if (images.size() == 0) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "请添加照片");
        }
        JsonObject h = new JsonObject();
        h.addProperty("customerId", me(r));
        h.addProperty("barberId", r.str("barberId"));
        h.addProperty("comment", r.str("comment"));
        h.add("images", images);
        h.addProperty("created_date", Social.now());
        r.store().insert("hairRecords", h);
        if ("1".equals(r.str("share"))) {
            JsonObject post = new JsonObject();
            post.addProperty("customerId", me(r));
            post.addProperty("title", r.str("comment"));
            post.addProperty("content", r.str("comment"));
            post.add("images", images);
            post.add("topics", new JsonArray());
            post.addProperty("created_date", Social.now());
            r.store().insert("sns", post);
        }
        return null;
    }

    /** recordIds (comma separated): deletes the user's records. */
    static Object deleteHairRecords(Req r) {
        for (String id : r.str("recordIds").split(",")) {
            JsonObject h = r.store().find("hairRecords", id.trim());
            if (h != null && me(r).equals(s(h, "customerId"))) {
                r.store().delete("hairRecords", id.trim());
            }
        }
        return null;
    }

    /** index: the user's own posts, newest first. */
    static Object mySns(Req r) {
        return Social.snsBeans(r, Backend.page(Social.newestFirst(r.store().where("sns", "customerId", me(r))), r));
    }

    static List<JsonObject> users(Req r, String field, String customerId, String other) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject f : Social.newestFirst(r.store().where("follows", field, customerId))) {
            JsonObject u = Social.user(r, s(f, other));
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    /** index, customerId: FansData {fansList} of those who follow the user. */
    static Object fans(Req r) {
        JsonObject d = new JsonObject();
        d.add("fansList", Social.userRows(r, Backend.page(users(r, "to", r.str("customerId"), "from"), r)));
        return d;
    }

    /** index, customerId: SnsAttentionData {friendList} of those the user follows. */
    static Object focuses(Req r) {
        JsonObject d = new JsonObject();
        d.add("friendList", Social.userRows(r, Backend.page(users(r, "from", r.str("customerId"), "to"), r)));
        return d;
    }
}
