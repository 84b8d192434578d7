// Backend stand-in: the in-memory store (tables seeded from backend-seed.json, sessions, SMS
// codes, images).
package com.dorvenia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's in-memory data: named tables of JSON rows (each with a string "id"),
 * sessions, SMS codes and images. Seeded from the class path resource backend-seed.json
 * ({"table": [rows], ...}).
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    /** The last SMS code sent to each account. */
    public final Map<String, String> codes = new HashMap<String, String>();
    private int seq = 1000;

    public static Store seeded() throws IOException {
        Store s = new Store();
        s.reset();
        return s;
    }

    /** Drops everything (rows, sessions, codes, uploads) and loads the seed again. */
    public synchronized void reset() throws IOException {
        tables.clear();
        sessions.clear();
        images.clear();
        codes.clear();
        seq = 1000;
        InputStream in = Store.class.getResourceAsStream("/backend-seed.json");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
            for (JsonElement row : t.getValue().getAsJsonArray()) {
                table(t.getKey()).add(row.getAsJsonObject());
            }
        }
        in.close();
    }

    /** The rows of a table (created empty when new); the list itself, so it can be changed. */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<JsonObject>();
            tables.put(name, t);
        }
        return t;
    }

    public JsonObject find(String table, String id) {
        return findBy(table, "id", id);
    }

    /** The first row whose field equals value (compared as text), or null. */
    public synchronized JsonObject findBy(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (value != null && row.has(field) && !row.get(field).isJsonNull()
                    && value.equals(row.get(field).getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose field equals value, in table order. */
    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject row : table(table)) {
            if (value != null && row.has(field) && !row.get(field).isJsonNull()
                    && value.equals(row.get(field).getAsString())) {
                out.add(row);
            }
        }
        return out;
    }

    /** Adds the row, giving it a new "id" when it has none; returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId());
        }
        table(table).add(row);
        return row;
    }

    public synchronized boolean delete(String table, String id) {
        return table(table).remove(find(table, id));
    }

    public synchronized String nextId() {
        return String.valueOf(++seq);
    }

    /** Opens a session for the user's row; returns its id. */
    public synchronized String openSession(JsonObject user) {
        String sid = "s" + nextId() + Long.toHexString(System.nanoTime());
        sessions.put(sid, user.get("id").getAsString());
        return sid;
    }

    public synchronized JsonObject sessionUser(String sessionId) {
        String uid = sessionId == null ? null : sessions.get(sessionId);
        return uid == null ? null : find("users", uid);
    }

    public synchronized void closeSession(String sessionId) {
        sessions.remove(sessionId);
    }

    /** Stores uploaded image bytes; returns the name the app gets back (served at /image/name). */
    public synchronized String saveImage(Req.Upload upload) {
        String name = "up" + nextId() + "_" + upload.fileName.replaceAll("[^A-Za-z0-9._-]", "");
        images.put(name, upload.bytes);
        return name;
    }

    /** An image's bytes: an upload, or for any other name a small solid PNG coloured by the name. */
    public synchronized byte[] image(String name) throws IOException {
        byte[] b = images.get(name);
        if (b != null) {
            return b;
        }
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xffffff;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
