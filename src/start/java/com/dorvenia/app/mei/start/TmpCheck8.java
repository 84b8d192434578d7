package com.dorvenia.app.mei.start;

import android.app.Activity;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class TmpCheck8 {
    public static class A extends Activity {
        protected void onCreate(Bundle b) { super.onCreate(b); setContentView(Integer.getInteger("lay")); }
    }
    @Test public void t() {
        Start s = new Start(); s.png = true;
        for (String n : new String[]{"layout_main", "umeng_update_dialog", "activity_rong_notice", "activity_guide", "view_message_item"}) {
            int id = org.robolectric.RuntimeEnvironment.getApplication().getResources().getIdentifier(n, "layout", "com.dorvenia.app.mei");
            System.setProperty("lay", "" + id);
            s.show(Robolectric.buildActivity(A.class).setup().get());
        }
    }
}
