/*
 * Checks that a login saved through LoginPrefs reads back unchanged from a second getInstance
 * call, password included, and that clear leaves a fresh instance with no session id.
 */
package com.dorvenia.app.mei.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginPrefsTest {

    @Test
    public void savedLoginKeepsThePasswordReadableAndClearForgetsIt() {
        Context context = RuntimeEnvironment.getApplication();
        LoginPrefs prefs = LoginPrefs.getInstance(context);
        prefs.saveLogin("Mei", "13800000000", "s1", "secret");
        LoginPrefs again = LoginPrefs.getInstance(context);
        assertEquals("13800000000", again.getAccount());
        assertEquals("secret", again.getPassword());
        again.clear(context);
        // A new getInstance after clear shows that later readers see the cleared state, not only
        // the old reference.
        assertNull(LoginPrefs.getInstance(context).getSessionId());
    }
}
