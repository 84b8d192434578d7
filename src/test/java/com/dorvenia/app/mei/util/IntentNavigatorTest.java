package com.dorvenia.app.mei.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorvenia.app.mei.MeiApplication;
import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.testing.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class IntentNavigatorTest extends BackendTest {

    /** Starts the screen the navigator asked for, with its intent; true when it stays open. */
    @SuppressWarnings("unchecked")
    private static boolean opens(Intent intent) throws Exception {
        Class<? extends Activity> target = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(target, intent).setup().get();
        waitForReplies();
        return !screen.isFinishing();
    }

    @Test
    public void eachScreenOpensWithTheExtrasItReads() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(host);
        SnsBean sns = new SnsBean();
        sns.id = "p1";
        sns.customerId = "138000000010";
        IntentNavigator.openSnsDetail(host, sns, true);
        ShadowActivity.IntentForResult detail = shadow.getNextStartedActivityForResult();
        assertEquals(1007, detail.requestCode);
        assertSame(sns, ((MeiApplication) host.getApplication()).currentSns);

        IntentNavigator.openToptic(host, "t1");
        IntentNavigator.openPersonalCenter(host, "138000000010");
        IntentNavigator.openPraiseUser(host, "p1", "点赞用户", 0, 0);
        IntentNavigator.openFriendList(host, "微博好友", "uid", "token");
        IntentNavigator.openImageShowAt(host, "http://x/a.jpg", null, true);
        IntentNavigator.openImageShow(host, 1, new ArrayList<String>(Arrays.asList("a", "b")), null, false);
        for (Intent next = shadow.getNextStartedActivity(); next != null; next = shadow.getNextStartedActivity()) {
            assertTrue(next.getComponent().getClassName(), opens(next));
        }
    }
}
