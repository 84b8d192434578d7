/*
 * Exercises HttpRequest.RequestBuilder's sending paths over real HTTP to the test backend and
 * records, in order, which callback hooks the layer reaches. Recorder turns every hook into a
 * string in the shared events list and keeps the last success payload in data. JUnit makes a fresh
 * instance per test, so both start empty. The tests cover merged parameters, business error codes,
 * a missing network, and transport or URL failures.
 */
package com.dorvenia.app.mei.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.testing.BackendTest;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The network layer's rules, through real HTTP to the backend stand-in. */
public class HttpRequestTest extends BackendTest {
    /**
     * Shared by every Recorder of a test, so the events of two requests in one test land in one
     * list.
     */
    final List<String> events = new ArrayList<String>();
    Object data;

    /** Records which hook of each event the layer reached, under the names subclasses use. */
    class Recorder<T> extends BaseHttpCallback<T> {
        @Override public void onBefore(Request r) { events.add("start"); }
        @Override public void onSendSuccess(T d) { events.add("success"); data = d; }
        @Override public void onResult(int code, String msg) { events.add(code + " " + msg); }
        @Override public void onError2(Request r, Exception e) { events.add("failure " + r.urlString()); }
        @Override public void onStart() { events.add("no network"); }
        @Override public void onComplete() { events.add("finish"); }
    }

    /**
     * Arguments are read as key, value pairs: params("city", "北京", "index", "10") adds two
     * entries, and an odd count throws on the last key.
     */
    static Map<String, String> params(String... kv) {
        Map<String, String> m = RequestParams.create();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void paramsMergeKeepsTheSessionAndAMissingOneIs1400() {
        String sid = login("13800000001").sessionid;
        // The session is added with addParam before params() is given an empty map; the profile
        // still coming back shows that params() merged the two instead of replacing the session.
        new HttpRequest.RequestBuilder().url(ApiUrls.USER_INFO).addParam("sessionid", sid)
                .params(RequestParams.create()).callback(new Recorder<String>() {});
        waitForReplies();
        assertTrue(((String) data).contains("\"fansNum\":1"));
        new HttpRequest.RequestBuilder().url(ApiUrls.USER_INFO).callback(new Recorder<String>() {});
        waitForReplies();
        // The check looks at the event one before the last.
        assertEquals("1400 登录已过期，请重新登录", events.get(events.size() - 2));
    }

    @Test
    public void aPagePastTheLastIs1003AndNoSuccess() {
        new HttpRequest.RequestBuilder().url(ApiUrls.SHOP_LIST).params(params("city", "北京", "index", "10"))
                .send(new Recorder<String>() {});
        waitForReplies();
        // A page past the end gives code 1003 and no success event between start and finish.
        assertEquals("[start, 1003 没有更多数据, finish]", events.toString());
    }

    @Test
    public void codeErrorIsToastedByHttpCallbackAndHandedOn() {
        // HttpCallback needs an Activity to show its toast; only the code reaches the override, so
        // a login without a password records just 1001.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new HttpRequest.RequestBuilder().url(ApiUrls.LOGIN).params(params("account", "13800000001"))
                .send(new HttpCallback<UserLoginBean>(activity) {
                    @Override public void onBusinessError(int code, String msg) { events.add(code + ""); }
                });
        waitForReplies();
        assertEquals("[1001]", events.toString());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkSkipsTheCallButStillFinishes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the layer calls onStart ("no network") instead of the request,
        // yet still completes.
        shadowOf(cm).setActiveNetworkInfo(null);
        new HttpRequest.RequestBuilder().url(ApiUrls.LOGIN).submit(new Recorder<String>() {});
        waitForReplies();
        assertEquals("[start, no network, finish]", events.toString());
    }

    @Test
    public void transportFailureAndBadUrlReachTheFailureHook() {
        // Nothing listens on loopback port 1, so this call fails in transport, while the null URL
        // fails before sending; the two requests give six events in all, ending with finish.
        new HttpRequest.RequestBuilder().url("http://127.0.0.1:1/x").upload(new Recorder<String>() {});
        new HttpRequest.RequestBuilder().url(null).upload(new Recorder<String>() {});
        waitForReplies();
        assertTrue(events.contains("failure http://127.0.0.1:1/x"));
        assertEquals(6, events.size());
        assertEquals("finish", events.get(5));
    }
}
