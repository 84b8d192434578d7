/*
 * End-to-end tests of the app's start and core jobs, driven through a shared app driver against
 * the fake backend that BackendTest provides. Helpers set up the state each test needs: a stored
 * login, two seeded comments, or an opened main screen. The driver's step commands ("wait", "tap",
 * "page", "back", "launch", "pick") move time and input forward, and settle lets pending work
 * finish before the top screen is inspected. Several tests also reset static state, such as the
 * chat manager singleton or the connected flag, so a value left by an earlier test cannot make the
 * checks pass.
 */
package com.dorvenia.app.mei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.activity.GuideActivity;
import com.dorvenia.app.mei.activity.ImageShowActivity;
import com.dorvenia.app.mei.activity.MainActivity;
import com.dorvenia.app.mei.activity.SplashActivity;
import com.dorvenia.app.mei.activity.my.message.CommentActivity;
import com.dorvenia.app.mei.activity.my.message.ConversationActivity;
import com.dorvenia.app.mei.activity.my.message.ConversationListActivity;
import com.dorvenia.app.mei.activity.my.message.ZanActivity;
import com.dorvenia.app.mei.activity.rongcloud.RongCloudManager;
import com.dorvenia.app.mei.activity.rongcloud.RongConnector;
import com.dorvenia.app.mei.activity.rongcloud.RongNoticeActivity;
import com.dorvenia.app.mei.activity.user.LoginActivity;
import com.dorvenia.app.mei.entity.RongUserInfoBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.follow.PushCountManager;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.start.Start;
import com.dorvenia.app.mei.storage.FirstLoadPrefs;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.testing.BackendTest;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.cache.RongUserInfoCache;
import com.tencent.android.tpush.XGPushBaseReceiver;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.util.Collections;

/** The start and core jobs K1–K8 (shared/JOBS.md), through the app as it starts them. */
public class CoreJobsTest extends BackendTest {
    /**
     * The application context that every helper and assertion reads prefs, resources and system
     * services from.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * One driver per test instance; each test starts with a fresh driver.
     */
    private final Start app = new Start();

    /**
     * Reads the current text of the view with that id name; the cast fails if the view is not a
     * TextView.
     */
    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** Logged in as the app's login leaves it: LoginPrefs, the stored bean, the session id. */
    private UserLoginBean loggedIn() {
        // Logs the first test account in on the backend; the bean it returns is then stored
        // locally.
        UserLoginBean bean = login("13800000001");
        SharedPrefsManager.getInstance().saveObject(bean);
        // Loaded after the save so the session picks up this bean's session id.
        UserSession.getInstance().loadSession(ctx);
        return bean;
    }

    /** Another user comments twice on 小美's post: her comment inbox has two unread rows. */
    private void twoCommentsOnMyPost() {
        // One comment row per loop pass, both on post p1 by the other account. Any unread count
        // taken from them is therefore 2.
        for (String text : new String[] {"好看", "在哪剪的"}) {
            JsonObject c = new JsonObject();
            c.addProperty("msgId", "p1");
            c.addProperty("isOfficial", "0");
            c.addProperty("customerId", "138000000020");
            c.addProperty("comment", text);
            c.addProperty("created_date", "2026-12-01 10:00:00");
            backend.store.insert("comments", c);
        }
    }

    private MainActivity openMain() throws Exception {
        app.open(new Intent(ctx, MainActivity.class), -1);
        // Lets startup work and backend replies finish, so top() returns the main screen and not
        // an earlier one.
        app.settle();
        return (MainActivity) app.top();
    }

    @Test
    public void K1_firstLaunchGuideThenLogin_laterLaunchUnlocksToMain() throws Exception {
        // A fresh install has the first-load flag set, so the splash is followed by the guide and
        // not by the main screen.
        app.launch();
        assertTrue(app.top() instanceof SplashActivity);
        app.step("wait 2100");
        assertTrue(app.top() instanceof GuideActivity);
        // The guide is still shown 1000 ms later; it does not move on by itself at this point.
        app.step("wait 1000");
        assertTrue(app.top() instanceof GuideActivity);
        assertEquals(5, ((ViewPager) app.find("view_pager")).getAdapter().getCount());
        // Paging to index 4, the last of the 5 pages, and waiting 5100 ms leads to the login
        // screen.
        app.step("page view_pager 4").step("wait 5100");
        assertTrue(app.top() instanceof LoginActivity);

        // Clearing the flag makes the next launch behave as a later one; the 3100 ms wait covers
        // the splash delay before main opens.
        FirstLoadPrefs.setFirstLoad(ctx, false);
        app.step("launch").step("wait 3100");
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void K2_tabsHighlightOnTapAndSwipe_backTwiceExits() throws Exception {
        MainActivity main = openMain();
        assertFalse(FirstLoadPrefs.isFirstLoad(ctx));
        // The two tab label colours: red marks the selected tab and gray the others.
        int red = ctx.getResources().getColor(R.color.red_main_bottom_textcolor);
        int gray = ctx.getResources().getColor(R.color.gray_main_bottom_textcolor);
        assertEquals(red, ((TextView) app.find("tv_tab1")).getCurrentTextColor());
        // Tapping the third tab selects pager index 2, so tab numbers are the pager index plus
        // one.
        app.step("tap ll_tab3");
        assertEquals(2, ((ViewPager) app.find("vp_main")).getCurrentItem());
        assertEquals(red, ((TextView) app.find("tv_tab3")).getCurrentTextColor());
        assertEquals(gray, ((TextView) app.find("tv_tab1")).getCurrentTextColor());
        // A swipe to index 1 must recolour the tabs just as a tap does: tab2 turns red and tab3
        // turns gray.
        app.step("page vp_main 1");
        assertEquals(red, ((TextView) app.find("tv_tab2")).getCurrentTextColor());
        assertEquals(gray, ((TextView) app.find("tv_tab3")).getCurrentTextColor());

        // The first back press only shows the press-again toast and keeps main alive; the second
        // finishes it.
        app.step("back");
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        app.step("back");
        assertTrue(main.isFinishing());
    }

    @Test
    public void K3_staleSessionLogsInSilentlyOnLaunch_gateOpensLoginAndResumes() throws Exception {
        UserLoginBean old = loggedIn();
        // An old server time makes the stored login look stale. Closing its session on the backend
        // means the old id cannot simply be reused.
        old.server_now = "2020-01-01 00:00:00";
        SharedPrefsManager.getInstance().saveObject(old);
        backend.store.closeSession(old.sessionid);

        app.launch();
        // The silent login must produce a new session for the same account, mirror it in
        // UserSession and cache the logged-in user's chat profile.
        String session = LoginPrefs.getInstance(ctx).getSessionId();
        assertNotEquals(old.sessionid, session);
        assertEquals("13800000001", backend.store.sessionUser(session).get("account").getAsString());
        assertEquals(session, UserSession.getInstance().getSessionId());
        assertEquals("小美", ((RongUserInfoBean) RongUserInfoCache.getInstance().getBean("138000000010")).name);

        // Clearing the prefs logs the user out, so requireLogin has to open the login screen.
        LoginPrefs.getInstance(ctx).clear(ctx);
        MainActivity main = openMain();
        UserSession.getInstance().requireLogin(main);
        app.settle();
        assertTrue(app.top() instanceof LoginActivity);
        // Defaults to true here, so a false result shows the gate passed the extra as false.
        assertFalse(app.top().getIntent().getBooleanExtra(LoginActivity.KEY_NEXT, true));
        // Comments are seeded before logging in again, so the count fetched on return already
        // includes them.
        twoCommentsOnMyPost();
        loggedIn();
        app.top().finish();
        app.settle();
        // Finishing login returns to the same main instance. That instance now reports logged in
        // and has fetched the 2 unread comments.
        assertTrue(app.top() == main && main.loggedIn);
        assertEquals(2, PushCountManager.getInstance().getCommentCount(ctx));
    }

    @Test
    public void K4_uncaughtExceptionIsLoggedAndEndsTheProcess() {
        // Calls the installed default handler directly, not by throwing, so the test thread keeps
        // running to check the log and the kill.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("K4 crash"));
        // The first entry under the "application" tag carries the exception message.
        assertTrue(ShadowLog.getLogsForTag("application").get(0).msg.contains("K4 crash"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void K5_newerVersionShowsUpdateDialog_ignoreKeepsItAway() throws Exception {
        // These system properties supply the update check's newer version and change log; the
        // finally block clears them so later tests see no update.
        System.setProperty("umeng.update.version", "2.0");
        System.setProperty("umeng.update.log", "新的发型墙");
        try {
            openMain();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The dialog text opens with the version line and includes the change log.
            assertTrue(text("umeng_update_content").startsWith("最新版本： 2.0"));
            assertTrue(text("umeng_update_content").contains("新的发型墙"));
            app.step("tap umeng_update_id_ignore");
            assertFalse(dialog.isShowing());
            // Reopening main brings no new dialog: the latest is still the one dismissed by
            // ignore.
            openMain();
            assertTrue(ShadowDialog.getLatestDialog() == dialog);
        } finally {
            System.clearProperty("umeng.update.version");
            System.clearProperty("umeng.update.log");
        }
    }

    @Test
    public void K5_laterWithTheBoxTickedIgnoresTheVersion_laterAloneAsksAgain() throws Exception {
        System.setProperty("umeng.update.version", "2.0");
        try {
            // Cancel alone only dismisses; the next open asks again with a new dialog.
            openMain();
            app.step("tap umeng_update_id_cancel");
            openMain();
            Dialog again = ShadowDialog.getLatestDialog();
            assertTrue(again.isShowing());
            // Ticking the box before cancel ignores version 2.0, so the next open shows nothing
            // new.
            app.step("tap umeng_update_id_check").step("tap umeng_update_id_cancel");
            openMain();
            assertTrue(ShadowDialog.getLatestDialog() == again);
        } finally {
            System.clearProperty("umeng.update.version");
        }
    }

    @Test
    public void K6_unreadCountsFromServer_pushInBackgroundNotifies() throws Exception {
        twoCommentsOnMyPost();
        loggedIn();
        openMain();
        assertEquals(2, PushCountManager.getInstance().getCommentCount(ctx));
        assertEquals(0, PushCountManager.getInstance().getZanCount(ctx));

        // A task list whose top activity belongs to the launcher makes the app look backgrounded,
        // so an incoming push must post a notification.
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.topActivity = new ComponentName("com.android.launcher", "Home");
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(other));
        // Type "3" with number "4" in the custom content sets the like count to 4.
        ctx.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(ctx.getPackageName())
                .putExtra("content", "").putExtra("custom_content", "{\"noReadMessage\":{\"type\":\"3\",\"number\":\"4\"}}"));
        app.settle();
        assertEquals(4, PushCountManager.getInstance().getZanCount(ctx));
        // Worked total: 2 comments + 4 likes + 1 follow notice = 7.
        assertEquals(7, PushCountManager.getInstance().getTotalCount(ctx)); // with 阿强's follow notice
        Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("您有一条新的点赞", n.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens the likes inbox.
        assertEquals(ZanActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void K7_chatConnectsListsInboxesOpensConversation_kickedOfflineNotice() throws Exception {
        // each test has a new Application and chat kit; these statics still hold an earlier one's
        Field manager = RongCloudManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        // Builds a new manager against this test's context. Clearing connected means only a fresh
        // connection can set it.
        RongCloudManager.init(ctx);
        RongConnector.connected = false;
        twoCommentsOnMyPost();
        loggedIn();
        MainActivity main = openMain();
        // 600 ms of simulated time lets the chat connection complete.
        app.step("wait 600");
        assertTrue(RongConnector.connected);

        RongIM.getInstance().startConversationList(main);
        app.settle();
        assertTrue(app.top() instanceof ConversationListActivity);
        ListView rows = (ListView) app.find("head_listview");
        // The conversation list has 4 rows. Row 0's badge shows the 2 unread comments, and tapping
        // it opens the comment inbox.
        assertEquals(4, rows.getAdapter().getCount());
        TextView count = rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_state);
        assertEquals("2", count.getText().toString());
        app.step("tap head_listview 0");
        assertTrue(app.top() instanceof CommentActivity);
        app.step("back");

        // Opening a private chat with the other account uses the display name passed here as the
        // screen title.
        RongIM.getInstance().startConversation(app.top(), Conversation.ConversationType.PRIVATE, "138000000020", "阿强");
        app.settle();
        assertTrue(app.top() instanceof ConversationActivity);
        assertEquals("阿强", text("tv_title"));
        // Fetches the other user's profile; once the replies are handled the cache holds it under
        // that id.
        RongCloudManager.getInstance().getUserInfo("138000000020");
        waitForReplies();
        assertEquals("阿强", ((RongUserInfoBean) RongUserInfoCache.getInstance().getBean("138000000020")).name);
        // Picking an image from the image entry must send it, so the last message in the
        // conversation is an ImageMessage.
        app.step("tap 图片");
        app.step("pick");
        List<Message> sent = RongIM.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "138000000020");
        assertTrue(sent.get(sent.size() - 1).getContent() instanceof ImageMessage);

        // A kicked-offline status opens the notice screen. Confirming it returns to main and
        // clears the stored session.
        ctx.sendBroadcast(new Intent(RongIM.ACTION_STATUS).setPackage(ctx.getPackageName())
                .putExtra("status", "KICKED_OFFLINE_BY_OTHER_CLIENT"));
        app.settle();
        assertTrue(app.top() instanceof RongNoticeActivity);
        app.step("tap btn_single");
        assertTrue(app.top() instanceof MainActivity);
        assertNull(LoginPrefs.getInstance(ctx).getSessionId());
    }

    @Test
    public void K7_aTokenTheChatServerRefusesLeavesChatDisconnected() throws Exception {
        UserLoginBean bean = loggedIn();
        // A token the chat server refuses; after the same 600 ms wait the flag stays false.
        bean.rong_token = "not-a-token";
        SharedPrefsManager.getInstance().saveObject(bean);
        RongConnector.connected = false;
        openMain();
        app.step("wait 600");
        assertFalse(RongConnector.connected);
    }

    @Test
    public void K7_usersWithoutAvatarConnectAndShowInChat() throws Exception {
        Field manager = RongCloudManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        RongCloudManager.init(ctx);
        RongConnector.connected = false;
        // Empty avatars on both sides: the other account on the backend and the logged-in user in
        // the stored bean.
        backend.store.findBy("users", "account", "13800000002").addProperty("headImage", "");
        UserLoginBean bean = loggedIn();
        bean.headImage = "";
        SharedPrefsManager.getInstance().saveObject(bean);
        openMain();
        app.step("wait 600");
        // Connecting must still succeed without an avatar.
        assertTrue(RongConnector.connected);
        RongCloudManager.getInstance().getUserInfo("138000000020");
        waitForReplies();
        // The profile fetched for a user with an empty avatar has no portrait URI; the last wait
        // drains any replies still pending.
        assertNull(RongCloudManager.getInstance().getUserInfo("138000000020").getPortraitUri());
        waitForReplies();
    }

    @Test
    public void K8_imageViewerCountsPagesAndClosesOnTap() throws Exception {
        MainActivity main = openMain();
        ArrayList<String> full = new ArrayList<String>(), small = new ArrayList<String>();
        for (String name : Arrays.asList("w1.png", "w2.png", "w3.png")) {
            full.add(name); // bare server names, as the callers pass them
            small.add("s_" + name);
        }
        // Opens the viewer at index 1 of 3; the counter shows index + 1 over the count, so "2 /
        // 3".
        IntentNavigator.openImageShow(main, 1, full, small, false);
        app.settle();
        ImageShowActivity viewer = (ImageShowActivity) app.top();
        assertEquals("2 / 3", text("tv_position"));
        ImageView photo = (ImageView) app.find("iv_photo");
        // Polls up to 200 times at 50 ms, about 10 seconds of simulated time, until the image has
        // loaded into a bitmap.
        for (int i = 0; i < 200 && !(photo.getDrawable() instanceof BitmapDrawable); i++) {
            app.step("wait 50");
        }
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
        // Paging to index 2 updates the counter to "3 / 3".
        app.step("page vp_show_image 2");
        assertEquals("3 / 3", text("tv_position"));
        // A tap on the photo closes the viewer.
        app.step("tap iv_photo");
        assertTrue(viewer.isFinishing());
    }
}
