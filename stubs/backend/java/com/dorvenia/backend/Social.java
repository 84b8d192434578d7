// Backend stand-in: the SNS endpoints (posts, comments, praise, collections, follows, topics,
// friends).
package com.dorvenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * SNS endpoints: posts ("sns": {id, customerId, title, content, images[], created_date, topics[] or
 * topicMsgId}), comments ("comments": {msgId, isOfficial, customerId, comment, answeredId,
 * toAnswerId, created_date}), praise ("praises": {msgId, isOfficial, customerId}), collections
 * ("collects": {collectId, type, customerId}; type 5 topic, 6 post), follows ({from, to}), topics,
 * contacts matched against registered accounts, Weibo friends ("weiboFriends": {openid, platId,
 * screen_name}).
 */
public class Social {

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String s(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    static String me(Req r) {
        JsonObject u = r.optUser();
        return u == null ? "" : s(u, "customerId");
    }

    static JsonObject user(Req r, String customerId) {
        return r.store().findBy("users", "customerId", customerId);
    }

    static boolean follows(Req r, String from, String to) {
        for (JsonObject f : r.store().where("follows", "from", from)) {
            if (to.equals(s(f, "to"))) {
                return true;
            }
        }
        return false;
    }

    /** "2" mutual, "1" following, "0" not. */
    static String focus(Req r, String from, String to) {
        return !follows(r, from, to) ? "0" : follows(r, to, from) ? "2" : "1";
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<JsonObject>(rows);
        Collections.reverse(out);
        return out;
    }

    static List<JsonObject> praises(Req r, String msgId, String isOfficial) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : r.store().where("praises", "msgId", msgId)) {
            if (isOfficial.equals(s(p, "isOfficial"))) {
                out.add(p);
            }
        }
        return out;
    }

    static int commentCount(Req r, String msgId, String isOfficial) {
        int n = 0;
        for (JsonObject c : r.store().where("comments", "msgId", msgId)) {
            n += isOfficial.equals(s(c, "isOfficial")) ? 1 : 0;
        }
        return n;
    }

    static JsonObject collect(Req r, String collectId, String type, String customerId) {
        for (JsonObject c : r.store().where("collects", "collectId", collectId)) {
            if (type.equals(s(c, "type")) && customerId.equals(s(c, "customerId"))) {
                return c;
            }
        }
        return null;
    }

    static List<String> topicIds(JsonObject post) {
        List<String> ids = new ArrayList<String>();
        if (post.has("topics")) {
            for (JsonElement e : post.getAsJsonArray("topics")) {
                ids.add(e.getAsString());
            }
        } else if (!s(post, "topicMsgId").isEmpty()) {
            ids.add(s(post, "topicMsgId"));
        }
        return ids;
    }

    /** A post as the viewer sees it (SnsBean). */
    static JsonObject snsBean(Req r, JsonObject post) {
        String me = me(r);
        String author = s(post, "customerId");
        JsonObject u = user(r, author);
        JsonObject b = new JsonObject();
        for (String f : new String[] {"id", "title", "content", "created_date"}) {
            b.addProperty(f, s(post, f));
        }
        b.addProperty("customerId", author);
        b.addProperty("accountId", author);
        b.addProperty("name", u == null ? "" : s(u, "name"));
        b.addProperty("headImage", u == null ? "" : s(u, "headImage"));
        b.addProperty("sex", u == null ? "" : s(u, "sex"));
        b.add("images", post.get("images"));
        b.add("smallImg", post.get("images"));
        List<JsonObject> praises = praises(r, s(post, "id"), "0");
        b.addProperty("praiseNum", String.valueOf(praises.size()));
        b.addProperty("commentNum", String.valueOf(commentCount(r, s(post, "id"), "0")));
        boolean praised = false;
        for (JsonObject p : praises) {
            praised |= me.equals(s(p, "customerId"));
        }
        b.addProperty("isPraise", praised ? "1" : "0");
        b.addProperty("isMine", me.equals(author) ? "1" : "0");
        b.addProperty("isFocus", me.isEmpty() ? "0" : focus(r, me, author));
        b.addProperty("isOfficial", "0");
        JsonArray topics = new JsonArray();
        for (String id : topicIds(post)) {
            JsonObject t = r.store().find("topics", id);
            if (t != null) {
                JsonObject tb = new JsonObject();
                tb.addProperty("id", id);
                tb.addProperty("type", s(t, "type"));
                tb.addProperty("title", s(t, "title"));
                topics.add(tb);
            }
        }
        b.add("partInTopic", topics);
        return b;
    }

    static JsonArray snsBeans(Req r, List<JsonObject> posts) {
        JsonArray a = new JsonArray();
        for (JsonObject p : posts) {
            a.add(snsBean(r, p));
        }
        return a;
    }

    /** A user as a list row: SnsAttentionBean, FriendInfo and ZanUserBean keys together. */
    static JsonObject userRow(Req r, JsonObject u) {
        String cid = s(u, "customerId");
        JsonObject b = new JsonObject();
        b.addProperty("id", cid);
        b.addProperty("customerId", cid);
        b.addProperty("accountId", cid);
        b.addProperty("account_id", cid);
        b.addProperty("account", s(u, "account"));
        b.addProperty("name", s(u, "name"));
        b.addProperty("screen_name", s(u, "name"));
        b.addProperty("photo", s(u, "headImage"));
        b.addProperty("headImage", s(u, "headImage"));
        b.addProperty("sex", s(u, "sex"));
        b.addProperty("registered", "1");
        b.addProperty("isMine", cid.equals(me(r)) ? "1" : "0");
        b.addProperty("isFocus", me(r).isEmpty() ? "0" : focus(r, me(r), cid));
        JsonArray images = new JsonArray();
        for (JsonObject p : newestFirst(r.store().where("sns", "customerId", cid))) {
            for (JsonElement e : p.getAsJsonArray("images")) {
                if (images.size() < 4) {
                    images.add(e);
                }
            }
        }
        b.add("images", images);
        b.add("smallImg", images);
        return b;
    }

    static JsonArray userRows(Req r, List<JsonObject> users) {
        JsonArray a = new JsonArray();
        for (JsonObject u : users) {
            a.add(userRow(r, u));
        }
        return a;
    }

    /** An owner of what the comment list, praise and collect address: the post, or else the news. */
    static String isOfficial(Req r) {
        return r.str("isOfficial").isEmpty() ? "0" : r.str("isOfficial");
    }

    /** isOfficial, msgId, index | lastId: SnsCommentData (newest first). */
    static Object comments(Req r) {
        String msgId = r.str("msgId");
        String off = isOfficial(r);
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject c : newestFirst(r.store().where("comments", "msgId", msgId))) {
            if (off.equals(s(c, "isOfficial"))) {
                all.add(c);
            }
        }
        int from = r.index();
        if (!r.str("lastId").isEmpty()) {
            from = 0;
            for (int i = 0; i < all.size(); i++) {
                if (r.str("lastId").equals(s(all.get(i), "id"))) {
                    from = i + 1;
                }
            }
        }
        if (from > 0 && from >= all.size()) {
            throw new Backend.ApiError(Backend.NO_DATA, "没有更多数据");
        }
        String me = me(r);
        JsonArray list = new JsonArray();
        String lastId = "";
        for (JsonObject c : all.subList(from, Math.min(all.size(), from + Backend.PAGE_SIZE))) {
            JsonObject u = user(r, s(c, "customerId"));
            JsonObject b = new JsonObject();
            for (String f : new String[] {"id", "created_date", "comment", "customerId", "answeredId", "toAnswerId"}) {
                b.addProperty(f, s(c, f));
            }
            b.addProperty("answerId", s(c, "customerId"));
            b.addProperty("name", u == null ? "" : s(u, "name"));
            b.addProperty("headImage", u == null ? "" : s(u, "headImage"));
            JsonObject to = user(r, s(c, "answeredId"));
            b.addProperty("answeredName", to == null ? "" : s(to, "name"));
            b.addProperty("isMy", me.equals(s(c, "customerId")) ? "1" : "0");
            list.add(b);
            lastId = s(c, "id");
        }
        JsonObject d = new JsonObject();
        d.add("msgComment", list);
        d.addProperty("lastId", lastId);
        List<JsonObject> praises = praises(r, msgId, off);
        d.addProperty("praiseNum", String.valueOf(praises.size()));
        d.addProperty("commentNum", String.valueOf(all.size()));
        JsonArray images = new JsonArray();
        boolean praised = false;
        for (JsonObject p : newestFirst(praises)) {
            JsonObject u = user(r, s(p, "customerId"));
            images.add(u == null ? "" : s(u, "headImage"));
            praised |= me.equals(s(p, "customerId"));
        }
        d.add("praiseImages", images);
        d.addProperty("isPraise", praised ? "1" : "0");
        String type = "0".equals(off) ? "6" : "2";
        d.addProperty("isCollect", !me.isEmpty() && collect(r, msgId, type, me) != null ? "1" : "0");
        JsonObject post = "0".equals(off) ? r.store().find("sns", msgId) : null;
        d.addProperty("isMine", post != null && me.equals(s(post, "customerId")) ? "1" : "0");
        return d;
    }

    /** comment, msgId, isOfficial, toAnswerId (JSON array or ""), answeredId. */
    static Object sendComment(Req r) {
        JsonObject u = r.user();
        if (r.str("comment").trim().isEmpty()) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "评论不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("msgId", r.str("msgId"));
        c.addProperty("isOfficial", isOfficial(r));
        c.addProperty("customerId", s(u, "customerId"));
        c.addProperty("comment", r.str("comment"));
        c.addProperty("answeredId", r.str("answeredId"));
        c.addProperty("toAnswerId", r.str("toAnswerId"));
        c.addProperty("created_date", now());
        r.store().insert("comments", c);
        return null;
    }

    /** commentId: the writer's own comment, or any comment on the writer's own post. */
    static Object deleteComment(Req r) {
        String me = s(r.user(), "customerId");
        JsonObject c = r.store().find("comments", r.str("commentId"));
        if (c == null) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "评论不存在");
        }
        JsonObject post = "0".equals(s(c, "isOfficial")) ? r.store().find("sns", s(c, "msgId")) : null;
        if (!me.equals(s(c, "customerId")) && (post == null || !me.equals(s(post, "customerId")))) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "无权删除");
        }
        r.store().delete("comments", s(c, "id"));
        return null;
    }

    /** shareId (a post) or newId (a news item): toggles the praise; {"praiseNum"}. */
    static Object praise(Req r) {
        String me = s(r.user(), "customerId");
        String off = r.param("shareId") != null ? "0" : "1";
        String msgId = "0".equals(off) ? r.str("shareId") : r.str("newId");
        JsonObject mine = null;
        for (JsonObject p : praises(r, msgId, off)) {
            mine = me.equals(s(p, "customerId")) ? p : mine;
        }
        if (mine != null) {
            r.store().delete("praises", s(mine, "id"));
        } else {
            JsonObject p = new JsonObject();
            p.addProperty("msgId", msgId);
            p.addProperty("isOfficial", off);
            p.addProperty("customerId", me);
            p.addProperty("created_date", now());
            r.store().insert("praises", p);
        }
        JsonObject d = new JsonObject();
        d.addProperty("praiseNum", String.valueOf(praises(r, msgId, off).size()));
        return d;
    }

    static void setCollect(Req r, String collectId, String type, boolean add) {
        String me = s(r.user(), "customerId");
        JsonObject c = collect(r, collectId, type, me);
        if (add && c == null) {
            c = new JsonObject();
            c.addProperty("collectId", collectId);
            c.addProperty("type", type);
            c.addProperty("customerId", me);
            r.store().insert("collects", c);
        } else if (!add && c != null) {
            r.store().delete("collects", s(c, "id"));
        }
    }

    /** collectId, type, add (1 collect, 0 uncollect). */
    static Object collect(Req r) {
        setCollect(r, r.str("collectId"), r.str("type"), "1".equals(r.str("add")));
        return null;
    }

    /** shareIds (JSON array): deletes the writer's own posts. */
    static Object deleteShares(Req r) {
        String me = s(r.user(), "customerId");
        for (JsonElement id : JsonParser.parseString(r.str("shareIds")).getAsJsonArray()) {
            JsonObject post = r.store().find("sns", id.getAsString());
            if (post == null || !me.equals(s(post, "customerId"))) {
                throw new Backend.ApiError(Backend.SHOW_MSG, "无权删除");
            }
            r.store().delete("sns", id.getAsString());
        }
        return null;
    }

    /** Multipart title, topicMsgId (JSON array or ""), files headImage x N: a new post. */
    static Object sendSns(Req r) {
        JsonObject u = r.user();
        JsonObject post = new JsonObject();
        post.addProperty("customerId", s(u, "customerId"));
        post.addProperty("title", r.str("title"));
        post.addProperty("content", r.str("title"));
        JsonArray images = new JsonArray();
        for (Req.Upload f : r.files("headImage")) {
            images.add(r.store().saveImage(f));
        }
        if (images.size() == 0) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "请至少添加一张照片");
        }
        post.add("images", images);
        post.add("topics", r.str("topicMsgId").isEmpty() ? new JsonArray()
                : JsonParser.parseString(r.str("topicMsgId")).getAsJsonArray());
        post.addProperty("created_date", now());
        r.store().insert("sns", post);
        return null;
    }

    /** index: every post, newest first. */
    static Object snsList(Req r) {
        return snsBeans(r, Backend.page(newestFirst(r.store().table("sns")), r));
    }

    /** index, customerId: PersonalCenterData (the user, counts, a page of posts, isFocus). */
    static Object personal(Req r) {
        String cid = r.str("customerId");
        JsonObject u = user(r, cid);
        if (u == null) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "用户不存在");
        }
        List<JsonObject> posts = newestFirst(r.store().where("sns", "customerId", cid));
        JsonObject d = new JsonObject();
        d.add("shareList", snsBeans(r, r.index() == 0 && posts.isEmpty() ? posts : Backend.page(posts, r)));
        JsonObject info = new JsonObject();
        for (String f : new String[] {"name", "customerId", "headImage", "sex", "birthday", "signature"}) {
            info.addProperty(f, s(u, f));
        }
        d.add("userInfo", info);
        d.addProperty("focusNum", String.valueOf(r.store().where("follows", "from", cid).size()));
        d.addProperty("fansNum", String.valueOf(r.store().where("follows", "to", cid).size()));
        d.addProperty("isFocus", me(r).isEmpty() ? "0" : focus(r, me(r), cid));
        return d;
    }

    /** friendId, add (1 follow, 0 unfollow): {"isFocus"}. */
    static Object follow(Req r) {
        String me = s(r.user(), "customerId");
        String to = r.str("friendId");
        if (user(r, to) == null || to.equals(me)) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "无法关注该用户");
        }
        boolean add = "1".equals(r.str("add"));
        if (add && !follows(r, me, to)) {
            JsonObject f = new JsonObject();
            f.addProperty("from", me);
            f.addProperty("to", to);
            r.store().insert("follows", f);
        } else if (!add) {
            for (JsonObject f : r.store().where("follows", "from", me)) {
                if (to.equals(s(f, "to"))) {
                    r.store().delete("follows", s(f, "id"));
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("isFocus", focus(r, me, to));
        return d;
    }

    static List<JsonObject> followed(Req r, String me) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject f : r.store().where("follows", "from", me)) {
            JsonObject u = user(r, s(f, "to"));
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    static List<JsonObject> notFollowed(Req r, String me) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject u : r.store().table("users")) {
            if (!me.equals(s(u, "customerId")) && !follows(r, me, s(u, "customerId"))) {
                out.add(u);
            }
        }
        return out;
    }

    /**
     * index: the people the user follows ("friendList", the @ picker), their posts ("focusList")
     * and users to recommend ("recommendList", first page only).
     */
    static Object attention(Req r) {
        String me = s(r.user(), "customerId");
        List<JsonObject> friends = followed(r, me);
        List<JsonObject> posts = new ArrayList<JsonObject>();
        for (JsonObject p : newestFirst(r.store().table("sns"))) {
            if (follows(r, me, s(p, "customerId"))) {
                posts.add(p);
            }
        }
        int i = r.index();
        if (i > 0 && i >= friends.size() && i >= posts.size()) {
            throw new Backend.ApiError(Backend.NO_DATA, "没有更多数据");
        }
        JsonObject d = new JsonObject();
        d.add("friendList", userRows(r, friends.subList(Math.min(i, friends.size()), Math.min(friends.size(), i + Backend.PAGE_SIZE))));
        d.add("focusList", snsBeans(r, posts.subList(Math.min(i, posts.size()), Math.min(posts.size(), i + Backend.PAGE_SIZE))));
        d.add("recommendList", userRows(r, i == 0 ? notFollowed(r, me) : new ArrayList<JsonObject>()));
        return d;
    }

    /** index: users the session's user does not follow yet. */
    static Object recommend(Req r) {
        return userRows(r, Backend.page(notFollowed(r, s(r.user(), "customerId")), r));
    }

    /** searchKey: users whose name or account contains it. */
    static Object search(Req r) {
        String me = s(r.user(), "customerId");
        String key = r.str("searchKey").trim();
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject u : r.store().table("users")) {
            if (!key.isEmpty() && !me.equals(s(u, "customerId"))
                    && (s(u, "name").contains(key) || s(u, "account").contains(key))) {
                found.add(u);
            }
        }
        return userRows(r, found);
    }

    /** phones (JSON [{name, phone}]): each contact, registered accounts first, with follow state. */
    static Object contacts(Req r) {
        r.user();
        JsonArray registered = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement e : JsonParser.parseString(r.str("phones")).getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String phone = s(c, "phone").replaceAll("[^0-9]", "");
            JsonObject u = r.store().findBy("users", "account", phone);
            JsonObject row = u == null ? new JsonObject() : userRow(r, u);
            row.addProperty("screen_name", s(c, "name"));
            row.addProperty("platId", phone);
            row.addProperty("registered", u == null ? "0" : "1");
            (u == null ? others : registered).add(row);
        }
        registered.addAll(others);
        return registered;
    }

    /** access_token, openid, index: the Weibo friends of openid, registered ones with follow state. */
    static Object platformFriends(Req r) {
        r.user();
        JsonArray out = new JsonArray();
        for (JsonObject f : Backend.page(r.store().where("weiboFriends", "openid", r.str("openid")), r)) {
            JsonObject u = r.store().findBy("users", "sina", s(f, "platId"));
            JsonObject row = u == null ? new JsonObject() : userRow(r, u);
            row.addProperty("screen_name", s(f, "screen_name"));
            row.addProperty("platId", s(f, "platId"));
            row.addProperty("registered", u == null ? "0" : "1");
            out.add(row);
        }
        return out;
    }

    /** A topic as JoinTopticBean / TopticBannerBean. */
    static JsonObject topicRow(Req r, JsonObject t) {
        JsonObject b = new JsonObject();
        for (String f : new String[] {"id", "type", "title", "content", "isHot", "created_date"}) {
            b.addProperty(f, s(t, f));
        }
        b.addProperty("urlHeadImage", s(t, "headImage"));
        b.addProperty("headImage", s(t, "headImage"));
        JsonArray img = new JsonArray();
        img.add(s(t, "headImage"));
        b.add("images", img);
        b.add("smallImg", img);
        b.addProperty("partInNum", String.valueOf(participants(r, s(t, "id")).size()));
        return b;
    }

    static List<JsonObject> topicPosts(Req r, String topicId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : newestFirst(r.store().table("sns"))) {
            if (topicIds(p).contains(topicId)) {
                out.add(p);
            }
        }
        return out;
    }

    static List<JsonObject> participants(Req r, String topicId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : topicPosts(r, topicId)) {
            JsonObject u = user(r, s(p, "customerId"));
            if (u != null && !out.contains(u)) {
                out.add(u);
            }
        }
        return out;
    }

    static JsonArray topicRows(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject t : r.store().table("topics")) {
            a.add(topicRow(r, t));
        }
        return a;
    }

    /** All topics (the list and the join picker are not paged). */
    static Object topics(Req r) {
        if (r.index() > 0) {
            throw new Backend.ApiError(Backend.NO_DATA, "没有更多数据");
        }
        return topicRows(r);
    }

    /** JoinTopticData: {"topicList"}. */
    static Object topicPicker(Req r) {
        JsonObject d = new JsonObject();
        d.add("topicList", (JsonElement) topics(r));
        return d;
    }

    /** The SNS tab's head: banners and hot topics (TopticAndBannerBean). */
    static Object topicHome(Req r) {
        JsonObject d = new JsonObject();
        JsonArray hot = new JsonArray();
        for (JsonObject t : r.store().where("topics", "isHot", "1")) {
            hot.add(topicRow(r, t));
        }
        d.add("topicBars", topicRows(r));
        d.add("topicMsg", hot);
        return d;
    }

    /** index, topicMsgId: TopticDetailData (topic, participants, collected, a page of posts). */
    static Object topicDetail(Req r) {
        JsonObject t = r.store().find("topics", r.str("topicMsgId"));
        if (t == null) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "话题不存在");
        }
        List<JsonObject> posts = topicPosts(r, s(t, "id"));
        JsonObject d = new JsonObject();
        d.add("partInDetails", snsBeans(r, r.index() == 0 && posts.isEmpty() ? posts : Backend.page(posts, r)));
        d.add("msgInfo", topicRow(r, t));
        List<JsonObject> people = participants(r, s(t, "id"));
        d.addProperty("partInNum", String.valueOf(people.size()));
        JsonArray heads = new JsonArray();
        for (JsonObject u : people) {
            heads.add(s(u, "headImage"));
        }
        d.add("headImages", heads);
        String me = me(r);
        d.addProperty("isFocus", !me.isEmpty() && collect(r, s(t, "id"), "5", me) != null ? "1" : "0");
        return d;
    }

    /** add, topicMsgId: collects the topic (collection type 5). */
    static Object topicCollect(Req r) {
        setCollect(r, r.str("topicMsgId"), "5", "1".equals(r.str("add")));
        return null;
    }

    /** index, msgId, isOfficial: who praised the post (0) or the news item (1) (ZanUserData). */
    static Object praiseUsers(Req r) {
        List<JsonObject> users = new ArrayList<JsonObject>();
        for (JsonObject p : newestFirst(praises(r, r.str("msgId"), isOfficial(r)))) {
            JsonObject u = user(r, s(p, "customerId"));
            if (u != null) {
                users.add(u);
            }
        }
        return zanData(r, users);
    }

    /** index, msgId (a topic): the people who posted into it (ZanUserData). */
    static Object topicUsers(Req r) {
        return zanData(r, participants(r, r.str("msgId")));
    }

    static JsonObject zanData(Req r, List<JsonObject> users) {
        JsonObject d = new JsonObject();
        d.addProperty("praiseNum", String.valueOf(users.size()));
        d.addProperty("partInNum", String.valueOf(users.size()));
        d.add("partInUser", userRows(r, Backend.page(users, r)));
        return d;
    }
}
