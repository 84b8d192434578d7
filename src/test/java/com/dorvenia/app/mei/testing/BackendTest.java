package com.dorvenia.app.mei.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.net.HttpClient;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.Base64Util;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.backend.Accounts;
import com.dorvenia.backend.Backend;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Base of the app's tests: starts the backend stand-in once (per Robolectric sandbox) on a free
 * loopback port and points the app at it ("mei.api.base") before the app reads the setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    public static final Backend backend = startBackend();

    private static Backend startBackend() {
        try {
            Backend b = Backend.start(0);
            System.setProperty("mei.api.base", b.url());
            return b;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each test starts from the seed data, with no sessions. */
    @Before
    public void resetBackend() throws java.io.IOException {
        backend.store.reset();
    }

    /**
     * Waits (up to 10 s) until no request is in flight and the image loader has no task left, so
     * that what they hand to the main looper reaches this test's and not the next test's set-up.
     */
    @After
    public void waitForBackgroundWork() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (int idle = 0; idle < 2 && System.currentTimeMillis() < end; ) { // idle twice: a task between queue and thread counts as neither
            Thread.sleep(10);
            idle = backgroundWork() ? 0 : idle + 1;
        }
    }

    private static boolean backgroundWork() {
        Object engine = ReflectionHelpers.getField(ImageLoader.getInstance(), "engine");
        for (String name : new String[] {"taskDistributor", "taskExecutor", "taskExecutorForCachedImages"}) {
            ThreadPoolExecutor executor = ReflectionHelpers.getField(engine, name);
            if (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()) {
                return true;
            }
        }
        return requestsInFlight();
    }

    private static boolean requestsInFlight() {
        return HttpClient.client.getDispatcher().getRunningCallCount() > 0 || HttpClient.client.getDispatcher().getQueuedCallCount() > 0;
    }

    /** Runs the main looper until no request is in flight and no reply is left to handle. */
    public static void waitForReplies() {
        waitForReplies(() -> shadowOf(Looper.getMainLooper()).idle());
    }

    /** As waitForReplies(), with the main looper run by runLooper (the start runs it task by task). */
    public static void waitForReplies(Runnable runLooper) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            runLooper.run();
            if (!requestsInFlight() && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
        throw new AssertionError("no reply within 10 s");
    }

    /**
     * Logs a seeded user in on the backend and stores the session the way the app's login does
     * (LoginSuccessCallback: LoginPrefs, then the bean with its password in Base64), then loads it
     * into UserSession as MyFragment does. Returns the login bean as the server sent it.
     */
    public static UserLoginBean login(String account) {
        UserLoginBean bean = new Gson().fromJson(Accounts.loginBean(backend.store,
                backend.store.findBy("users", "account", account)), UserLoginBean.class);
        LoginPrefs.getInstance(RuntimeEnvironment.getApplication()).saveLogin(bean.name,
                bean.account, bean.sessionid, bean.password);
        String password = bean.password;
        bean.password = Base64Util.encode(password);
        SharedPrefsManager.getInstance().saveObject(bean);
        bean.password = password;
        UserSession.getInstance().loadSession(RuntimeEnvironment.getApplication());
        return bean;
    }
}
