/*
 * Starts the app's shared screens from an Activity, putting into each Intent the extra keys that
 * its target reads. The keys differ between targets (id, customerId, hairstylist_id), so calling
 * these methods keeps every caller on the right key. Only openSnsDetail starts a screen for a
 * result, and sendMyInfoBroadcast sends a broadcast instead of starting a screen.
 */
package com.dorvenia.app.mei.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvenia.app.mei.MeiApplication;
import com.dorvenia.app.mei.activity.ImageShowActivity;
import com.dorvenia.app.mei.activity.book.BarberDetailActivity;
import com.dorvenia.app.mei.activity.home.DairyDetailActivity;
import com.dorvenia.app.mei.activity.my.MyFansActivity;
import com.dorvenia.app.mei.activity.my.MyFoucesActivity;
import com.dorvenia.app.mei.activity.sns.FriendListActivity;
import com.dorvenia.app.mei.activity.sns.PersonalCenterActivity;
import com.dorvenia.app.mei.activity.sns.PraiseUserActivity;
import com.dorvenia.app.mei.activity.sns.SnsDetailInfoActivity;
import com.dorvenia.app.mei.activity.sns.TopticActivity;
import com.dorvenia.app.mei.entity.SnsBean;

import java.util.ArrayList;

/** Opens the shared screens with the extras each of them reads. */
public class IntentNavigator {

    /** Pictures of a list from position; small pictures show while the full ones load. */
    public static void openImageShow(Activity activity, int position, ArrayList<String> list,
                                     ArrayList<String> smallList, boolean unused) {
        // Targets activity.ImageShowActivity, which is a different class from the sns
        // ImageShowActivity that openImageShowAt opens; extras are position, list and smalllist.
        activity.startActivity(new Intent(activity, ImageShowActivity.class).putExtra("position", position)
                .putStringArrayListExtra("list", list).putStringArrayListExtra("smalllist", smallList));
    }

    /** The picture url, paging through list when there is one. */
    public static void openImageShowAt(Activity activity, String url, ArrayList<String> list, boolean unused) {
        // Named in full because the imported ImageShowActivity is another class; this screen gets
        // the url and the list, with no position.
        activity.startActivity(new Intent(activity, com.dorvenia.app.mei.activity.sns.ImageShowActivity.class).putExtra("url", url)
                .putStringArrayListExtra("list", list));
    }

    public static void openImagePreview(Activity activity, String url, ArrayList<String> list, boolean unused) {
        // Same screen and the same extras as openImageShowAt.
        openImageShowAt(activity, url, list, unused);
    }

    /** The post travels in MeiApplication.currentSns; the page answers 1007 with isNeedUpdate. */
    public static void openSnsDetail(Activity activity, SnsBean sns, boolean toComment) {
        ((MeiApplication) activity.getApplication()).currentSns = sns;
        // The post is not in the Intent, so the application field has to be set before the start,
        // as above. The caller's onActivityResult has to look for request code 1007 to get the
        // answer.
        activity.startActivityForResult(new Intent(activity, SnsDetailInfoActivity.class)
                .putExtra("toComment", toComment), 1007);
    }

    public static void openPersonalCenter(Activity activity, String customerId) {
        activity.startActivity(new Intent(activity, PersonalCenterActivity.class).putExtra("id", customerId));
    }

    public static void openToptic(Activity activity, String id) {
        activity.startActivity(new Intent(activity, TopticActivity.class).putExtra("id", id));
    }

    public static void openDairyDetail(Activity activity, String newsId) {
        activity.startActivity(new Intent(activity, DairyDetailActivity.class).putExtra("id", newsId));
    }

    public static void openPraiseUser(Activity activity, String id, String title, int type, int isOfficial) {
        // The title travels under the name key; type and isOfficial are passed as given, with no
        // check here.
        activity.startActivity(new Intent(activity, PraiseUserActivity.class).putExtra("id", id)
                .putExtra("name", title).putExtra("type", type).putExtra("isOfficial", isOfficial));
    }

    public static void openMyFocuses(Activity activity, String customerId) {
        activity.startActivity(new Intent(activity, MyFoucesActivity.class).putExtra("id", customerId));
    }

    public static void openMyFans(Activity activity, String customerId) {
        // This screen reads customerId, not id as MyFoucesActivity does; the two keys are not
        // interchangeable.
        activity.startActivity(new Intent(activity, MyFansActivity.class).putExtra("customerId", customerId));
    }

    public static void openFriendList(Activity activity, String title, String platId, String accessToken) {
        activity.startActivity(new Intent(activity, FriendListActivity.class).putExtra("name", title)
                .putExtra("platId", platId).putExtra("access_token", accessToken));
    }

    public static void openBarberDetail(Activity activity, String id) {
        activity.startActivity(new Intent(activity, BarberDetailActivity.class).putExtra("hairstylist_id", id));
    }

    /** MyFragment (MY_INFO_ACTION) reloads the user's info on this broadcast. */
    public static void sendMyInfoBroadcast(Context context) {
        // The action string has to match the one the receiver registers; changing it only here
        // stops the reload.
        context.sendBroadcast(new Intent("com.dorvenia.app.mei.myinfo"));
    }
}
