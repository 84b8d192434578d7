// Backend stand-in: one request (parameters, multipart files, session).
package com.dorvenia.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request to the backend stand-in: query, form and multipart parameters, files, session. */
public class Req {
    public final String path;
    public final String method;
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    public final Map<String, List<Upload>> files = new HashMap<String, List<Upload>>();
    private final String headerSession;
    private final String host;
    private final Store store;

    /** A file part of a multipart request. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    Req(HttpExchange ex, Store store) throws IOException {
        this.store = store;
        path = ex.getRequestURI().getPath();
        method = ex.getRequestMethod();
        headerSession = ex.getRequestHeaders().getFirst("sessionid");
        host = ex.getRequestHeaders().getFirst("Host");
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    public Store store() {
        return store;
    }

    /** This backend's base URL as the client reached it. */
    public String base() {
        return "http://" + host;
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, or "" when it was not sent. */
    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The paging offset "index" (0 when not sent). */
    public int index() {
        String v = params.get("index");
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim());
    }

    /** The session id from the "sessionid" header or parameter. */
    public String sessionId() {
        return headerSession != null && !headerSession.isEmpty() ? headerSession : params.get("sessionid");
    }

    /** The logged-in user's row; 1400 when the session is missing or unknown. */
    public JsonObject user() {
        JsonObject u = optUser();
        if (u == null) {
            throw new Backend.ApiError(Backend.SESSION_EXPIRED, "登录已过期，请重新登录");
        }
        return u;
    }

    /** The logged-in user's row, or null. */
    public JsonObject optUser() {
        return store.sessionUser(sessionId());
    }

    public List<Upload> files(String name) {
        List<Upload> l = files.get(name);
        return l == null ? new ArrayList<Upload>() : l;
    }

    private void parseForm(String s) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                if (!files.containsKey(name)) {
                    files.put(name, new ArrayList<Upload>());
                }
                files.get(name).add(new Upload(fileName, content));
            } else {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 4;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
