// Backend stand-in: the settings endpoints (profile, head image, binding, feedback) and the
// message box.
package com.dorvenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings and inbox endpoints: profile fields, head image, third-party binding (a user row holds
 * the bound openid under the platform's name: sina, qq, weixin), feedback ("feedbacks"), and the
 * message box, derived from what other users did to the session user: comments on their posts
 * and replies to them (type 0), praise of their posts (3), @ in comments (4), new followers (5).
 */
public class Settings {

    /** One of sex, birthday, name, signature: stored; answers the head image (the nickname screen reads it). */
    static Object update(Req r) {
        JsonObject u = r.user();
        for (String f : new String[] {"sex", "birthday", "name", "signature"}) {
            if (r.param(f) != null) {
                u.addProperty(f, r.str(f));
            }
        }
        return Social.s(u, "headImage");
    }

    /** Multipart headImage: the stored image's name. */
    static Object headImage(Req r) {
        JsonObject u = r.user();
        if (r.files("headImage").isEmpty()) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "请选择头像");
        }
        u.addProperty("headImage", r.store().saveImage(r.files("headImage").get(0)));
        return Social.s(u, "headImage");
    }

    /** access_token, openid, type (sina|qq|weixin). */
    static Object bind(Req r) {
        JsonObject u = r.user();
        JsonObject other = r.store().findBy("users", r.str("type"), r.str("openid"));
        if (r.str("openid").isEmpty() || other != null && other != u) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "该账号已绑定其他用户");
        }
        u.addProperty(r.str("type"), r.str("openid"));
        return null;
    }

    static Object unbind(Req r) {
        r.user().remove(r.str("type"));
        return null;
    }

    /** comment, type, account. */
    static Object feedback(Req r) {
        JsonObject f = new JsonObject();
        f.addProperty("customerId", Social.s(r.user(), "customerId"));
        for (String k : new String[] {"comment", "type", "account"}) {
            f.addProperty(k, r.str(k));
        }
        f.addProperty("created_date", Social.now());
        r.store().insert("feedbacks", f);
        return null;
    }

    /** type (0, 3, 4, 5), index: MessageCommentData / NotificationData {msgBoxList, type}, newest first. */
    static Object box(Req r) {
        String type = r.str("type");
        List<JsonObject> rows = inbox(r, type);
        if (r.index() == 0) {
            Messages.markRead(r, type, rows.size());
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : Backend.page(rows, r)) {
            list.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("msgBoxList", list);
        d.addProperty("type", type);
        return d;
    }

    /** The session user's inbox of one type, newest first: what other users' actions left for them. */
    static List<JsonObject> inbox(Req r, String type) {
        String me = Social.s(r.user(), "customerId");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if ("5".equals(type)) {
            for (JsonObject f : Social.newestFirst(r.store().where("follows", "to", me))) {
                JsonObject u = Social.user(r, Social.s(f, "from"));
                JsonObject n = new JsonObject();
                n.addProperty("newsId", Social.s(f, "from"));
                n.addProperty("name", "关注");
                n.addProperty("content", (u == null ? "" : Social.s(u, "name")) + " 关注了你");
                n.addProperty("headImage", u == null ? "" : Social.s(u, "headImage"));
                n.addProperty("msgType", "5");
                rows.add(n);
            }
        } else if ("3".equals(type)) {
            for (JsonObject p : Social.newestFirst(r.store().table("praises"))) {
                JsonObject post = "0".equals(Social.s(p, "isOfficial")) ? r.store().find("sns", Social.s(p, "msgId")) : null;
                if (post != null && me.equals(Social.s(post, "customerId")) && !me.equals(Social.s(p, "customerId"))) {
                    rows.add(row(r, p, "赞了你的动态"));
                }
            }
        } else {
            for (JsonObject c : Social.newestFirst(r.store().table("comments"))) {
                JsonObject post = "0".equals(Social.s(c, "isOfficial")) ? r.store().find("sns", Social.s(c, "msgId")) : null;
                boolean mine = post != null && me.equals(Social.s(post, "customerId")) || me.equals(Social.s(c, "answeredId"));
                boolean at = Social.s(c, "toAnswerId").contains("\"" + me + "\"");
                if (!me.equals(Social.s(c, "customerId")) && ("4".equals(type) ? at : mine)) {
                    rows.add(row(r, c, Social.s(c, "comment")));
                }
            }
        }
        return rows;
    }

    /** A comment or praise as an inbox row (MessageCommentBean): msgType 2 a post, 0 a news item. */
    static JsonObject row(Req r, JsonObject c, String content) {
        JsonObject u = Social.user(r, Social.s(c, "customerId"));
        JsonObject m = new JsonObject();
        m.addProperty("answerId", Social.s(c, "customerId"));
        m.addProperty("newsId", Social.s(c, "msgId"));
        m.addProperty("name", u == null ? "" : Social.s(u, "name"));
        m.addProperty("headImage", u == null ? "" : Social.s(u, "headImage"));
        m.addProperty("content", content);
        m.addProperty("created_date", Social.s(c, "created_date"));
        JsonObject post = "0".equals(Social.s(c, "isOfficial")) ? r.store().find("sns", Social.s(c, "msgId")) : null;
        JsonObject news = post == null ? r.store().find("news", Social.s(c, "msgId")) : null;
        m.addProperty("msgType", post != null ? "2" : "0");
        if (post != null) {
            m.add("preview", Social.snsBean(r, post));
        } else if (news != null) {
            JsonObject p = new JsonObject();
            p.addProperty("id", Social.s(news, "id"));
            p.addProperty("title", Social.s(news, "title"));
            p.addProperty("headImage", Social.s(news, "urlImage"));
            p.addProperty("isOfficial", "1");
            m.add("preview", p);
        }
        return m;
    }
}
