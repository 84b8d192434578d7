/*
 * Application subclass whose onCreate sets up process-wide state in a fixed order. It first
 * applies StrictMode policies and fills the static handles: instance, appContext, deviceId and the
 * preferences field. It then configures the image loader, installs a crash handler, starts
 * RongCloud chat and sets the user-info cache settings. The static fields are only filled in
 * onCreate, so they read as null before it runs. Uncaught exceptions go to the inner CrashHandler,
 * which logs and reports the stack trace and then kills the process.
 */
package com.dorvenia.app.mei;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.StrictMode;
import android.telephony.TelephonyManager;

import com.dorvenia.app.mei.activity.rongcloud.RongCloudManager;
import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.util.cache.CacheConstants;
import com.dorvenia.app.mei.util.cache.RongUserInfoCache;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.FileDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class MeiApplication extends Application {

    public static Context appContext;
    public static Typeface appTypeface;
    public static String deviceId = null;
    private static MeiApplication instance;

    private final static String LOG_PATH = "/Mei/log/";

    public SharedPreferences preferences;
    public SnsBean currentSns;

    /**
     * Returns null until initEnvironment has stored the instance during onCreate.
     */
    public static MeiApplication getInstance() // 单例模式中获取唯一的实例
    {
        return instance;
    }

    /**
     * Scans the running app processes for an entry whose pid matches this process and returns its
     * name; returns null if no entry matches.
     */
    public static String getProcessName(Context context) {
        int p = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == p)
                return info.processName;
        }
        return null;
    }

    private void initCrashHandler() {
        CrashHandler crashHandler = new CrashHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    private void initEnvironment() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads()
                .detectDiskWrites().detectNetwork().penaltyLog().build());
        // Leaked SQLite objects are logged and, through penaltyDeath, also end the process.
        StrictMode
                .setVmPolicy(new StrictMode.VmPolicy.Builder()
                        .detectLeakedSqlLiteObjects().detectLeakedSqlLiteObjects()
                        .penaltyLog().penaltyDeath().build());

        // From here on getInstance and appContext are non-null for code that has no Context of its
        // own.
        instance = this;
        appContext = getApplicationContext();
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The device id is null on devices without telephony, so readers of deviceId must allow
        // for null.
        deviceId = tm.getDeviceId();

        preferences = getSharedPreferences("mei_local_kv", MODE_PRIVATE);
    }

    private void initAppSettings() {
        RongUserInfoCache.setMode(CacheConstants.DEFAULT_MODE);
        RongUserInfoCache.setPolicy(CacheConstants.DEFAULT_POLICY);
        RongUserInfoCache.setLevel(CacheConstants.DEFAULT_LEVEL);
    }

    private void initRongCloud() {
        // A null process name fails all three equals checks, so RongIM is skipped in that case.
        if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext()))
                || "io.rong.push".equals(getProcessName(getApplicationContext()))
                || "io.rong.app".equals(getProcessName(getApplicationContext()))) {
            RongIM.init(this);
            RongCloudManager.init(this);
        }
    }

    private void initImageLoader() {
        // Images are capped at 480x800 in memory and on disk. The disk cache is limited to 100 MB
        // or 500 files with MD5 names, kept in the directory from getCacheDirectory. Five threads
        // run below normal priority and take the newest request first. Downloads use 10 s connect
        // and 30 s read timeouts.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).diskCacheExtraOptions(480, 800, null)
                .memoryCacheExtraOptions(480, 800).threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(8 * 1024 * 1024).diskCacheSize(100 * 1024 * 1024).diskCacheFileCount(500)
                .diskCache(new FileDiskCache(getCacheDirectory())).diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(this, 10 * 1000, 30 * 1000)).build();
        ImageLoader.getInstance().init(config);
    }

    public File getCacheDirectory() {
        File path = DensityUtil.getImageCacheDir();
        return path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // initEnvironment runs first so the static fields and preferences are set before the other
        // steps run.
        initEnvironment();
        initImageLoader();
        // Replaces the default uncaught-exception handler for every thread in the process.
        initCrashHandler();
        initRongCloud();
        initAppSettings();
    }

    /**
     * Builds a dump of Build's static fields followed by the stack trace, but only the stack trace
     * is logged and reported.
     */
    private class CrashHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            final StringWriter info = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(info);
            throwable.printStackTrace(printWriter);
            try {
                StringBuffer deviceInfo = new StringBuffer();
                Field[] fields = Build.class.getFields();
                for (Field field : fields) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        continue; // an instance field a runtime adds (Robolectric's __robo_data__)
                    }
                    String name = field.getName();
                    // A static field holding null throws here, and the catch below then skips
                    // logging and reporting.
                    String value = field.get(null).toString();
                    deviceInfo.append(name + ":" + value + "\n");
                }
                String error = info.toString();
                LogUtil.error("application", error);

                deviceInfo.append(error);
                MobclickAgent.reportError(getApplicationContext(), error);
                DensityUtil.onCrash();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sits outside the try so the process is killed even when logging or reporting throws.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
