/*
 * Drives the user screens through Robolectric against the backend that BackendTest starts: phone
 * login, WeChat, QQ and Weibo login, SMS sign-up, profile completion, password reset, avatar
 * cropping and the agreement page. Each test builds an activity with start, fills and presses
 * views with type and click, then calls waitForReplies so the HTTP reply is handled on the main
 * looper before it checks toasts, started intents or the backend's stored records. Third-party
 * login results are steered through system properties, which clearSettings removes after every
 * test. SMS codes are read back from backend.store.codes, so a code has to be requested before it
 * can be typed.
 */
package com.dorvenia.app.mei.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.MainActivity;
import com.dorvenia.app.mei.entity.UserBean;
import com.dorvenia.app.mei.testing.BackendTest;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** Jobs U1–U7: login, third-party login, sign-up, profile, forgotten password, crop, agreement. */
public class UserJobsTest extends BackendTest {

    /**
     * Runs after each test so that a login property set by U2 or U4 cannot change the third-party
     * login of a later test in the same JVM.
     */
    @After
    public void clearSettings() {
        for (String k : new String[] {"qq.openid", "weibo.uid", "weibo.avatar", "weibo.gender"}) {
            System.clearProperty(k);
        }
    }

    /**
     * setup() takes the activity through create, start and resume until it is shown, so views
     * exist and listeners are attached before the test touches them.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks one start in
     * order; if nothing was started, i is null and getComponent() throws.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for an SMS code on a screen with tv_get_code; returns the code the backend sent. */
    private static String requestCode(Activity a, String phone) {
        // The code is read only after waitForReplies because the backend records it while handling
        // the request; for a phone it sends no code to, the result is null.
        click(a, R.id.tv_get_code);
        waitForReplies();
        return backend.store.codes.get(phone);
    }

    /** Drags a wheel of the showing birthday dialog (in rl_1, rl_2 or rl_3) rows on, then lets it settle. */
    private static void turn(int wheel, int rows) throws InterruptedException {
        View v = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(wheel)).getChildAt(0);
        // A row is taken as twice the 16sp text height: with scaledDensity 1.0 that is 32 px, so
        // rows 3 gives y = -96 and rows -1 gives y = 32.
        int y = -rows * Math.round(16 * v.getResources().getDisplayMetrics().scaledDensity * 2); // a row: twice the 16sp text
        // The gesture is a down at 0, a move to y and an up at that same y, so the drag ends where
        // the move left it.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 0, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0, y, 0));
        // Fifty rounds of 10 ms give the timer thread about half a second, and each idle() runs
        // whatever it has posted to the main looper.
        for (int i = 0; i < 50; i++) { // the wheel settles on a timer thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void U1_loginWithPhoneAndPassword() {
        LoginActivity a = start(LoginActivity.class, new Intent());
        TextView login = a.findViewById(R.id.tv_login);
        type(a, R.id.et_cellphone, "13800000001");
        // The login button stays disabled until both the phone and the password fields hold text.
        assertFalse(login.isEnabled());
        type(a, R.id.et_pwd, "000000");
        assertTrue(login.isEnabled());
        login.performClick();
        waitForReplies();
        // A wrong password only toasts the error; the screen stays open for another try.
        assertEquals("账号或密码错误", toast());
        assertFalse(a.isFinishing());

        type(a, R.id.et_pwd, "123456");
        login.performClick();
        waitForReplies();
        assertEquals("登录成功", toast());
        next(a, MainActivity.class);
        assertTrue(a.isFinishing());
        // The session id the app saved must map, in the backend's store, to the account that
        // logged in.
        assertEquals("13800000001", backend.store.sessionUser(LoginPrefs.getInstance(a).getSessionId())
                .get("account").getAsString());
    }

    @Test
    public void U2_wechatNewUserGoesToProfile_qqKnownUserLogsIn() {
        LoginActivity a = start(LoginActivity.class, new Intent());
        click(a, R.id.iv_weixin);
        // The intent LoginActivity started is replayed into a real WXEntryActivity, whose reply
        // decides the next screen.
        WXEntryActivity wx = start(WXEntryActivity.class, next(a, WXEntryActivity.class));
        waitForReplies();
        Intent profile = next(wx, RegistFullDataActivity.class);
        // getIntExtra falls back to 0, so reading 1 shows the profile screen was given type 1.
        assertEquals(1, profile.getIntExtra("type", 0));
        assertEquals("微信用户", ((UserBean) profile.getSerializableExtra("UserInfo")).account);

        // The openid set here decides which QQ user the login returns; this one must be the seeded
        // account 13800000002.
        System.setProperty("qq.openid", "qq_openid_2");
        click(a, R.id.iv_qq);
        waitForReplies();
        assertEquals("验证成功！", toast());
        next(a, MainActivity.class);
        assertEquals("13800000002", LoginPrefs.getInstance(a).getAccount());
    }

    @Test
    public void U3_registerWithSmsCodeThenProfile() throws InterruptedException {
        RegistActivity a = start(RegistActivity.class, new Intent());
        TextView getCode = a.findViewById(R.id.tv_get_code);
        assertFalse(getCode.isEnabled());
        type(a, R.id.et_phone_num, "13900000003");
        assertTrue(getCode.isEnabled());
        String code = requestCode(a, "13900000003");
        a.counting = false;
        assertEquals("发送成功！", toast());
        assertFalse(getCode.isEnabled());
        a.countdown = 60; // the countdown's last tick gives the button back
        // One message with what = 1 runs a single tick of timerHandler; with countdown at 60 that
        // tick enables the button again once idle() runs it.
        a.timerHandler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(getCode.isEnabled());
        type(a, R.id.et_phone_code, code);
        type(a, R.id.et_pwd, "abc123");
        click(a, R.id.tv_next);
        waitForReplies();
        assertEquals("验证成功", toast());

        RegistFullDataActivity f = start(RegistFullDataActivity.class, next(a, RegistFullDataActivity.class));
        type(f, R.id.et_username, "新用户小丽");
        click(f, R.id.iv_male);
        click(f, R.id.tv_date);
        // If the year wheel starts at the current year Y, two turns of -1 end on Y-2, and because
        // the last year turn puts month and day back at 1, the date reads "Y-2-1-1" with no zero
        // padding.
        turn(R.id.rl_1, -1);
        turn(R.id.rl_2, 3);
        turn(R.id.rl_3, 6);
        turn(R.id.rl_1, -1); // the month and day wheels start over at 1月 1日
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        String birthday = ((TextView) f.findViewById(R.id.tv_date)).getText().toString();
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 2) + "-1-1", birthday);
        click(f, R.id.tv_go);
        waitForReplies();
        next(f, MainActivity.class);
        // The profile is checked in the backend's users record: the male icon is stored as sex "1"
        // and the birthday exactly as shown.
        JsonObject u = backend.store.findBy("users", "account", "13900000003");
        assertEquals("新用户小丽", u.get("name").getAsString());
        assertEquals("1", u.get("sex").getAsString());
        assertEquals(birthday, u.get("birthday").getAsString());
        assertEquals("13900000003", LoginPrefs.getInstance(f).getAccount());
    }

    @Test
    public void U4_weiboNewUserCompletesProfileThenRegistersPhone() {
        // The properties are set before LoginActivity is built so the Weibo login reads them; the
        // avatar URL points at the backend itself, so the picture can be downloaded.
        System.setProperty("weibo.uid", "2000004");
        System.setProperty("weibo.gender", "f");
        System.setProperty("weibo.avatar", backend.url() + "/image/weibo_head.png");
        LoginActivity a = start(LoginActivity.class, new Intent());
        click(a, R.id.iv_weibo);
        waitForReplies();
        RegistFullDataActivity f = start(RegistFullDataActivity.class, next(a, RegistFullDataActivity.class));
        // The second wait lets the avatar download finish before headImagePath is checked.
        waitForReplies();
        assertTrue(new File(f.headImagePath).length() > 0);
        assertEquals("微博用户", ((TextView) f.findViewById(R.id.et_username)).getText().toString());
        click(f, R.id.tv_go);

        RegistActivity r = start(RegistActivity.class, next(f, RegistActivity.class));
        type(r, R.id.et_phone_num, "13900000004");
        String code = requestCode(r, "13900000004");
        r.counting = false;
        // The wrong code is picked so that it always differs from the code actually sent.
        type(r, R.id.et_phone_code, "000000".equals(code) ? "111111" : "000000");
        type(r, R.id.et_pwd, "abc123");
        click(r, R.id.tv_next);
        waitForReplies();
        assertEquals("验证码错误", toast());
        type(r, R.id.et_phone_code, code);
        click(r, R.id.tv_next);
        waitForReplies();
        next(r, MainActivity.class);
        JsonObject u = backend.store.findBy("users", "account", "13900000004");
        assertEquals("2000004", u.get("sina").getAsString());
        // Weibo gender "f" is stored as sex "0".
        assertEquals("0", u.get("sex").getAsString());
        assertFalse(u.get("headImage").getAsString().isEmpty());
    }

    @Test
    public void U5_forgotPasswordSetsNewPassword() {
        JsonObject user = new JsonObject();
        user.addProperty("account", "13900000005");
        user.addProperty("password", "oldpw1");
        // The check on the password reads this same object later, so it relies on the store
        // keeping and updating the inserted object itself.
        backend.store.insert("users", user);
        LoginForgetPwdActivity a = start(LoginForgetPwdActivity.class, new Intent());
        type(a, R.id.et_cellphone, "13900000005");
        String code = requestCode(a, "13900000005");
        a.counting = false;
        assertEquals("验证码已经发送！", toast());
        TextView finish = a.findViewById(R.id.tv_finish);
        type(a, R.id.et_code, code);
        // Finish stays disabled while the new-password field is empty, even with a code typed.
        assertFalse(finish.isEnabled());
        type(a, R.id.et_pwd, "newpw1");
        finish.performClick();
        waitForReplies();
        assertEquals("密码修改成功！", toast());
        assertTrue(a.isFinishing());
        assertEquals("newpw1", user.get("password").getAsString());
    }

    @Test
    public void U5_codeForUnregisteredPhoneGivesTheButtonBack() {
        LoginForgetPwdActivity a = start(LoginForgetPwdActivity.class, new Intent());
        type(a, R.id.et_cellphone, "13911111111");
        requestCode(a, "13911111111");
        assertEquals("该手机号未注册", toast());
        // After the not-registered error the get-code button is enabled again, with no countdown
        // left running.
        assertTrue(a.findViewById(R.id.tv_get_code).isEnabled());
    }

    @Test
    public void U6_cropCameraPhotoForAvatar() throws Exception {
        UserBean user = new UserBean();
        user.account = "13900000006";
        user.password = "abc123";
        RegistFullDataActivity f = start(RegistFullDataActivity.class, new Intent().putExtra("UserInfo", user));
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        // A 300×400 JPEG is written to the file DensityUtil.getTempFile gives for this activity; a
        // result for request 1 with null data then makes the activity read that file and start
        // cropping with request code 3.
        FileOutputStream out = new FileOutputStream(DensityUtil.getTempFile(f, ""));
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(f).callOnActivityResult(1, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(f).getNextStartedActivityForResult();
        assertEquals(3, crop.requestCode);

        CropImageActivity c = start(CropImageActivity.class, crop.intent);
        click(c, R.id.tv_save);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        Uri cropped = shadowOf(c).getResultIntent().getParcelableExtra("crop_image_uri");
        assertTrue(new File(cropped.getPath()).length() > 0);
        // The crop result is handed back for the intent that started it, after which headImagePath
        // must name a non-empty file.
        shadowOf(f).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertTrue(new File(f.headImagePath).length() > 0);
    }

    @Test
    public void U7_userAgreementFromSignUp() {
        RegistActivity a = start(RegistActivity.class, new Intent());
        click(a, R.id.tv_go_agreement);
        UserAgreementActivity u = start(UserAgreementActivity.class, next(a, UserAgreementActivity.class));
        assertEquals("用户协议", ((TextView) u.findViewById(R.id.tv_title)).getText().toString());
        // The agreement page shows its title and text, and the back button finishes it.
        assertTrue(((TextView) u.findViewById(R.id.tvAgreementContent)).getText().toString().contains("注册"));
        click(u, R.id.btn_back);
        assertTrue(u.isFinishing());
    }
}
