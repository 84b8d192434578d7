// Backend stand-in: the unread message counts of the inbox.
package com.dorvenia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Unread message counts. A user's inbox of a type is derived from the store (Settings.inbox);
 * table "inboxRead" {userId, type, seen} keeps how many of its rows the user has opened, so the
 * unread count is the rest.
 */
public class Messages {
    static final String[] TYPES = {"0", "3", "4", "5"};

    /** The session user's unread count per type (PushData: {"msgBoxListCount":[{type, number}]}). */
    static Object count(Req r) {
        JsonArray counts = new JsonArray();
        for (String type : TYPES) {
            JsonObject read = readRow(r, type);
            int n = Settings.inbox(r, type).size() - (read == null ? 0 : read.get("seen").getAsInt());
            JsonObject c = new JsonObject();
            c.addProperty("type", type);
            c.addProperty("number", String.valueOf(Math.max(n, 0)));
            counts.add(c);
        }
        JsonObject data = new JsonObject();
        data.add("msgBoxListCount", counts);
        return data;
    }

    /** Opening an inbox's first page reads all of its rows. */
    static void markRead(Req r, String type, int seen) {
        JsonObject read = readRow(r, type);
        if (read == null) {
            read = new JsonObject();
            read.addProperty("userId", r.user().get("id").getAsString());
            read.addProperty("type", type);
            r.store().insert("inboxRead", read);
        }
        read.addProperty("seen", seen);
    }

    static JsonObject readRow(Req r, String type) {
        for (JsonObject m : r.store().where("inboxRead", "userId", r.user().get("id").getAsString())) {
            if (type.equals(m.get("type").getAsString())) {
                return m;
            }
        }
        return null;
    }
}
