package com.dorvenia.app.mei.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvenia.app.mei.testing.BackendTest;
import com.dorvenia.app.mei.view.loopview.LoopView;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start (README "Start"), not a test: runs the app under Robolectric from the manifest's
 * MAIN/LAUNCHER intent against the backend stand-in (started by BackendTest), follows the
 * activities it opens, prints each shown screen with its visible texts and writes a PNG of it
 * under target/start, letting each screen settle after each step. Steps come from -Dscript (a file, or steps separated by ';'): tap ID|WORD [N],
 * longtap ID [N], swipe ID N, scan TEXT, drag ID DY, type ID TEXT, page ID N, back, wait MS, show, launch (the app again, from the launcher), pick [W H],
 * home, notification, broadcast ACTION [NAME=VALUE ...]; the phone's contacts from -Dstart.contacts.
 * CoreJobsTest drives the app through the same methods (launch, open, step, top), without PNGs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Start.PhoneBack.class, Start.PhoneCamera.class})
public class Start extends BackendTest {
    /** Open activities, the top one last. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
    private final Map<Activity, Integer> started = new IdentityHashMap<>();
    /** Set by run(): print and draw each shown screen (tests leave it off). */
    public boolean png = false;
    private int shots = 0;
    private int toastsPrinted = 0;
    private Dialog shownDialog;
    private Notification lastNotification;
    /** The gallery's or camera's request the app is waiting on (pick answers it), its code and asker. */
    private Intent picture;
    private int pictureCode;
    private ActivityController<? extends Activity> pictureFor;
    private int pictures = 0;
    private static final int[] COLOURS = {0xFF3F7FBF, 0xFFBF3F3F, 0xFF3F9F5F, 0xFFCF8F1F};
    /** After the home step, until the app is in front again. */
    private boolean atHome = false;

    @Test
    public void run() throws Exception {
        png = true;
        String spec = System.getProperty("script", "wait 6000");
        List<String> steps = new File(spec).isFile() ? Files.readAllLines(new File(spec).toPath())
                : Arrays.asList(spec.split("[;\n]"));
        if (System.getProperty("start.contacts") != null) {
            Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        }
        launch();
        for (String s : steps) {
            if (!s.trim().isEmpty() && !s.trim().startsWith("#")) {
                System.out.println("> " + s.trim());
                step(s.trim());
            }
        }
    }

    /** Starts the app from the launcher intent, as the home screen does; after home, brings its task back. */
    public Start launch() {
        if (atHome && !stack.isEmpty()) {
            tasks(false);
            stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
            show(top());
            settle();
            return this;
        }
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
        return find(idName, 0);
    }

    /**
     * The nth view with that id (where no id has that name, the nth text that reads so) that a person
     * can see: popup, then dialogs newest first, then the screen.
     */
    public View find(String idName, int nth) {
        Activity top = top();
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        if (id == 0) { // a framework view, e.g. an AlertDialog's item list select_dialog_listview
            id = top.getResources().getIdentifier(idName, "id", "android");
        }
        List<View> found = new ArrayList<>();
        if (popup() != null) {
            shown(popup().getContentView().getRootView(), id, idName, found);
        }
        for (Dialog d : dialogs()) {
            shown(d.getWindow().getDecorView(), id, idName, found);
        }
        shown(top.getWindow().getDecorView(), id, idName, found);
        View v = nth < found.size() ? found.get(nth) : nth == 0 ? top.findViewById(id) : null;
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + (nth > 0 ? " " + nth : "") + " on " + top.getClass().getSimpleName());
        }
        return v;
    }

    /** Adds the views with that id, or that text, that a person can see (a twin on a hidden or off-screen page is passed over). */
    private static void shown(View v, int id, String text, List<View> found) {
        boolean match = id != 0 ? v.getId() == id : v instanceof TextView && text.equals(((TextView) v).getText().toString());
        if (match && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shown(((ViewGroup) v).getChildAt(i), id, text, found);
        }
    }

    public Start step(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        List<Dialog> shown = dialogs();
        switch (w[0]) {
            case "tap":
                View v = w.length > 2 ? rows(find(w[1])) : find(w[1]);
                if (w.length > 2 && !(v instanceof AdapterView)) { // the nth of the views with that id
                    v = find(w[1], Integer.parseInt(w[2]));
                }
                if (!v.isEnabled()) {
                    System.out.println("  (" + w[1] + " is disabled: nothing happens)");
                    break;
                }
                if (w.length > 2 && v instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v;
                    int n = Integer.parseInt(w[2]);
                    if (list.getAdapter() == null || n >= list.getAdapter().getCount()) {
                        System.out.println("  (" + w[1] + " has no row " + n + ")");
                        break;
                    }
                    View row = list.getChildAt(n - list.getFirstVisiblePosition());
                    if (list instanceof Gallery && row != null) { // a finger on a cover: the gallery turns to it and selects it
                        float tx = (row.getLeft() + row.getRight()) / 2f, ty = (row.getTop() + row.getBottom()) / 2f;
                        long at = SystemClock.uptimeMillis();
                        list.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, tx, ty, 0));
                        list.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, tx, ty, 0));
                    } else if (row != null && row.hasOnClickListeners()) { // a row with its own listener takes the tap
                        row.performClick();
                    } else if (takesTaps(list, n, w[1])) {
                        list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
                    }
                } else {
                    View inside = v.hasOnClickListeners() ? null : inside(v);
                    View target = v; // a finger on a word lands on the clickable view around it
                    while (inside == null && !target.hasOnClickListeners() && target.getParent() instanceof View
                            && !(target.getParent() instanceof AdapterView)) {
                        target = (View) target.getParent();
                    }
                    if (inside != null) { // the view itself takes no tap: the first view inside it that does, as it lies on top
                        inside.performClick();
                    } else if (!target.hasOnClickListeners() && target.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) target.getParent();
                        int n = list.getPositionForView(target);
                        if (takesTaps(list, n, "the list")) {
                            list.performItemClick(target, n, list.getItemIdAtPosition(n));
                        }
                    } else if (target.hasOnClickListeners() || v.isClickable()) {
                        (target.hasOnClickListeners() ? target : v).performClick();
                    } else {
                        System.out.println("  (" + w[1] + " takes no tap: nothing happens)");
                    }
                }
                break;
            case "longtap": // a held finger: the view's long click, or on a list row N's (the list's item long click)
                View held = w.length > 2 ? rows(find(w[1])) : find(w[1]);
                if (w.length > 2 && held instanceof AdapterView) {
                    int n = Integer.parseInt(w[2]);
                    View row = row((AdapterView<?>) held, n, w[1]);
                    held = row != null && takesTaps((AdapterView<?>) held, n, w[1]) ? row : null;
                } else if (w.length > 2) {
                    held = find(w[1], Integer.parseInt(w[2]));
                }
                if (held != null) {
                    held.performLongClick();
                }
                break;
            case "swipe": // a finger swipes row N of a list to the left, through the list's own touch handling
                View swiped = rows(find(w[1]));
                View swipedRow = row((AdapterView<?>) swiped, Integer.parseInt(w[2]), w[1]);
                if (swipedRow != null) {
                    float sx = swipedRow.getRight() - 10f, sy = (swipedRow.getTop() + swipedRow.getBottom()) / 2f;
                    swiped.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sx, sy, 0));
                    for (int i = 1; i <= 6; i++) {
                        swiped.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, MotionEvent.ACTION_MOVE, sx - i * swipedRow.getWidth() / 10f, sy, 0));
                    }
                    swiped.dispatchTouchEvent(MotionEvent.obtain(0, 112, MotionEvent.ACTION_UP, sx - 0.6f * swipedRow.getWidth(), sy, 0));
                }
                break;
            case "scan":
                scan(w[1]);
                break;
            case "drag": // a finger drags the view (a wheel, a list) by DY pixels, up when negative, slowly in ten moves, and rests before it lifts
                View dragged = find(w[1]);
                float x = dragged.getWidth() / 2f, y = dragged.getHeight() / 2f, dy = Float.parseFloat(w[2]);
                long at = SystemClock.uptimeMillis();
                dragged.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
                for (int i = 1; i <= 10; i++) {
                    dragged.dispatchTouchEvent(MotionEvent.obtain(at, at + i * 100, MotionEvent.ACTION_MOVE, x, y + Math.round(dy * i / 10), 0)); // whole pixels, as a screen reports them
                }
                dragged.dispatchTouchEvent(MotionEvent.obtain(at, at + 2000, MotionEvent.ACTION_MOVE, x, y + dy, 0)); // at rest: no speed left for a fling
                dragged.dispatchTouchEvent(MotionEvent.obtain(at, at + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
                wheels(dragged);
                break;
            case "type":
                ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "page":
                View pager = find(w[1]);
                pager.getClass().getMethod("setCurrentItem", int.class, boolean.class).invoke(pager, Integer.parseInt(w[2]), false);
                break;
            case "back":
                if (picture != null) { // back in the gallery or camera
                    answer(Activity.RESULT_CANCELED, null);
                } else if (popup() != null) { // a popup in front closes first
                    popup().dismiss();
                } else if (!shown.isEmpty()) {
                    shown.get(0).onBackPressed();
                } else { // the key as a person presses it, so a screen's own onKeyDown runs
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "wait":
                for (long ms = Long.parseLong(w[1]); ms > 0; ms -= 100) {
                    run(Math.min(100, ms));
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
            case "pick":
                pick(w.length > 2 ? Integer.parseInt(w[1]) : 240, w.length > 2 ? Integer.parseInt(w[2]) : 180);
                break;
            case "home":
                if (top() != null && !atHome) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                tasks(true);
                System.out.println("== (home screen)");
                break;
            case "notification":
                notification();
                break;
            case "broadcast": // what an outside server sends, e.g. a push: ACTION [NAME=VALUE ...]
                Intent b = new Intent(w[1]).setPackage(RuntimeEnvironment.getApplication().getPackageName());
                for (String extra : w.length > 2 ? w[2].split("\\s+") : new String[0]) {
                    b.putExtra(extra.split("=", 2)[0], extra.contains("=") ? extra.split("=", 2)[1] : "");
                }
                RuntimeEnvironment.getApplication().sendBroadcast(b);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle();
        return this;
    }

    /** Runs the main looper until the replies from the network are handled, then follows the screens and lets them settle. */
    public void settle() {
        for (int i = 0; i < 5; i++) {
            BackendTest.waitForReplies(() -> run(0)); // task by task, so that no view's own animation holds the start
            frames();
            follow();
        }
    }

    /**
     * Runs the main looper's tasks for ms of the clock, each at its time. A view that keeps posting its
     * own animation for the same instant (a gallery's fling) gets the clock moved on a frame, as on a
     * phone, and the waiting ends within 10 s of the clock.
     */
    private static void run(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms, limit = end + 10000;
        for (int atOnce = 0; SystemClock.uptimeMillis() < limit; ) {
            long now = SystemClock.uptimeMillis();
            boolean due = !looper.isIdle();
            if (due && atOnce++ < 50) {
                looper.runOneTask();
            } else if (!due && now >= end) {
                return;
            } else { // a frame on while tasks stay due, else the next task's time, or the end
                long next = looper.getNextScheduledTaskTime().toMillis();
                ShadowSystemClock.advanceBy(Duration.ofMillis(due ? 16 : next > now && next < end ? next - now : end - now));
                atOnce = 0;
            }
        }
    }

    /** The screen is drawn frame by frame while something on it moves (a pager's turn ends), for at most a second, as a phone draws it. */
    private void frames() {
        View decor = top() == null ? null : top().getWindow().getDecorView();
        if (decor == null || !decor.isDirty()) {
            return;
        }
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; decor.isDirty() && i < 60; i++) {
            decor.draw(canvas);
            run(16);
        }
    }

    /** A wheel (LoopView) under view settles on its row on its own timer, in real time: waits for that, and for the app to hear the row. */
    private static void wheels(View view) throws Exception {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof LoopView) {
            long end = System.currentTimeMillis() + 5000;
            for (int still = 0; still < 2 && System.currentTimeMillis() < end; ) { // still twice: the stop the timer sends last is handled too
                Thread.sleep(20);
                run(0);
                still = ReflectionHelpers.getField(view, "flingTask") == null ? still + 1 : 0;
            }
        }
    }

    /** Opens what the app started, closes what it finished, hands results back. */
    private void follow() {
        run(0);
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
                        stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
                        show(top());
                    }
                }
            }
        }
        for (Intent intent : intents) {
            Integer code = requestCodes.remove(intent);
            open(intent, code == null ? -1 : code);
        }
        for (int i = 0; i < stack.size(); i++) { // a screen above another closes on back; the first goes to the back
            shadowOf(stack.get(i).get()).setIsTaskRoot(i == 0);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d != shownDialog) {
            shownDialog = d;
            show(top());
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsPrinted < toasts.size() && png; toastsPrinted++) { // each toast shown, also when its text repeats
            System.out.println("  toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsPrinted)), "text"));
        }
        StatusBarNotification n = newestNotification();
        if (n != null && n.getNotification() != lastNotification && png) {
            lastNotification = n.getNotification();
            System.out.println("  notification: " + lastNotification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + lastNotification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /** The list whose rows a step names: a pull-to-refresh list's inner list, else the view itself. */
    private static View rows(View v) {
        return v instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) v).getRefreshableView() : v;
    }

    /** Whether row n (one the list has, or -1) takes a finger (a header added as not selectable takes none, as on a phone); says so where not. */
    private static boolean takesTaps(AdapterView<?> list, int n, String name) {
        boolean enabled = n >= 0 && (!(list.getAdapter() instanceof ListAdapter) || ((ListAdapter) list.getAdapter()).isEnabled(n));
        if (!enabled) {
            System.out.println("  (row " + n + " of " + name + " takes no tap)");
        }
        return enabled;
    }

    /** Row n of a list as it shows (null, said so, where the list has no such row on screen). */
    private static View row(AdapterView<?> list, int n, String name) {
        View row = list.getChildAt(n - list.getFirstVisiblePosition());
        if (row == null || list.getAdapter() == null || n >= list.getAdapter().getCount()) {
            System.out.println("  (" + name + " shows no row " + n + ")");
            return null;
        }
        return row;
    }

    /** The first shown view inside v that takes a tap and that a finger reaches (not under a later sibling, such as a swipe row's menu under its row). */
    private static View inside(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            Rect at = new Rect(), over = new Rect();
            child.getHitRect(at);
            boolean covered = false;
            for (int j = i + 1; j < ((ViewGroup) v).getChildCount() && !covered; j++) {
                View later = ((ViewGroup) v).getChildAt(j);
                later.getHitRect(over);
                covered = later.getVisibility() == View.VISIBLE && over.contains(at);
            }
            View found = !child.isShown() || covered ? null : child.hasOnClickListeners() ? child : inside(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The camera in front sees a QR code of text: its surface appears (if it has not yet), then one
     * preview frame (NV21, the code black on white, as large as the preview) goes to the app's decoder.
     */
    private void scan(String text) throws Exception {
        if (PhoneCamera.previewing == null) { // the preview's surface appears
            for (View surface : surfaces(top().getWindow().getDecorView(), new ArrayList<>())) {
                SurfaceHolder holder = ((SurfaceView) surface).getHolder();
                for (SurfaceHolder.Callback cb : shadowOf((SurfaceView) surface).getFakeSurfaceHolder().getCallbacks()) {
                    cb.surfaceCreated(holder);
                    cb.surfaceChanged(holder, PixelFormat.OPAQUE, surface.getWidth(), surface.getHeight());
                }
            }
        }
        Camera camera = PhoneCamera.previewing;
        if (camera == null) {
            System.out.println("  (no camera is looking)");
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128); // no colour
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                nv21[y * size.width + x] = (byte) (code.get(x, y) ? 16 : 235);
            }
        }
        System.out.println("  (the camera sees a QR code: " + text + ")");
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    private static List<View> surfaces(View v, List<View> found) {
        if (v instanceof SurfaceView && v.isShown()) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            surfaces(((ViewGroup) v).getChildAt(i), found);
        }
        return found;
    }

    /** The newest popup window (a menu or tip over the screen) while it shows, or null. */
    private static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** The top screen's showing dialogs (and those of no screen), the newest first. */
    private List<Dialog> dialogs() {
        List<Dialog> list = new ArrayList<>();
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            Context owner = all.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (all.get(i).isShowing() && !list.contains(all.get(i)) && (owner == top() || !(owner instanceof Activity))) {
                list.add(all.get(i));
            }
        }
        return list;
    }

    /** Answers the pending picture request as the gallery (a data Uri) or camera (the EXTRA_OUTPUT file) does. */
    private void pick(int width, int height) throws Exception {
        if (picture == null) {
            System.out.println("  (no picture asked for)");
            return;
        }
        Uri output = picture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File f = output != null ? new File(output.getPath())
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_" + (pictures + 1) + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLOURS[pictures++ % COLOURS.length]);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.out.println("  picture: " + f + " (" + width + " x " + height + ")");
        // A person takes more than a second over a pick; the app names its copies by the clock's second.
        Thread.sleep(1000);
        answer(Activity.RESULT_OK, output != null ? null : new Intent().setData(Uri.fromFile(f)));
    }

    /** The asker comes back to the front with the gallery's or camera's result. */
    private void answer(int resultCode, Intent data) {
        int code = pictureCode;
        picture = null;
        pictureFor.restart();
        shadowOf(pictureFor.get()).callOnActivityResult(code, resultCode, data);
        pictureFor.resume().windowFocusChanged(true);
        show(pictureFor.get());
    }

    /** Opens the newest notification's intent, as a tap on it in the shade does. */
    private void notification() throws Exception {
        StatusBarNotification n = newestNotification();
        if (n == null) {
            System.out.println("  (no notification)");
            return;
        }
        n.getNotification().contentIntent.send();
        if ((n.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            notifications().cancel(n.getTag(), n.getId());
        }
    }

    private StatusBarNotification newestNotification() {
        StatusBarNotification newest = null;
        for (StatusBarNotification n : notifications().getActiveNotifications()) {
            newest = newest == null || n.getPostTime() >= newest.getPostTime() ? n : newest;
        }
        return newest;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The running tasks as ActivityManager tells them: the home screen's on top while the app is in the background. */
    private void tasks(boolean home) {
        atHome = home;
        ActivityManager.RunningTaskInfo launcher = new ActivityManager.RunningTaskInfo();
        launcher.topActivity = launcher.baseActivity = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>(Arrays.asList(launcher));
        if (!stack.isEmpty()) {
            ActivityManager.RunningTaskInfo app = new ActivityManager.RunningTaskInfo();
            app.topActivity = top().getComponentName();
            app.baseActivity = stack.get(0).get().getComponentName();
            tasks.add(home ? 1 : 0, app);
        }
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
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
            if (requestCode >= 0 && Arrays.asList(Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT,
                    MediaStore.ACTION_IMAGE_CAPTURE).contains(intent.getAction()) && top() != null) {
                picture = intent;
                pictureCode = requestCode;
                pictureFor = stack.get(stack.size() - 1);
                pictureFor.pause().stop();
                System.out.println("  (the gallery or camera is in front: pick [W H] answers, back cancels)");
            }
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("not in the build: " + cn.getClassName(), e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) { // that screen and those above it close
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == cls) {
                    while (stack.size() > i) {
                        stack.remove(stack.size() - 1).close();
                    }
                    break;
                }
            }
        }
        if (top() != null && !top().isFinishing() && !atHome) {
            stack.get(stack.size() - 1).pause().stop();
        }
        if (atHome) { // a screen opened from outside (a notification) brings the task to the front
            tasks(false);
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent.setComponent(cn));
        stack.add(c);
        started.put(c.get(), requestCode);
        c.setup();
        if (!c.get().isFinishing()) {
            c.windowFocusChanged(true); // the screen in front has the window focus, as on a phone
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
        List<Dialog> dialogs = dialogs();
        Collections.reverse(dialogs);
        for (Dialog d : dialogs) {
            System.out.println("  -- dialog");
            print(d.getWindow().getDecorView(), "    ");
        }
        View popup = popup() != null ? popup().getContentView().getRootView() : null;
        if (popup != null) {
            System.out.println("  -- popup");
            print(popup, "    ");
        }
        try {
            File dir = new File(System.getProperty("start.out", "target/start"));
            dir.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            for (Dialog d : dialogs) {
                View dialog = d.getWindow().getDecorView();
                canvas.save();
                canvas.translate((decor.getWidth() - dialog.getWidth()) / 2f, (decor.getHeight() - dialog.getHeight()) / 2f);
                dialog.draw(canvas);
                canvas.restore();
            }
            if (popup != null) { // where the popup window was placed on the screen
                WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.getLayoutParams();
                canvas.save();
                canvas.translate(at.x, at.y);
                popup.draw(canvas);
                canvas.restore();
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

    /** Back as on a phone: a screen above another in its task closes through its own finish(); the first goes to the back. */
    @Implements(Activity.class)
    public static class PhoneBack extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Override
        @Implementation
        protected void onBackPressed() {
            if (isTaskRoot()) {
                super.onBackPressed();
            } else {
                activity.finish();
            }
        }
    }

    /** The phone's camera: knows which camera shows a preview, so scan can hand it a frame. */
    @Implements(Camera.class)
    public static class PhoneCamera extends ShadowCamera {
        static Camera previewing;
        @RealObject
        private Camera camera;

        @Override
        @Implementation
        protected void startPreview() {
            super.startPreview();
            previewing = camera;
        }

        @Override
        @Implementation
        protected void stopPreview() {
            super.stopPreview();
            previewing = previewing == camera ? null : previewing;
        }
    }

    /** The phone's contacts for the run, from -Dstart.contacts ("name=phone,..."), as ContactsReader reads them. */
    public static class Contacts extends ContentProvider {
        private final List<String[]> people = new ArrayList<>();

        @Override
        public boolean onCreate() {
            for (String person : System.getProperty("start.contacts", "").split(",")) {
                if (person.contains("=")) {
                    people.add(person.trim().split("=", 2));
                }
            }
            return true;
        }

        /** raw_contacts: contact_id; data (raw_contact_id=?): the name and phone rows. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().endsWith("raw_contacts")) {
                MatrixCursor c = new MatrixCursor(new String[] {"contact_id"});
                for (int i = 0; i < people.size(); i++) {
                    c.addRow(new Object[] {String.valueOf(i + 1)});
                }
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {"raw_contact_id", "mimetype", "data1"});
            for (int i = 0; i < people.size(); i++) {
                if (args == null || args[0].equals(String.valueOf(i + 1))) {
                    c.addRow(new Object[] {i + 1, "vnd.android.cursor.item/name", people.get(i)[0]});
                    c.addRow(new Object[] {i + 1, "vnd.android.cursor.item/phone_v2", people.get(i)[1]});
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
