package com.dorvenia.app.mei.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Pair;

import com.dorvenia.app.mei.entity.HairTypeBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.testing.BackendTest;
import com.google.gson.JsonArray;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The network layer's rules, through real HTTP to the backend stand-in. */
public class HttpRequestTest extends BackendTest {
    final List<String> events = new ArrayList<String>();
    Object data;

    /** Records which hook of each event the layer reached, under the names subclasses use. */
    class Recorder<T> extends BaseHttpCallback<T> {
        @Override public void onBefore(Request r) { events.add("start"); }
        @Override public void onSendSuccess(T d) { events.add("success"); data = d; }
        @Override public void onResult(int code, String msg) { events.add(code + " " + msg); }
        @Override public void onError2(Request r, Exception e) { events.add("failure " + r.urlString()); }
        @Override public void onStart() { events.add("no network"); }
        @Override public void onProgress(double p) { data = p; }
        @Override public void onComplete() { events.add("finish"); }
    }

    static Map<String, String> params(String... kv) {
        Map<String, String> m = RequestParams.create();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void loginDeliversTheTypedBeanBetweenStartAndFinish() {
        new HttpRequest.RequestBuilder().url(ApiUrls.LOGIN)
                .params(params("account", "13800000002", "password", "654321")).post(true)
                .callback(new Recorder<UserLoginBean>() {});
        waitForReplies();
        assertEquals("[start, success, finish]", events.toString());
        UserLoginBean bean = (UserLoginBean) data;
        assertEquals("1", bean.bindPlats.qq);
        assertNotNull(backend.store.sessionUser(bean.sessionid));
    }

    @Test
    public void aListIsParsedIntoItsElementType() {
        backend.route("/test/types", r -> backend.store.table("hairTypes"));
        new HttpRequest.Builder().url(ApiUrls.BASE_URL + "/test/types")
                .enqueue(new Recorder<List<HairTypeBean>>() {});
        waitForReplies();
        assertEquals("短发", ((List<HairTypeBean>) data).get(0).name);
    }

    @Test
    public void stringDataGetsJsonTextOrNull() {
        String sid = login("13800000001").sessionid;
        new HttpRequest.RequestBuilder().url(ApiUrls.CUSTOMER_INFO).header("sessionid", sid)
                .params(params("customerId", "13700000001")).execute(new Recorder<String>() {});
        waitForReplies();
        assertTrue(((String) data).contains("\"name\":\"Tony\""));
        new HttpRequest.RequestBuilder().url(ApiUrls.LOGOUT).header("sessionid", sid)
                .execute(new Recorder<String>() {});
        waitForReplies();
        assertNull(data);
        assertNull(backend.store.sessionUser(sid));
    }

    @Test
    public void paramsMergeKeepsTheSessionAndAMissingOneIs1400() {
        String sid = login("13800000001").sessionid;
        new HttpRequest.RequestBuilder().url(ApiUrls.USER_INFO).addParam("sessionid", sid)
                .params(RequestParams.create()).callback(new Recorder<String>() {});
        waitForReplies();
        assertTrue(((String) data).contains("\"fansNum\":1"));
        new HttpRequest.RequestBuilder().url(ApiUrls.USER_INFO).callback(new Recorder<String>() {});
        waitForReplies();
        assertEquals("1400 登录已过期，请重新登录", events.get(events.size() - 2));
    }

    @Test
    public void codeErrorIsToastedByHttpCallbackAndHandedOn() {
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
        shadowOf(cm).setActiveNetworkInfo(null);
        new HttpRequest.RequestBuilder().url(ApiUrls.LOGIN).submit(new Recorder<String>() {});
        waitForReplies();
        assertEquals("[start, no network, finish]", events.toString());
    }

    @Test
    public void transportFailureAndBadUrlReachTheFailureHook() {
        new HttpRequest.RequestBuilder().url("http://127.0.0.1:1/x").upload(new Recorder<String>() {});
        new HttpRequest.RequestBuilder().url(null).upload(new Recorder<String>() {});
        waitForReplies();
        assertTrue(events.contains("failure http://127.0.0.1:1/x"));
        assertEquals(6, events.size());
        assertEquals("finish", events.get(5));
    }

    @Test
    public void multipartSendsEveryFileButNullOnesAndReportsProgress() throws Exception {
        List<Pair<String, File>> files = new ArrayList<Pair<String, File>>();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("img", ".png");
            new FileOutputStream(f).write(new byte[5000]);
            files.add(new Pair<String, File>("headImage", f));
        }
        files.add(new Pair<String, File>("headImage", null));
        backend.route("/test/upload", r -> {
            JsonArray sizes = new JsonArray();
            r.files("headImage").forEach(u -> sizes.add(u.bytes.length));
            return r.param("title") + sizes;
        });
        new HttpRequest.RequestBuilder().url(ApiUrls.BASE_URL + "/test/upload").files(files)
                .param("title", "t").postMultipart(new Recorder<String>() {
                    @Override public void onSendSuccess(String d) { events.add(d); }
                });
        waitForReplies();
        assertEquals("t[5000,5000]", events.get(1));
        assertEquals(1.0, data);
    }

    @Test
    public void downloadSavesTheFileAndHandsItsPath() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        new HttpRequest.RequestBuilder().url(ApiUrls.getImageUrl("shop1.png"))
                .saveDir(dir.getPath()).fileName("a.png").download(new Recorder<Object>() {});
        waitForReplies();
        File f = new File(dir, "a.png");
        assertEquals(f.getAbsolutePath(), data);
        assertTrue(f.length() > 0);
    }

    @Test
    public void mode2GetsWeChatsRawReplyFromTheStandIn() {
        HttpClient.mode = 2;
        new HttpRequest.RequestBuilder().url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .params(params("code", "c1")).enqueue(new Recorder<String>() {});
        waitForReplies();
        assertTrue(((String) data).contains("\"openid\":\"wx_c1\""));
        assertEquals(1, HttpClient.mode);
    }
}
