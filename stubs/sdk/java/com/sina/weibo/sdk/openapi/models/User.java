// Stand-in for the Weibo open API user model (com.sina.weibo.sdk.openapi.models.User).
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String idstr;
    public String screen_name;
    public String avatar_large;
    public String gender;

    /** Parses a users/show JSON answer; null when it is not a user (no id). */
    public static User parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            if (!o.has("id")) {
                return null;
            }
            User user = new User();
            user.idstr = o.optString("idstr");
            user.screen_name = o.optString("screen_name");
            user.avatar_large = o.optString("avatar_large");
            user.gender = o.optString("gender");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
