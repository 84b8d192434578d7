// Stand-in for Umeng update's UmengUpdateAgent. An update check answers the listener
// asynchronously: "no update" (status 1) unless the system properties describe a version newer
// than the installed one: umeng.update.version, umeng.update.log, umeng.update.size (bytes),
// umeng.update.url (the package; any URL the JDK can open, e.g. http://... or file:...).
// Ignored versions are kept in the app's preferences; a download goes to the app's files folder.
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;
    /** The stand-in has no dialog of its own: the listener always gets the answer. */
    public static void setUpdateAutoPopup(boolean popup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        check(context);
    }

    /** A check the user asked for. */
    public static void forceUpdate(Context context) {
        check(context);
    }

    private static void check(Context context) {
        String installed = "0";
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // not installed under this name: any version is newer
        }
        final UpdateResponse response = new UpdateResponse();
        response.version = System.getProperty("umeng.update.version");
        response.updateLog = System.getProperty("umeng.update.log", "");
        response.target_size = System.getProperty("umeng.update.size", "0");
        response.size = response.target_size;
        response.path = System.getProperty("umeng.update.url");
        final boolean newer = response.version != null && compare(response.version, installed) > 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(newer ? 0 : 1, newer ? response : null);
                }
            }
        });
    }

    /** Compares dotted version names number by number, e.g. 1.10 > 1.9. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = number(x, i) - number(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isIgnore(Context context, UpdateResponse response) {
        return response.version.equals(prefs(context).getString("ignore", null));
    }

    public static void ignoreUpdate(Context context, UpdateResponse response) {
        prefs(context).edit().putString("ignore", response.version).commit();
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_update", Context.MODE_PRIVATE);
    }

    private static File apk(Context context, UpdateResponse response) {
        return new File(context.getFilesDir(), "update-" + response.version + ".apk");
    }

    /** The package of this version when it was downloaded before, else null. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        File file = apk(context, response);
        return file.exists() ? file : null;
    }

    /** Downloads the package in the background, then starts its install. */
    public static void startDownload(final Context context, final UpdateResponse response) {
        if (response.path == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = apk(context, response);
                File part = new File(file.getPath() + ".part");
                try {
                    InputStream in = new URL(response.path).openStream();
                    OutputStream out = new FileOutputStream(part);
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    if (part.renameTo(file)) {
                        startInstall(context, file);
                    }
                } catch (Exception e) {
                    part.delete();
                }
            }
        }).start();
    }

    public static void startInstall(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
