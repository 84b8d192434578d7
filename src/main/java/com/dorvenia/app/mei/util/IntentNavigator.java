package com.dorvenia.app.mei.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvenia.app.mei.MeiApplication;
import com.dorvenia.app.mei.entity.SnsBean;

import java.util.ArrayList;

/**
 * Opens the shared screens with the extras each of them reads. The screens are named by class
 * name, so the many callers do not depend on every screen.
 */
public class IntentNavigator {

    private static final String ACTIVITY = "com.dorvenia.app.mei.activity.";

    private static Intent screen(Activity activity, String name) {
        return new Intent().setClassName(activity, ACTIVITY + name);
    }

    /** Pictures of a list from position; small pictures show while the full ones load. */
    public static void openImageShow(Activity activity, int position, ArrayList<String> list,
                                     ArrayList<String> smallList, boolean unused) {
        activity.startActivity(screen(activity, "ImageShowActivity").putExtra("position", position)
                .putStringArrayListExtra("list", list).putStringArrayListExtra("smalllist", smallList));
    }

    /** The picture url, paging through list when there is one. */
    public static void openImageShowAt(Activity activity, String url, ArrayList<String> list, boolean unused) {
        activity.startActivity(screen(activity, "sns.ImageShowActivity").putExtra("url", url)
                .putStringArrayListExtra("list", list));
    }

    public static void openImagePreview(Activity activity, String url, ArrayList<String> list, boolean unused) {
        openImageShowAt(activity, url, list, unused);
    }

    /** The post travels in MeiApplication.currentSns; the page answers 1007 with isNeedUpdate. */
    public static void openSnsDetail(Activity activity, SnsBean sns, boolean toComment) {
        ((MeiApplication) activity.getApplication()).currentSns = sns;
        activity.startActivityForResult(screen(activity, "sns.SnsDetailInfoActivity")
                .putExtra("toComment", toComment), 1007);
    }

    public static void openPersonalCenter(Activity activity, String customerId) {
        activity.startActivity(screen(activity, "sns.PersonalCenterActivity").putExtra("id", customerId));
    }

    public static void openToptic(Activity activity, String id) {
        activity.startActivity(screen(activity, "sns.TopticActivity").putExtra("id", id));
    }

    public static void openDairyDetail(Activity activity, String newsId) {
        activity.startActivity(screen(activity, "home.DairyDetailActivity").putExtra("id", newsId));
    }

    public static void openPraiseUser(Activity activity, String id, String title, int type, int isOfficial) {
        activity.startActivity(screen(activity, "sns.PraiseUserActivity").putExtra("id", id)
                .putExtra("name", title).putExtra("type", type).putExtra("isOfficial", isOfficial));
    }

    public static void openMyFocuses(Activity activity, String customerId) {
        activity.startActivity(screen(activity, "my.MyFoucesActivity").putExtra("id", customerId));
    }

    public static void openMyFans(Activity activity, String customerId) {
        activity.startActivity(screen(activity, "my.MyFansActivity").putExtra("customerId", customerId));
    }

    public static void openFriendList(Activity activity, String title, String platId, String accessToken) {
        activity.startActivity(screen(activity, "sns.FriendListActivity").putExtra("name", title)
                .putExtra("platId", platId).putExtra("access_token", accessToken));
    }

    public static void openBarberDetail(Activity activity, String id) {
        activity.startActivity(screen(activity, "book.BarberDetailActivity").putExtra("hairstylist_id", id));
    }

    /** MyFragment (MY_INFO_ACTION) reloads the user's info on this broadcast. */
    public static void sendMyInfoBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.dorvenia.app.mei.myinfo"));
    }
}
