/*
 * Drives the My tab's settings and message screens through the `app` harness: `open`, `step`,
 * `settle` and `top`. It asserts both what the screens show and what the shared backend store then
 * holds. `logIn` snapshots the ids already in four tables and a deep copy of the seeded user's
 * record. It then inserts one post owned by that user, saves the login bean, loads the session,
 * opens `MainActivity` and taps the fourth tab. `restore` rewrites the user object in place and
 * deletes every row whose id was not in the snapshot. Tests that depend on the app's own threads
 * poll with `waitFor` before asserting.
 */
package com.dorvenia.app.mei.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.MainActivity;
import com.dorvenia.app.mei.activity.my.message.AtMineActivity;
import com.dorvenia.app.mei.activity.my.message.CommentActivity;
import com.dorvenia.app.mei.activity.my.message.NotificationActivity;
import com.dorvenia.app.mei.activity.my.message.ZanActivity;
import com.dorvenia.app.mei.activity.my.set.AboutUsActivity;
import com.dorvenia.app.mei.activity.my.set.AccountBindActivity;
import com.dorvenia.app.mei.activity.my.set.FeedbackActivity;
import com.dorvenia.app.mei.activity.my.set.UpdateNickOrSignActivity;
import com.dorvenia.app.mei.activity.my.set.UpdatePwdActivity;
import com.dorvenia.app.mei.activity.my.set.UserInfoActivity;
import com.dorvenia.app.mei.activity.rongcloud.RongConnector;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.start.Start;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.testing.BackendTest;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/** The settings and message jobs M1–M7, M20, M21, from the My tab against the backend stand-in. */
public class SettingsJobsTest extends BackendTest {
    /**
     * Tables whose rows added during a test are deleted afterwards. The users table is left out
     * because the user record is restored field by field instead.
     */
    static final String[] TABLES = {"comments", "praises", "feedbacks", "sns"};
    final Context ctx = RuntimeEnvironment.getApplication();
    final Start app = new Start();
    /**
     * `me` is the very object the store holds, so edits the app makes through the backend show up
     * here directly. The tests read `post`'s id after inserting it, so they rely on `insert`
     * setting the id on this same object.
     */
    JsonObject me, saved, post = new JsonObject();
    /**
     * Keys are the table name followed by the row id, for example "comments" and id "5" give
     * "comments5".
     */
    final Set<String> before = new HashSet<>();

    @Before
    public void logIn() throws Exception {
        me = backend.store.findBy("users", "account", "13800000001");
        // A deep copy, so later changes to `me` do not reach the snapshot that `restore` copies
        // back.
        saved = me.deepCopy();
        for (String t : TABLES) {
            for (JsonObject row : backend.store.table(t)) {
                before.add(t + row.get("id").getAsString());
            }
        }
        // The seeded user's customerId. Comments by the other account target this post, and the
        // chat user cache is looked up with the same id in M3.
        post.addProperty("customerId", "138000000010");
        post.addProperty("title", "新发型");
        post.add("images", new com.google.gson.JsonArray());
        backend.store.insert("sns", post);
        // `login` builds the login bean for this account. It is stored before the session is
        // loaded and before any screen opens.
        SharedPrefsManager.getInstance().saveObject(login("13800000001"));
        UserSession.getInstance().loadSession(ctx);
        app.open(new Intent(ctx, MainActivity.class), -1);
        app.settle();
        // Opens the My tab, the starting point every test taps from.
        app.step("tap ll_tab4");
    }

    /** Puts the seeded user and the tables back as other tests expect them. */
    @After
    public void restore() {
        // The key set is copied first, because removing keys while iterating `keySet()` itself
        // would throw `ConcurrentModificationException`. The object is emptied and refilled rather
        // than replaced because the store keeps a reference to it.
        for (String k : new HashSet<>(me.keySet())) {
            me.remove(k);
        }
        for (String k : saved.keySet()) {
            me.add(k, saved.get(k));
        }
        for (String t : TABLES) {
            // The table is copied before iterating because `delete` changes it during the loop.
            for (JsonObject row : new java.util.ArrayList<>(backend.store.table(t))) {
                // Any row whose "table+id" key was absent before the test was added by it,
                // including `post` and any comments, praises or feedback.
                if (!before.contains(t + row.get("id").getAsString())) {
                    backend.store.delete(t, row.get("id").getAsString());
                }
            }
        }
    }

    String shown() {
        return MyJobsTest.texts(app.top());
    }

    /**
     * The most recent dialog shown anywhere in the run. If the step under test opens none, this
     * can be an older one.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A depth-first, pre-order search that returns the first `AdapterView` below `v`, or null. A
     * view that is not a `ViewGroup` ends the loop at once, so a leaf with no match yields null.
     */
    static AdapterView<?> list(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = ((ViewGroup) v).getChildAt(i);
            f = f instanceof AdapterView ? f : list(f);
            if (f != null) {
                return (AdapterView<?>) f;
            }
        }
        return null;
    }

    /** Lets the app's own threads run until the screen shows their result (up to 5 s). */
    void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // At most 500 rounds of 10 ms, about 5 s. Each round also advances the app by "wait 10".
        // On timeout it returns quietly, and the following assertion reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            app.step("wait 10");
        }
    }

    /** Taps item n of the top screen's pull-to-refresh list (after its header rows). */
    void tapRow(int n) {
        android.widget.ListView l = app.top().findViewById(android.R.id.list);
        // Positions count the header rows. With one header, n = 0 becomes position 1.
        n += l.getHeaderViewsCount();
        // `getView` with a null convert view builds a fresh row for the click. The row id passed
        // is the same as the position.
        l.performItemClick(l.getAdapter().getView(n, null, l), n, n);
        app.settle();
    }

    /** A comment by 阿强 (another user) on 小美's post. */
    JsonObject commentByOther(String text, String toAnswerId) {
        JsonObject c = new JsonObject();
        // `answeredId` stays empty. `toAnswerId` carries the mention list as a JSON array string,
        // or "" when nobody is mentioned.
        for (String[] kv : new String[][] {{"msgId", post.get("id").getAsString()}, {"isOfficial", "0"}, {"customerId", "138000000020"},
                {"comment", text}, {"answeredId", ""}, {"toAnswerId", toAnswerId}, {"created_date", "2026-12-06 10:00:00"}}) {
            c.addProperty(kv[0], kv[1]);
        }
        return backend.store.insert("comments", c);
    }

    @Test
    public void M1_settings_cacheSizeThenClearThenLogout() throws Exception {
        // Exactly 1024 × 1024 bytes, so the settings screen's cache size reads "1.0M".
        File cached = new File(DensityUtil.getCacheDir(), "a.bin");
        // Creates the cache directory in case it does not exist yet.
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024 * 1024]);
        }
        app.step("wait 600"); // the chat connects 500 ms after the login, as a person would wait
        app.step("tap iv_set");
        assertTrue(app.top() instanceof SettingActivity);
        // The size is computed off the main thread, so the text appears only after some steps.
        waitFor(() -> shown().contains("1.0M"));

        app.step("tap rl_clear_cache");
        // Clearing also reports back asynchronously. The toast text is checked only after some
        // toast exists.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        // Captured before logout so the test can check that the backend dropped exactly this
        // session.
        String session = LoginPrefs.getInstance(ctx).getSessionId();
        app.step("tap tv_loginout");
        MyJobsTest.confirm("确定");
        app.settle();
        assertTrue(app.top() instanceof MainActivity);
        // Logout must end the session on the backend side as well as clearing the stored session
        // id.
        assertNull(backend.store.sessionUser(session));
        assertNull(LoginPrefs.getInstance(ctx).getSessionId());
    }

    @Test
    public void M1_logoutWhileTheChatConnectsEndsOnTheMainScreen() throws Exception {
        // The logout confirm dialog is opened first. The connection is then restarted, so the
        // delayed connect fires after the confirmation.
        app.step("tap iv_set").step("tap tv_loginout");
        // Reset so `connectRong` actually schedules a new connect instead of seeing an existing
        // one.
        RongConnector.connected = false;
        RongConnector.connectRong(); // the chat connects 500 ms from now, as after a login
        MyJobsTest.confirm("确定");
        app.settle();
        // Lets the scheduled connect run after logout. The main screen must still be on top
        // afterwards.
        app.step("wait 600");
        assertTrue(app.top() instanceof MainActivity);
    }

    @Test
    public void M1_rateWithNoStoreAppKeepsSettingsOpen() throws Exception {
        app.step("tap iv_set");
        // With activity checking on, `startActivity` throws `ActivityNotFoundException` for an
        // intent nothing resolves. The rating tap must therefore leave the settings screen open
        // rather than crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        app.top().findViewById(R.id.rl_evaluate).performClick();
        assertTrue(app.top() instanceof SettingActivity);
    }

    @Test
    public void M2_userInfoOpenedLoggedOutShowsTheProfileAfterLogin() throws Exception {
        // Logs out first, so opening user info has to pass through the login form typed below.
        app.step("tap iv_set").step("tap tv_loginout");
        MyJobsTest.confirm("确定");
        app.settle();
        app.step("tap iv_set").step("tap rl_user_info");
        app.step("type et_cellphone 13800000001").step("type et_pwd 123456").step("tap tv_login");
        assertTrue(app.top() instanceof UserInfoActivity);
        assertTrue(shown(), shown().contains("小美"));
    }

    @Test
    public void M2_userInfo_sexThenAvatarUpload() throws Exception {
        app.step("tap iv_set").step("tap rl_user_info");
        assertTrue(app.top() instanceof UserInfoActivity);
        assertTrue(shown(), shown().contains("小美"));

        app.step("tap view_sex");
        // The sex chooser dialog's list. Item 1 is stored as sex "1" and shown as 男.
        AdapterView<?> sexes = list(dialog().getWindow().getDecorView());
        sexes.performItemClick(null, 1, 1);
        app.settle();
        assertEquals("1", me.get("sex").getAsString());
        assertTrue(shown(), shown().contains("男"));

        // Four bytes of a PNG signature are enough for the upload path to send a file.
        File head = new File(ctx.getCacheDir(), "comp_head.png");
        try (FileOutputStream out = new FileOutputStream(head)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        // Request code 3 with `crop_image_uri` is delivered as a finished crop would deliver it.
        // The app then uploads the file and stores the returned name.
        shadowOf(app.top()).callOnActivityResult(3, Activity.RESULT_OK,
                new Intent().putExtra("crop_image_uri", Uri.fromFile(head)));
        app.settle();
        String stored = me.get("headImage").getAsString();
        // The backend's upload name begins with "up". The same value must also reach the saved
        // login bean.
        assertTrue(stored, stored.startsWith("up"));
        assertEquals(stored, SharedPrefsManager.getInstance().getObject(UserLoginBean.class).headImage);
    }

    @Test
    public void M3_nickname_savedAndShownOnProfile() throws Exception {
        app.step("tap iv_set").step("tap rl_user_info").step("tap view_nick_name");
        assertTrue(app.top() instanceof UpdateNickOrSignActivity);
        app.step("type cet_nick_name 美美").step("tap tv_title_go");
        assertEquals("美美", me.get("name").getAsString());
        assertTrue(app.top() instanceof UserInfoActivity);
        assertTrue(shown(), shown().contains("美美"));
        // Renaming must also update the chat user-info cache entry kept under the user's
        // customerId.
        assertEquals("美美", ((com.dorvenia.app.mei.entity.RongUserInfoBean) com.dorvenia.app.mei.util.cache.RongUserInfoCache
                .getInstance().getBean("138000000010")).name);
    }

    @Test
    public void M4_password_codeThenNewPasswordThenLoggedInAgain() throws Exception {
        // The session before the change. A password change must log in again and yield a different
        // one.
        String old = LoginPrefs.getInstance(ctx).getSessionId();
        app.step("tap iv_set").step("tap rl_user_info").step("tap view_pwd");
        assertTrue(app.top() instanceof UpdatePwdActivity);
        ReflectionHelpers.setField(app.top(), "countingDown", false); // the code's countdown ends with the test, as in UserJobsTest
        // The phone number is masked, keeping its first three and last four digits.
        assertTrue(shown(), shown().contains("138****0001"));
        // The backend records the verification code it issued for each phone number. The test
        // types that code back.
        String code = backend.store.codes.get("13800000001");

        app.step("type et_code " + code).step("type et_new_pwd abc123").step("tap tv_commit");
        assertEquals("abc123", me.get("password").getAsString());
        assertTrue(app.top() instanceof UserInfoActivity);
        String session = LoginPrefs.getInstance(ctx).getSessionId();
        assertFalse(old.equals(session));
        // The new session must belong to the same user record, compared by JSON equality.
        assertEquals(me, backend.store.sessionUser(session));
    }

    @Test
    public void M4_password_wrongCodeKeepsTheOldOne() throws Exception {
        app.step("tap iv_set").step("tap rl_user_info").step("tap view_pwd");
        // "x" is never an issued code, so the backend rejects the change and the password stays
        // 123456.
        app.step("type et_code x").step("type et_new_pwd abc123").step("tap tv_commit");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", me.get("password").getAsString());
        assertTrue(app.top() instanceof UpdatePwdActivity);
        ReflectionHelpers.setField(app.top(), "countingDown", false); // the code's countdown ends with the test, as in UserJobsTest
    }

    @Test
    public void M5_accountBind_qqAndWeChatThenWeChatUnbind() throws Exception {
        app.step("tap iv_set").step("tap rl_account_bind");
        assertTrue(app.top() instanceof AccountBindActivity);
        // The trailing separator matches a whole text item, so at least one platform row reads
        // unbound.
        assertTrue(shown(), shown().contains("未绑定|"));

        app.step("tap rl_bind_qq");
        assertEquals("qq_openid_1", me.get("qq").getAsString());
        // This system property supplies the authorization code the bind flow reads during the tap.
        // It is cleared in `finally` so no later test sees it. The stored id is "wx_" followed by
        // that code.
        System.setProperty("wechat.code", "bind1");
        try {
            app.step("tap rl_bind_weixin");
        } finally {
            System.clearProperty("wechat.code");
        }
        assertTrue(app.top() instanceof AccountBindActivity);
        assertEquals("wx_bind1", me.get("weixin").getAsString());
        // The progress dialog raised while binding must be closed once the bind returns.
        assertFalse(dialog().isShowing());
        assertTrue(shown(), shown().contains("解除绑定"));

        // Tapping a bound row unbinds it. Only that platform's field is removed, and the login
        // bean marks it "0".
        app.step("tap rl_bind_weixin");
        assertFalse(me.has("weixin"));
        assertTrue(me.has("qq"));
        assertEquals("0", SharedPrefsManager.getInstance().getObject(UserLoginBean.class).bindPlats.weixin);
    }

    @Test
    public void M6_feedback_emptyRefusedThenStored() throws Exception {
        app.step("tap iv_set").step("tap rl_opinion");
        assertTrue(app.top() instanceof FeedbackActivity);
        assertTrue(shown(), shown().contains("138****0001"));
        // Submitting with empty content is refused with a toast, and nothing is sent.
        app.step("tap tv_commit");
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());

        app.step("type et_content 希望多些短发").step("tap tv_commit");
        // Feedback rows are keyed by the account that sent them.
        assertEquals("希望多些短发", backend.store.findBy("feedbacks", "account", "13800000001").get("comment").getAsString());
        assertTrue(app.top() instanceof SettingActivity);
    }

    @Test
    public void M7_aboutUs_versionThenUpdateCheck() throws Exception {
        app.step("tap iv_set").step("tap rl_about_us");
        assertTrue(app.top() instanceof AboutUsActivity);
        assertTrue(shown(), shown().contains("Version 1.0"));
        // The property makes the update check report version 99.0, which the dialog then shows. It
        // is cleared in `finally` so other tests are unaffected.
        System.setProperty("umeng.update.version", "99.0");
        try {
            app.step("tap rl_version_info");
        } finally {
            System.clearProperty("umeng.update.version");
        }
        assertTrue(dialog().isShowing());
        assertTrue(MyJobsTest.texts(dialog().getWindow().getDecorView()).contains("99.0"));
    }

    @Test
    public void M20_messageRows_openCommentInbox_replyWithAt() throws Exception {
        // A plain comment with no mentions, which should land in the comments inbox.
        commentByOther("发型真好看", "");
        // The message rows in order are comments (0), likes (1), @ mentions (2) and notices (3),
        // as M21 also uses.
        app.step("tap view_my_infos").step("tap head_listview 0");
        CommentActivity inbox = (CommentActivity) app.top();
        assertTrue(shown(), shown().contains("阿强|") && shown().contains("发型真好看"));

        // Result code 1 with an id and name, as the @ picker returns them. The reply box can then
        // turn "@阿强" into a mention.
        shadowOf(inbox).callOnActivityResult(0, 1, new Intent().putExtra("id", "138000000020").putExtra("name", "阿强"));
        tapRow(0);
        app.step("type et_comment @阿强 谢谢").step("tap iv_send");
        // The stored text is "谢谢" alone. The leading @name is removed from the text and kept only
        // as the id in `toAnswerId`.
        JsonObject reply = backend.store.findBy("comments", "comment", "谢谢");
        assertEquals(post.get("id"), reply.get("msgId"));
        assertEquals("138000000020", reply.get("answeredId").getAsString());
        assertEquals("[\"138000000020\"]", reply.get("toAnswerId").getAsString());

        // Opening the message list directly gives a list whose row 3 is the notices entry.
        app.open(new Intent(ctx, MyMessageActivity.class), -1);
        tapRow(3);
        assertTrue(app.top() instanceof NotificationActivity);
    }

    @Test
    public void M21_likesAtAndNotices_fromOtherUsersActions() throws Exception {
        // A praise by the other account on the seeded post, shown in the likes inbox.
        JsonObject praise = new JsonObject();
        praise.add("msgId", post.get("id"));
        praise.addProperty("isOfficial", "0");
        praise.addProperty("customerId", "138000000020");
        backend.store.insert("praises", praise);
        // A comment whose `toAnswerId` names the seeded user, so it appears under @ mentions.
        commentByOther("@小美 看这个", "[\"138000000010\"]");
        app.step("tap view_my_infos").step("tap head_listview 1");
        assertTrue(app.top() instanceof ZanActivity);
        assertTrue(shown(), shown().contains("阿强|") && shown().contains("赞了你的动态"));
        app.step("back").step("tap head_listview 2");
        assertTrue(app.top() instanceof AtMineActivity);
        assertTrue(shown(), shown().contains("@小美 看这个"));
        app.step("back").step("tap head_listview 3");
        assertTrue(app.top() instanceof NotificationActivity);
        assertTrue(shown(), shown().contains("阿强 关注了你"));
    }
}
