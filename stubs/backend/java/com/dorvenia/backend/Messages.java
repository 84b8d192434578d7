package com.dorvenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Message box endpoints. Table "msgBox": one row per message to a user: {id, userId (the
 * receiver's users.id), type ("0" comment, "3" like, "4" @, "5" notice), read (boolean)}.
 */
public class Messages {
    static final String[] TYPES = {"0", "3", "4", "5"};

    /** The session user's unread count per type (PushData: {"msgBoxListCount":[{type, number}]}). */
    static Object count(Req r) {
        String uid = r.user().get("id").getAsString();
        JsonArray counts = new JsonArray();
        for (String type : TYPES) {
            int n = 0;
            for (JsonObject m : r.store().where("msgBox", "userId", uid)) {
                if (type.equals(m.get("type").getAsString()) && !(m.has("read") && m.get("read").getAsBoolean())) {
                    n++;
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("type", type);
            c.addProperty("number", String.valueOf(n));
            counts.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("msgBoxListCount", counts);
        return data;
    }
}
