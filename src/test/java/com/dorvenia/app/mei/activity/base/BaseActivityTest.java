/*
 * Checks that a BaseActivity subclass hears about a login exactly once when it returns to the
 * foreground after the login gate. A minimal screen records every login-state callback it gets,
 * and the test then compares the recorded list.
 */
package com.dorvenia.app.mei.activity.base;

import static org.junit.Assert.assertEquals;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.testing.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class BaseActivityTest extends BackendTest {

    /**
     * A bare screen over the splash layout that loads nothing and keeps each login-state callback
     * in order.
     */
    public static class Screen extends BaseActivity {
        final List<Boolean> changes = new ArrayList<Boolean>();

        @Override
        protected int getLayoutId() {
            return R.layout.activity_splash;
        }

        @Override
        protected void loadData() {
        }

        @Override
        public void onLoginStateChanged(boolean loggedIn) {
            changes.add(loggedIn);
        }
    }

    @Test
    public void returningFromLoginTellsTheScreenOnce() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        UserSession.getInstance().requireLogin(controller.get());
        login("13800000001");
        // Drives the screen through background and foreground after the backend login; a second
        // callback here would show as "[true, true]".
        controller.pause().stop().restart().start().resume();
        assertEquals("[true]", controller.get().changes.toString());
    }
}
