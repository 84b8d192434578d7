// Backend stand-in: the account endpoints (login, third-party login, SMS codes, sign-up,
// password, logout, user info) and WeChat's web API.
package com.dorvenia.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/** Account endpoints: login, third-party login, SMS codes, sign-up, password, logout, user info. */
public class Accounts {
    /** Seeded, so each run logs the same codes in turn: a start script can type the one a run logged. */
    private static final Random RANDOM = new Random(1);

    /** account + password: the UserLoginBean of a new session. */
    static Object login(Req r) {
        JsonObject u = r.store().findBy("users", "account", r.str("account"));
        if (u == null || !u.get("password").getAsString().equals(r.str("password"))) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "账号或密码错误");
        }
        return loginBean(r.store(), u);
    }

    /** The login reply the app reads (UserLoginBean): session, chat token, server time, bindings. */
    public static JsonObject loginBean(Store store, JsonObject u) {
        JsonObject b = new JsonObject();
        b.addProperty("sessionid", store.openSession(u));
        b.addProperty("pid", u.get("id").getAsString());
        for (String f : new String[] {"account", "password", "headImage", "sex", "name", "signature",
                "birthday", "accountType"}) {
            b.add(f, u.get(f));
        }
        JsonObject plats = new JsonObject();
        for (String p : new String[] {"sina", "qq", "weixin"}) {
            plats.addProperty(p, u.has(p) ? "1" : "0");
        }
        b.add("bindPlats", plats);
        b.addProperty("rong_token", "rong-" + u.get("customerId").getAsString());
        b.addProperty("server_now", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonObject barber = u.has("defaultBarberId") ? store.find("barbers", u.get("defaultBarberId").getAsString()) : null;
        if (barber != null) {
            JsonObject shop = store.find("shops", barber.get("shopId").getAsString());
            JsonObject d = new JsonObject();
            d.add("barberId", barber.get("id"));
            for (String f : new String[] {"headImage", "shopId", "customerId", "name", "position", "starScore"}) {
                d.add(f, barber.get(f));
            }
            d.add("shopName", shop.get("shopName"));
            d.add("address", shop.get("address"));
            b.add("defaultBarber", d);
        }
        return b;
    }

    /**
     * access_token + openid + type (qq|sina|weixin): the login of the user bound to that openid;
     * for an unknown one a bean with empty account and sessionid whose pid names the pending
     * binding (sign-up sends it back as "pid").
     */
    static Object thirdPartyLogin(Req r) {
        String type = r.str("type");
        JsonObject u = r.store().findBy("users", type, r.str("openid"));
        if (u != null) {
            return loginBean(r.store(), u);
        }
        JsonObject pending = new JsonObject();
        pending.addProperty("type", type);
        pending.addProperty("openid", r.str("openid"));
        r.store().insert("pendingBindings", pending);
        JsonObject b = new JsonObject();
        b.addProperty("account", "");
        b.addProperty("sessionid", "");
        b.addProperty("password", ""); // the app stores (Base64) the password of every reply
        b.add("pid", pending.get("id"));
        return b;
    }

    /** account + sendType (0 sign-up: must be new; 1 password reset: must exist). */
    static Object sendCode(Req r) {
        String account = r.str("account");
        boolean exists = r.store().findBy("users", "account", account) != null;
        if ("0".equals(r.param("sendType")) && exists) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "该手机号已注册");
        }
        if ("1".equals(r.param("sendType")) && !exists) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.store().codes.put(account, code);
        Backend.log("SMS to " + account + ": code " + code);
        return null;
    }

    static Object checkCode(Req r) {
        String code = r.store().codes.get(r.str("account"));
        if (code == null || !code.equals(r.str("code"))) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "验证码错误");
        }
        return null;
    }

    /** Multipart: account, password, sex, name, [pid], [birthday], file headImage (0..1). */
    static Object register(Req r) {
        if (r.str("account").isEmpty() || r.store().findBy("users", "account", r.str("account")) != null) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "该手机号已注册");
        }
        JsonObject u = new JsonObject();
        for (String f : new String[] {"account", "password", "sex", "name", "birthday"}) {
            u.addProperty(f, r.str(f));
        }
        u.addProperty("signature", "");
        u.addProperty("accountType", "0");
        u.addProperty("customerId", r.str("account") + "0");
        u.addProperty("headImage", r.files("headImage").isEmpty() ? "" : r.store().saveImage(r.files("headImage").get(0)));
        JsonObject pending = r.store().find("pendingBindings", r.param("pid"));
        if (pending != null) {
            u.add(pending.get("type").getAsString(), pending.get("openid"));
            r.store().delete("pendingBindings", r.param("pid"));
        }
        r.store().insert("users", u);
        return null;
    }

    /** account + newpassword + code (from SEND_CODE). */
    static Object resetPassword(Req r) {
        checkCode(r);
        JsonObject u = r.store().findBy("users", "account", r.str("account"));
        if (u == null) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "该手机号未注册");
        }
        u.addProperty("password", r.str("newpassword"));
        r.store().codes.remove(r.str("account"));
        return null;
    }

    static Object logout(Req r) {
        r.user();
        r.store().closeSession(r.sessionId());
        return null;
    }

    /** UserInfoData of the session's user: fans, shares, follows and the user. */
    static Object userInfo(Req r) {
        JsonObject u = r.user();
        String me = u.get("customerId").getAsString();
        JsonObject d = new JsonObject();
        d.addProperty("fansNum", r.store().where("follows", "to", me).size());
        d.addProperty("shareNum", r.store().where("sns", "customerId", me).size());
        d.addProperty("focusNum", r.store().where("follows", "from", me).size());
        JsonObject info = new JsonObject();
        info.add("pid", u.get("id"));
        for (String f : new String[] {"headImage", "account", "sex", "name", "password", "birthday", "signature"}) {
            info.add(f, u.get(f));
        }
        d.add("userInfo", info);
        return d;
    }

    /** customerId (a user's or barber's chat id): {name, headImage}. */
    static Object customerInfo(Req r) {
        r.user();
        JsonObject c = r.store().findBy("users", "customerId", r.str("customerId"));
        if (c == null) {
            c = r.store().findBy("barbers", "customerId", r.str("customerId"));
        }
        if (c == null) {
            throw new Backend.ApiError(Backend.SHOW_MSG, "用户不存在");
        }
        JsonObject d = new JsonObject();
        d.add("name", c.get("name"));
        d.add("headImage", c.get("headImage"));
        return d;
    }

    /** WeChat's code exchange (raw reply): the openid is "wx_" + code. */
    static Object wechatAccessToken(Req r) {
        JsonObject d = new JsonObject();
        if (r.str("code").isEmpty()) {
            d.addProperty("errcode", 40029);
            d.addProperty("errmsg", "invalid code");
            return new Backend.Raw(d);
        }
        String openid = "wx_" + r.str("code");
        String token = "wxtoken_" + r.store().nextId();
        JsonObject t = new JsonObject();
        t.addProperty("id", token);
        t.addProperty("openid", openid);
        r.store().insert("wechatTokens", t);
        d.addProperty("access_token", token);
        d.addProperty("expires_in", 7200);
        d.addProperty("openid", openid);
        return new Backend.Raw(d);
    }

    /** WeChat's user info (raw reply) for a token from wechatAccessToken; seed rows "wechatUsers". */
    static Object wechatUserInfo(Req r) {
        JsonObject t = r.store().find("wechatTokens", r.str("access_token"));
        JsonObject d = new JsonObject();
        if (t == null || !t.get("openid").getAsString().equals(r.str("openid"))) {
            d.addProperty("errcode", 40001);
            d.addProperty("errmsg", "invalid access_token");
            return new Backend.Raw(d);
        }
        JsonObject w = r.store().findBy("wechatUsers", "openid", r.str("openid"));
        d.addProperty("openid", r.str("openid"));
        d.addProperty("nickname", w == null ? "微信用户" : w.get("nickname").getAsString());
        d.addProperty("sex", w == null ? 0 : w.get("sex").getAsInt());
        d.addProperty("headimgurl", w == null ? "" : r.base() + "/image/" + w.get("headimgurl").getAsString());
        return new Backend.Raw(d);
    }
}
