// Backend stand-in: the hair tab's endpoints (banners, daily news, hair types and image wall),
// the booking tab's area list and the QR verification of the capture screen.
package com.dorvenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class Home {

    static String s(JsonObject o, String f) {
        return Social.s(o, f);
    }

    /** A news row as DaiyNewsBean, with live praise and comment counts. */
    static JsonObject newsBean(Req r, JsonObject n) {
        JsonObject b = new JsonObject();
        for (String f : new String[] {"id", "title", "created_date", "url", "urlImage"}) {
            b.addProperty(f, s(n, f));
        }
        b.addProperty("praiseNum", String.valueOf(Social.praises(r, s(n, "id"), "1").size()));
        b.addProperty("commentNum", String.valueOf(Social.commentCount(r, s(n, "id"), "1")));
        return b;
    }

    /** The home banners (TopticBannerBean): the newest news items; a tap opens the news. */
    static Object banners(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject n : Social.newestFirst(r.store().table("news"))) {
            JsonObject b = newsBean(r, n);
            b.addProperty("type", "0");
            b.addProperty("urlHeadImage", s(n, "urlImage"));
            list.add(b);
        }
        return list;
    }

    /** All news, newest first (the app sends no index). */
    static Object news(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject n : Social.newestFirst(r.store().table("news"))) {
            list.add(newsBean(r, n));
        }
        return list;
    }

    /** styleMessageId: DairyNewsDetailBean; each view counts one read. */
    static Object newsDetail(Req r) {
        JsonObject n = r.store().find("news", r.str("styleMessageId"));
        if (n == null) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "内容不存在");
        }
        n.addProperty("readNum", String.valueOf(Integer.parseInt(s(n, "readNum")) + 1));
        String me = Social.me(r);
        JsonObject d = new JsonObject();
        for (String f : new String[] {"id", "title", "created_date", "content", "contentImage", "readNum"}) {
            d.addProperty(f, s(n, f));
        }
        d.addProperty("isCollect", !me.isEmpty() && Social.collect(r, s(n, "id"), "2", me) != null ? "1" : "0");
        boolean praised = false;
        for (JsonObject p : Social.praises(r, s(n, "id"), "1")) {
            praised |= me.equals(s(p, "customerId"));
        }
        d.addProperty("isPraise", praised ? "1" : "0");
        return d;
    }

    /** All hair types (HairTypeBean; sex "0" female, "1" male); the app filters by sex. */
    static Object hairTypes(Req r) {
        return r.store().table("hairTypes");
    }

    static JsonObject hairCollect(Req r, String imageId, String customerId) {
        for (JsonObject c : r.store().where("hairCollects", "hairImageId", imageId)) {
            if (customerId.equals(s(c, "customerId"))) {
                return c;
            }
        }
        return null;
    }

    /** hairStyleId: the images of one hair type (GoodHairBean) with the caller's collect state. */
    static Object hairImages(Req r) {
        String me = Social.me(r);
        JsonArray list = new JsonArray();
        for (JsonObject h : r.store().where("hairImages", "hairStyleId", r.str("hairStyleId"))) {
            JsonObject b = new JsonObject();
            for (String f : new String[] {"id", "url", "sex", "imageName", "praiseNum"}) {
                b.addProperty(f, s(h, f));
            }
            b.addProperty("isCollect", !me.isEmpty() && hairCollect(r, s(h, "id"), me) != null ? "1" : "0");
            list.add(b);
        }
        return list;
    }

    /** hairImageId, hairImage: toggles the caller's collect of the image; "1" collected, "0" not. */
    static Object hairImageCollect(Req r) {
        String me = s(r.user(), "customerId");
        JsonObject h = r.store().find("hairImages", r.str("hairImageId"));
        if (h == null) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "图片不存在");
        }
        JsonObject c = hairCollect(r, s(h, "id"), me);
        int praise = Integer.parseInt(s(h, "praiseNum"));
        if (c != null) {
            r.store().delete("hairCollects", s(c, "id"));
            h.addProperty("praiseNum", String.valueOf(praise - 1));
            return "0";
        }
        c = new JsonObject();
        c.addProperty("hairImageId", s(h, "id"));
        c.addProperty("hairImage", r.str("hairImage"));
        c.addProperty("customerId", me);
        r.store().insert("hairCollects", c);
        h.addProperty("praiseNum", String.valueOf(praise + 1));
        return "1";
    }

    /** city: {area: [business scopes of that area's shops]}, the groups of the location popup. */
    static Object areas(Req r) {
        Map<String, Set<String>> map = new LinkedHashMap<String, Set<String>>();
        for (JsonObject a : r.store().where("areas", "city", r.str("city"))) {
            Set<String> scopes = new LinkedHashSet<String>();
            for (JsonObject sh : r.store().where("shops", "area", s(a, "name"))) {
                for (String scope : s(sh, "businessScope").split(",")) {
                    if (!scope.isEmpty()) {
                        scopes.add(scope);
                    }
                }
            }
            map.put(s(a, "name"), scopes);
        }
        return map;
    }

    /** code: the scanned text, the key of one of the caller's booked orders; marks it verified. */
    static Object verifyQr(Req r) {
        JsonObject o = r.store().findBy("orders", "key", r.str("code"));
        if (o == null || !s(r.user(), "customerId").equals(s(o, "customerId")) || !"1".equals(s(o, "status"))) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "无效的二维码");
        }
        if ("1".equals(s(o, "verified"))) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "该订单已验证");
        }
        o.addProperty("verified", "1");
        return null;
    }
}
