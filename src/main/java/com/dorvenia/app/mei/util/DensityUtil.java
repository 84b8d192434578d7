package com.dorvenia.app.mei.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;


import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Screen sizes, cache and temp files, the soft keyboard, birthdays and the like animation.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** The app's cache folder, Mei/cache on the external storage; "clear cache" empties it. */
    public static File getCacheDir() {
        return new File(Environment.getExternalStorageDirectory(), "Mei" + File.separator + "cache");
    }

    /** UIL's disk cache folder, inside the cache folder. */
    public static File getImageCacheDir() {
        File dir = new File(getCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }

    /**
     * A file in the temp folder; name "" gives the one camera file ImagePicker hands to the
     * camera, and the screens read the shot back from it.
     */
    public static File getTempFile(Context context, String name) {
        File base = context.getExternalCacheDir();
        File dir = new File(base != null ? base : context.getCacheDir(), "temp");
        dir.mkdirs();
        return new File(dir, "temp" + name + ".jpg");
    }

    public static File createTempFile(Context context, String name) {
        return getTempFile(context, name);
    }

    public static File createImageFile(Context context, String name) {
        return getTempFile(context, name);
    }

    public static File getCameraFile(Context context, String name) {
        return getTempFile(context, name);
    }

    public static File getCacheFile(Context context, String name) {
        return getTempFile(context, name);
    }

    /** Deletes the camera file; compressed copies ("comp" names) stay for the upload. */
    public static void clearTempFiles(Context context) {
        getTempFile(context, "").delete();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    /** Shows the keyboard for the focused view. */
    public static void showKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void showSoftInput(Activity activity) {
        showKeyboard(activity);
    }

    public static void showSoftKeyboard(Activity activity) {
        showKeyboard(activity);
    }

    /** The star sign of a birthday in the given format; throws when it does not parse. */
    public static String getConstellation(String birthday, String fmt) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat(fmt).parse(birthday));
        int month = c.get(Calendar.MONTH), day = c.get(Calendar.DAY_OF_MONTH);
        String[] signs = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] firstDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return signs[day < firstDays[month] ? month : month + 1];
    }

    public static String formatDate(String birthday, String fmt) throws Exception {
        return getConstellation(birthday, fmt);
    }

    /** Grows the icon to 1.5 times and back. */
    public static Animation createLikeAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    public static Animation createPraiseAnimation() {
        return createLikeAnimation();
    }

    public static Animation likeAnimation() {
        return createLikeAnimation();
    }

    /** After a crash is reported: closes every open screen. */
    public static void onCrash() {
        ActivityStack.getInstance().finishAll();
    }
}
