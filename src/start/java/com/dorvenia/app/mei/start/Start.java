package com.dorvenia.app.mei.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorvenia.app.mei.testing.BackendTest;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start (README "Start"), not a test: runs the app under Robolectric from the manifest's
 * MAIN/LAUNCHER intent against the backend stand-in (started by BackendTest), follows the
 * activities it opens, prints each shown screen with its visible texts and writes a PNG of it
 * under target/start. Steps come from -Dscript (a file, or steps separated by ';'): tap ID [N],
 * type ID TEXT, page ID N, back, wait MS, show, launch (the app again, from the launcher).
 * CoreJobsTest drives the app through the same methods (launch, open, step, top), without PNGs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends BackendTest {
    /** Open activities, the top one last. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
    private final Map<Activity, Integer> started = new IdentityHashMap<>();
    /** Set by run(): print and draw each shown screen (tests leave it off). */
    public boolean png = false;
    private int shots = 0;
    private CharSequence lastToast;
    private Dialog shownDialog;

    @Test
    public void run() throws Exception {
        png = true;
        String spec = System.getProperty("script", "wait 6000");
        List<String> steps = new File(spec).isFile() ? Files.readAllLines(new File(spec).toPath())
                : Arrays.asList(spec.split("[;\n]"));
        launch();
        for (String s : steps) {
            if (!s.trim().isEmpty() && !s.trim().startsWith("#")) {
                System.out.println("> " + s.trim());
                step(s.trim());
            }
        }
    }

    /** Starts the app from the launcher intent, as the home screen does. */
    public Start launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(intent, -1);
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public View find(String idName) {
        Activity top = top();
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? d.findViewById(id) : null;
        v = v != null ? v : top.findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + top.getClass().getSimpleName());
        }
        return v;
    }

    public Start step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        Dialog d = ShadowDialog.getLatestDialog();
        switch (w[0]) {
            case "tap":
                View v = find(w[1]);
                if (w.length > 2 && v instanceof PullToRefreshBase) {
                    v = ((PullToRefreshBase<?>) v).getRefreshableView();
                }
                if (w.length > 2 && v instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v;
                    int n = Integer.parseInt(w[2]);
                    list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
                } else {
                    v.performClick();
                }
                break;
            case "type":
                ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "page":
                View pager = find(w[1]);
                pager.getClass().getMethod("setCurrentItem", int.class, boolean.class).invoke(pager, Integer.parseInt(w[2]), false);
                break;
            case "back":
                if (d != null && d.isShowing()) {
                    d.onBackPressed();
                } else { // the key as a person presses it, so a screen's own onKeyDown runs
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "wait":
                for (long ms = Long.parseLong(w[1]); ms > 0; ms -= 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms)));
                    Thread.sleep(5);
                    follow();
                }
                break;
            case "show":
                show(top());
                break;
            case "launch":
                launch();
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle();
        return this;
    }

    /** Runs the main looper until the replies from the network are handled, then follows the screens. */
    public void settle() {
        for (int i = 0; i < 5; i++) {
            waitForReplies();
            follow();
        }
    }

    /** Opens what the app started, closes what it finished, hands results back. */
    private void follow() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult r;
        Activity any = top() != null ? top() : null;
        if (any != null) {
            while ((r = shadowOf(any).getNextStartedActivityForResult()) != null) {
                requestCodes.put(r.intent, r.requestCode);
            }
        }
        List<Intent> intents = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            intents.add(0, next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                c.pause().stop().destroy();
                Integer code = started.get(c.get());
                if (wasTop && !stack.isEmpty()) {
                    if (code != null && code >= 0) {
                        ShadowActivity child = shadowOf(c.get());
                        shadowOf(top()).callOnActivityResult(code, child.getResultCode(), child.getResultIntent());
                    }
                    if (intents.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                        show(top());
                    }
                }
            }
        }
        for (Intent intent : intents) {
            Integer code = requestCodes.remove(intent);
            open(intent, code == null ? -1 : code);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d != shownDialog) {
            shownDialog = d;
            show(top());
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast && png) {
            lastToast = toast;
            System.out.println("  toast: " + toast);
        }
    }

    @SuppressWarnings("unchecked")
    public void open(Intent intent, int requestCode) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            cn = ri == null ? null : new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        if (cn == null || !cn.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("  (outside the app) " + intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("not in the build: " + cn.getClassName(), e);
        }
        if (top() != null && !top().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent.setComponent(cn));
        stack.add(c);
        started.put(c.get(), requestCode);
        c.setup();
        if (!c.get().isFinishing()) {
            show(c.get());
        }
    }

    /** Prints the screen's visible texts (with their view ids) and writes its PNG. */
    public void show(Activity a) {
        if (!png) {
            return;
        }
        if (a == null) {
            System.out.println("== (no screen)");
            return;
        }
        System.out.println("== " + a.getClass().getName());
        View decor = a.getWindow().getDecorView();
        print(decor, "  ");
        Dialog d = ShadowDialog.getLatestDialog();
        View dialog = d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
        if (dialog != null) {
            System.out.println("  -- dialog");
            print(dialog, "    ");
        }
        try {
            File dir = new File(System.getProperty("start.out", "target/start"));
            dir.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            if (dialog != null) {
                canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
            }
            File f = new File(dir, String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  png: " + f.getPath());
        } catch (Exception e) {
            System.out.println("  png failed: " + e);
        }
    }

    private void print(View v, String indent) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) {
                String id = "";
                try {
                    id = v.getId() <= 0 ? "" : v.getResources().getResourceEntryName(v.getId()) + ": ";
                } catch (RuntimeException e) {
                    // a view without an id, or with a generated one
                }
                System.out.println(indent + id + text.toString().replace("\n", " / "));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
