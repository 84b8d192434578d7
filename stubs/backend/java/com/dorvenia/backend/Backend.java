// Backend stand-in for the app's own server: the HTTP server on loopback, its envelope and paging,
// and its main (port, default 8090).
package com.dorvenia.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's own server (no host is named in the app): a small HTTP server on
 * loopback (JDK com.sun.net.httpserver) over an in-memory Store seeded from backend-seed.json.
 * Every reply is the envelope {"error": code, "msg": text, "data": payload}; the paths are in
 * Routes. Images (seeded names and uploads) are served under /image/.
 */
public class Backend {
    public static final int SUCCESS = 1000;
    public static final int SHOW_MSG = 1001;
    public static final int NO_DATA = 1003;
    public static final int SESSION_EXPIRED = 1400;
    public static final int PAGE_SIZE = 10;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One endpoint: returns the envelope's data (JsonElement, String, number, bean, or null). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by a handler to answer with a code other than success. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A body sent as it is, without the envelope (WeChat's own API). */
    public static class Raw {
        final JsonElement json;

        public Raw(JsonElement json) {
            this.json = json;
        }
    }

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private HttpServer server;

    public Backend(Store store) {
        this.store = store;
        Routes.register(routes);
    }

    /** Starts a seeded backend on 127.0.0.1:port (0 = any free port). */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend(Store.seeded());
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.server.createContext("/", b::serve);
        b.server.start();
        log("backend listening on " + b.url());
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL, e.g. http://127.0.0.1:8090 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    /** The rows of the page that "index" (an item offset) asks for; 1003 when there are none. */
    public static <T> List<T> page(List<T> rows, Req req) {
        int from = req.index();
        if (from >= rows.size()) {
            throw new ApiError(NO_DATA, "没有更多数据");
        }
        return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/image/")) {
                byte[] img = store.image(path.substring("/image/".length()));
                send(ex, img == null ? 404 : 200, "image/png", img == null ? new byte[0] : img);
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                log("404 " + path);
                send(ex, 404, "text/plain", ("no route " + path).getBytes("UTF-8"));
                return;
            }
            Req req = new Req(ex, store);
            JsonObject env = new JsonObject();
            Object data;
            synchronized (store) {
                try {
                    data = h.handle(req);
                    env.addProperty("error", SUCCESS);
                    env.addProperty("msg", "成功");
                } catch (ApiError e) {
                    data = null;
                    env.addProperty("error", e.code);
                    env.addProperty("msg", e.getMessage());
                }
            }
            log(ex.getRequestMethod() + " " + path + " " + req.params.keySet() + " -> " + env.get("error"));
            if (data instanceof Raw) {
                send(ex, 200, "application/json", ((Raw) data).json.toString().getBytes("UTF-8"));
                return;
            }
            env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes("UTF-8"));
        } catch (Exception e) {
            log("500 " + path + " " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Runs the backend as a program: optional port argument, default 8090. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
    }
}
