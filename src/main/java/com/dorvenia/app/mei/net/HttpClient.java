package com.dorvenia.app.mei.net;

import com.dorvenia.app.mei.image.ApiUrls;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * The shared OkHttp client. mode 1: the reply is the server's envelope {"error","msg","data"};
 * mode 2: the next request's body is handed over raw (WeChat's own API). The layer takes the mode
 * when a request is sent and sets it back to 1.
 */
public class HttpClient {
    public static int mode = 1;
    /** The envelope's success code. */
    public static final int SUCCESS = 1000;
    public static final OkHttpClient client = new OkHttpClient();
    private static final String WECHAT_API = "https://api.weixin.qq.com";

    static {
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(60, TimeUnit.SECONDS);
    }

    /**
     * WeChat's web API is answered by a stand-in on this machine: system property
     * "mei.wechat.base", by default the backend's base URL.
     */
    public static String rewrite(String url) {
        if (url != null && url.startsWith(WECHAT_API)) {
            return System.getProperty("mei.wechat.base", ApiUrls.BASE_URL) + url.substring(WECHAT_API.length());
        }
        return url;
    }
}
