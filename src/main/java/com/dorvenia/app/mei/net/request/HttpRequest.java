/*
 * Sends one request to the server with OkHttp and reports what happens through a BaseHttpCallback
 * on the main thread. A RequestBuilder collects the URL, params, headers, files and download
 * target, and its terminal methods call the private constructor. The constructor builds the
 * Request, fires onStart, checks connectivity and enqueues the call. The network callback turns
 * the response into one Runnable (failure, saved file, raw body, code error, parsed data or parse
 * error), and post() sends it to the main thread followed by onFinish. HttpClient.mode is a
 * one-shot static switch: the constructor reads it and resets it to 1, and mode 2 forces a GET and
 * hands over the raw reply.
 */
package com.dorvenia.app.mei.net.request;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.dorvenia.app.mei.exception.NetReqException;
import com.dorvenia.app.mei.exception.URIException;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.HttpClient;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One request to the server, sent with OkHttp: POST form by default, GET for get()/download(),
 * multipart when files are given. Every hook of the callback runs on the main thread.
 */
public class HttpRequest {
    private static final Gson GSON = new Gson();
    /**
     * Bound to the main looper, so every hook and progress report posted through it runs on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BaseHttpCallback cb;
    /**
     * Volatile so that a cancel from any thread is seen by the runnables when they run on the main
     * thread.
     */
    private volatile boolean canceled;
    /**
     * Set only when the request reaches the network; it stays null when the URL failed or no
     * network was found.
     */
    private Call call;

    /** No hook runs after this. */
    public void cancel() {
        // The flag is set first, so the failure hook that OkHttp reports after call.cancel() is
        // dropped as well.
        canceled = true;
        if (call != null) {
            call.cancel();
        }
    }

    private HttpRequest(RequestBuilder b, BaseHttpCallback callback, boolean get, final boolean download) {
        cb = callback;
        // The mode is read once and reset to 1 straight away, so it applies only to the next
        // request built after it was set.
        final int mode = HttpClient.mode;
        HttpClient.mode = 1;
        Request request;
        Exception error = null;
        try {
            request = build(b, get || download || mode == 2);
        } catch (Exception e) {
            // A bad URL still needs a Request to pass to onStart and onFailure, so a plain request
            // for ApiUrls.BASE_URL is built to carry through the hooks; it is never sent.
            request = new Request.Builder().url(ApiUrls.BASE_URL).build();
            error = new URIException("bad url: " + b.url, e);
        }
        final Request req = request;
        // On the main thread onStart runs before the constructor returns; from another thread it
        // is posted, so it still runs before the hooks posted after it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (cb != null) {
                cb.onStart(req);
            }
        } else {
            post(new Runnable() {
                public void run() {
                    cb.onStart(req);
                }
            });
        }
        // Each early exit posts the outcome and then onFinish, keeping the same order as a real
        // reply.
        if (error != null) {
            post(failure(req, error));
            postFinish();
            return;
        }
        // Connectivity is checked after onStart, so the callback sees onStart, then onNoNetwork,
        // then onFinish, and no call is made.
        if (!online()) {
            post(new Runnable() {
                public void run() {
                    cb.onNoNetwork();
                }
            });
            postFinish();
            return;
        }
        final File dest = download ? new File(b.dir, b.fileName) : null;
        call = HttpClient.client.newCall(req);
        // enqueue runs the call on OkHttp's worker threads; these methods run there, so they only
        // build Runnables and post them.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request r, IOException e) {
                post(failure(req, e));
                postFinish();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Runnable outcome;
                // Any status outside 200–299 is a failure whose message carries the code, for
                // example "HTTP 404"; the body is closed because it is not read.
                if (!response.isSuccessful()) {
                    final Exception e = new NetReqException("HTTP " + response.code());
                    response.body().close();
                    outcome = failure(req, e);
                } else if (download) {
                    try {
                        save(response.body().byteStream(), dest);
                        outcome = new Runnable() {
                            public void run() {
                                cb.onSuccess(dest.getAbsolutePath());
                            }
                        };
                    } catch (IOException e) {
                        outcome = failure(req, e);
                    }
                } else {
                    try {
                        // mode is the value captured at construction, not the current static
                        // value.
                        outcome = handle(response.body().string(), mode);
                    } catch (IOException e) {
                        outcome = failure(req, e);
                    }
                }
                // The outcome and onFinish are posted back to back, so the main thread runs them
                // in that order.
                post(outcome);
                postFinish();
            }
        });
    }

    private Request build(RequestBuilder b, boolean get) {
        // HttpUrl.parse gives null for a URL it cannot read; the calls below then throw, and the
        // constructor reports that as a URIException.
        HttpUrl url = HttpUrl.parse(HttpClient.rewrite(b.url));
        Request.Builder rb = new Request.Builder();
        // A header or param whose value is null is left out of the request.
        for (Map.Entry<String, String> h : b.headers.entrySet()) {
            if (h.getValue() != null) {
                rb.header(h.getKey(), h.getValue());
            }
        }
        // For GET every param goes into the query string in insertion order, and any files are
        // ignored.
        if (get) {
            HttpUrl.Builder ub = url.newBuilder();
            for (Map.Entry<String, String> p : b.params.entrySet()) {
                if (p.getValue() != null) {
                    ub.addQueryParameter(p.getKey(), p.getValue());
                }
            }
            return rb.url(ub.build()).get().build();
        }
        List<Pair<String, File>> files = new ArrayList<Pair<String, File>>();
        // Null pairs and pairs without a file are dropped; when none remain, the request goes out
        // as a form.
        if (b.files != null) {
            for (Pair<String, File> f : b.files) {
                if (f != null && f.second != null) {
                    files.add(f);
                }
            }
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (Map.Entry<String, String> p : b.params.entrySet()) {
                if (p.getValue() != null) {
                    form.add(p.getKey(), p.getValue());
                }
            }
            // OkHttp needs a body for POST, so an empty param map gives an empty body with no
            // content type.
            body = b.params.isEmpty() ? RequestBody.create(null, new byte[0]) : form.build();
        } else {
            MultipartBuilder mb = new MultipartBuilder().type(MultipartBuilder.FORM);
            for (Map.Entry<String, String> p : b.params.entrySet()) {
                if (p.getValue() != null) {
                    mb.addFormDataPart(p.getKey(), p.getValue());
                }
            }
            for (Pair<String, File> f : files) {
                // Each file becomes a part named by the pair's first value, carrying the file's
                // own name and a generic binary type.
                mb.addFormDataPart(f.first, f.second.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), f.second));
            }
            // Only multipart bodies are wrapped, so onProgress is called only for uploads with
            // files.
            body = new ProgressBody(mb.build());
        }
        return rb.url(url).post(body).build();
    }

    /** The reply: raw in mode 2, else the envelope's code and data parsed into T. */
    private Runnable handle(final String body, int mode) {
        try {
            if (mode == 2) {
                return new Runnable() {
                    public void run() {
                        cb.onSuccess(body);
                    }
                };
            }
            // The reply must be a JSON object with an int "error", an optional "msg" and "data"; a
            // missing "error" or a body that is not an object throws and ends in the catch below.
            JsonObject o = JsonParser.parseString(body).getAsJsonObject();
            final int code = o.get("error").getAsInt();
            JsonElement m = o.get("msg");
            final String msg = m == null || m.isJsonNull() ? null : m.getAsString();
            // Any code other than HttpClient.SUCCESS goes to onCodeError with the server's msg
            // (null when absent), and data is not read.
            if (code != HttpClient.SUCCESS) {
                return new Runnable() {
                    public void run() {
                        cb.onCodeError(code, msg);
                    }
                };
            }
            JsonElement data = o.get("data");
            // The callback's T decides the decoding: with a success code, "data":{"id":3} gives
            // the string {"id":3} when T is String or unbound, and an instance filled by Gson when
            // T is a class with an id field; "data":null gives null for every T.
            Type t = dataType(cb.getClass());
            final Object value;
            if (data == null || data.isJsonNull()) {
                value = null;
            } else if (t == null || t == String.class || t == Object.class) {
                // A primitive gives its own text (the number 3 gives "3"), and an object or array
                // gives its JSON text.
                value = data.isJsonPrimitive() ? data.getAsString() : data.toString();
            } else {
                value = GSON.fromJson(data, t);
            }
            return new Runnable() {
                public void run() {
                    cb.onSuccess(value);
                }
            };
        } catch (final RuntimeException e) {
            return new Runnable() {
                public void run() {
                    cb.onParseError(body);
                }
            };
        }
    }

    /** T of BaseHttpCallback as the callback's class binds it, or null when it is raw. */
    private static Type dataType(Class<?> c) {
        // Maps each type variable met on the way up to the type the chain binds it to; a binding
        // that is itself a variable already bound lower down is replaced by that binding.
        Map<TypeVariable<?>, Type> bound = new HashMap<TypeVariable<?>, Type>();
        while (c != null && c != BaseHttpCallback.class) {
            Type g = c.getGenericSuperclass();
            Class<?> sup = c.getSuperclass();
            if (g instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) g).getActualTypeArguments();
                TypeVariable<?>[] vars = sup.getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    Type a = args[i];
                    // Example: for class A extends HttpCallback<User>, the first step binds
                    // HttpCallback's T to User; the next sees BaseHttpCallback<T>, finds T in the
                    // map and binds BaseHttpCallback's T to User.
                    bound.put(vars[i], bound.containsKey(a) ? bound.get(a) : a);
                }
            }
            c = sup;
        }
        Type t = bound.get(BaseHttpCallback.class.getTypeParameters()[0]);
        // A plain new HttpCallback<User>(activity) keeps no binding at run time, so T stays a
        // variable, null is returned and handle delivers data as a string.
        return t instanceof TypeVariable ? null : t;
    }

    private static boolean online() {
        Context ctx = ActivityThread.currentApplication();
        // Without an application context the check is skipped and the request is sent.
        if (ctx == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service or no active network counts as offline.
        return info != null && info.isConnected();
    }

    private static void save(InputStream in, File dest) throws IOException {
        dest.getParentFile().mkdirs();
        OutputStream out;
        try {
            out = new FileOutputStream(dest);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } finally {
            // Both streams are closed whether the copy succeeds or throws.
            out.close();
            in.close();
        }
    }

    /** The callback's onFailure for this request, to post on the main thread. */
    private Runnable failure(final Request req, final Exception e) {
        return new Runnable() {
            public void run() {
                cb.onFailure(req, e);
            }
        };
    }

    private void post(final Runnable r) {
        // With a null callback nothing is posted, so such a request runs without any hook.
        if (cb == null) {
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                // canceled is checked when the runnable runs, not when it is posted, so a cancel
                // on the main thread also drops hooks already queued, onFinish included.
                if (!canceled) {
                    r.run();
                }
            }
        });
    }

    private void postFinish() {
        post(new Runnable() {
            public void run() {
                cb.onFinish();
            }
        });
    }

    /** Counts the bytes written and reports each new percent to onProgress. */
    private class ProgressBody extends RequestBody {
        private final RequestBody body;

        ProgressBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A length of -1 or 0 makes every write report 100 percent.
            final long total = contentLength();
            // A fresh counting sink is made on each writeTo call, so done and percent start over
            // if the body is written again.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long done;
                int percent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    done += byteCount;
                    // Integer percent of the bytes written so far: of 2000 bytes, 512 gives 25,
                    // then 1024 gives 51. A report is posted only when the percent changes, so
                    // there are at most 101 per write.
                    final int p = total > 0 ? (int) (done * 100 / total) : 100;
                    if (p != percent) {
                        percent = p;
                        post(new Runnable() {
                            public void run() {
                                cb.onProgress(p / 100.0);
                            }
                        });
                    }
                }
            });
            body.writeTo(counting);
            // The buffer around the counting sink holds the last bytes until it is flushed;
            // without the flush they would neither reach the real sink nor be counted.
            counting.flush();
        }
    }

    /** Builds and sends a request; every setter returns the builder, every terminal the request. */
    public static class RequestBuilder {
        /**
         * These fields are read directly by HttpRequest's constructor and build(), so they must be
         * set before a terminal method is called.
         */
        String url;
        /**
         * Keeps insertion order, so query and form fields go out in the order added; putting a key
         * again replaces its value in place.
         */
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final Map<String, String> headers = new LinkedHashMap<String, String>();
        /**
         * Pairs of part name and file; any file left after null filtering makes a POST multipart.
         */
        List<Pair<String, File>> files;
        boolean get;
        boolean showLoading;
        String dir;
        String fileName;

        public RequestBuilder() {
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        /** Adds to the parameters already set. */
        public RequestBuilder params(Map<String, String> params) {
            if (params != null) {
                // A null map is ignored; keys already present are overwritten.
                this.params.putAll(params);
            }
            return this;
        }

        public RequestBuilder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestBuilder param(String key, String value) {
            return addParam(key, value);
        }

        public RequestBuilder header(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public RequestBuilder addHeader(String key, String value) {
            return header(key, value);
        }

        public RequestBuilder files(List<Pair<String, File>> files) {
            this.files = files;
            return this;
        }

        public RequestBuilder post(boolean post) {
            // post(false) makes callback() and its aliases send a GET; post(callback),
            // get(callback) and download() ignore this flag.
            this.get = !post;
            return this;
        }

        public RequestBuilder setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public RequestBuilder saveDir(String dir) {
            this.dir = dir;
            return this;
        }

        public RequestBuilder destDir(String dir) {
            return saveDir(dir);
        }

        public RequestBuilder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public RequestBuilder destFileName(String fileName) {
            return fileName(fileName);
        }

        public HttpRequest callback(BaseHttpCallback<?> callback) {
            // HttpClient.mode 2 still turns this into a GET, whatever the flag says.
            return new HttpRequest(this, callback, get, false);
        }

        public HttpRequest execute(BaseHttpCallback<?> callback) {
            return callback(callback);
        }

        public HttpRequest enqueue(BaseHttpCallback<?> callback) {
            return callback(callback);
        }

        public HttpRequest enqueueAsync(BaseHttpCallback<?> callback) {
            return callback(callback);
        }

        public HttpRequest send(BaseHttpCallback<?> callback) {
            return callback(callback);
        }

        public HttpRequest submit(BaseHttpCallback<?> callback) {
            return callback(callback);
        }

        public HttpRequest upload(BaseHttpCallback<?> callback) {
            return callback(callback);
        }

        public HttpRequest postMultipart(BaseHttpCallback<?> callback) {
            return callback(callback);
        }

        public HttpRequest executePost(BaseHttpCallback<?> callback) {
            return callback(callback);
        }

        public HttpRequest post(BaseHttpCallback<?> callback) {
            // Always a POST unless HttpClient.mode is 2.
            return new HttpRequest(this, callback, false, false);
        }

        public HttpRequest get(BaseHttpCallback<?> callback) {
            return new HttpRequest(this, callback, true, false);
        }

        /** GETs the URL into saveDir/fileName; the callback gets the file's absolute path. */
        public HttpRequest download(BaseHttpCallback<?> callback) {
            // The success value is a String path whatever T the callback declares.
            return new HttpRequest(this, callback, true, true);
        }
    }

    /** RequestBuilder under another name. */
    public static class Builder extends RequestBuilder {
        public Builder() {
        }
    }
}
