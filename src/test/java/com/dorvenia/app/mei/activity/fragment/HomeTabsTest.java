/*
 * Exercises the four tabs of MainActivity under Robolectric, with each test reading data served by
 * the backend that BackendTest sets up. A test may log in, then builds the screen with openMain,
 * switches tabs with selectTab and calls waitForReplies before it reads views or fragment fields.
 * Activities a tab starts are caught through MainActivity's shadow, and their results are usually
 * handed back with receiveResult instead of running the target screen. The search test is the
 * exception and runs ShopSearchActivity for real. The public texts and find helpers walk a view
 * tree depth first, and HomeScreensTest reuses them.
 */
package com.dorvenia.app.mei.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.MainActivity;
import com.dorvenia.app.mei.activity.book.ShopSearchActivity;
import com.dorvenia.app.mei.testing.BackendTest;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** H1, H3, H4, H5: the four tabs of the main screen, as MainActivity hosts them; M22 opens from the My tab. */
public class HomeTabsTest extends BackendTest {

    /** Texts of the shown TextViews under v (a detached row: its visible ones), joined by "|". */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // An attached view counts only when isShown, meaning it and every ancestor are visible. A
        // row built by getView(position, null, list) is never attached, so for such a row only the
        // view's own visibility is checked.
        if (v instanceof TextView && (v.isShown() || !v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE)) {
            // Every text is followed by a bar, so texts "a" and "b" give "a|b|". Callers only use
            // contains, so the trailing bar does no harm.
            sb.append(((TextView) v).getText()).append('|');
        }
        // A view's own text is added before its children's, so the string follows the tree's
        // pre-order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The first view of type c under v (depth first), or null. */
    public static <T extends View> T find(View v, Class<T> c) {
        // The root is tested before its children, so a match at v itself wins. isInstance also
        // accepts subclasses of c.
        if (c.isInstance(v)) {
            return c.cast(v);
        }
        // The instanceof test in the loop condition lets a leaf skip the loop and fall through to
        // null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * Returns the first fragment in the support fragment manager whose class is c or a subclass of
     * it.
     */
    static <T extends Fragment> T tab(MainActivity main, Class<T> c) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        // Throws AssertionError rather than returning null, so a missing tab fails the test with
        // the class name instead of a later NullPointerException.
        throw new AssertionError(c.getName());
    }

    static MainActivity openMain() {
        // setup drives the activity through create, start, resume and visible. waitForReplies then
        // lets the replies to its opening requests arrive before callers read the tabs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForReplies();
        return main;
    }

    @Test
    public void H1_hairTabShowsBannersHairTypesAndNewsAndOpensTheNews() {
        login("13800000001");
        MainActivity main = openMain();
        // No selectTab call comes before this, so the hair fragment is already present right after
        // openMain.
        HairFragment hair = tab(main, HairFragment.class);
        assertEquals(View.VISIBLE, hair.goodHairLayout.getVisibility());
        assertEquals(3, hair.bannerList.size());
        assertEquals(3, hair.adapter.getCount());
        // The refreshable view is the inner ListView. Its adapter wraps the header rows, so data
        // positions are shifted by the header count.
        ListView list = hair.pullToRefreshListView.getRefreshableView();
        // row is the position of the first data row: with one header, row is 1 and position 0 is
        // that header.
        int row = list.getHeaderViewsCount();
        // The row is built detached, with a null convertView, which is the case texts accepts
        // through its own-visibility check.
        assertTrue(texts(list.getAdapter().getView(row, null, list)).contains("冬季染发指南"));
        list.performItemClick(null, row - 1, 0); // the tab's own header row opens nothing
        // A null here means the header click started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        list.performItemClick(null, row, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own intent.
        assertEquals("n3", next.getStringExtra("id"));
    }

    @Test
    public void H3_bookingTabListsShopsByCityAreaAndScore() {
        // This test does not log in; the booking tab is exercised without a stored user.
        MainActivity main = openMain();
        main.selectTab(1);
        BookingFragment booking = tab(main, BookingFragment.class);
        // Selecting the tab starts its shop request, so the list is read only after the replies.
        waitForReplies();
        assertTrue(texts(booking.getView()).contains("浦东造型"));
        booking.getView().findViewById(R.id.ll_city).performClick();
        // The city picker is not run: the intent it was started with is answered directly, with
        // 101 as the result code and the chosen city in the "city" extra.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 101,
                new Intent().putExtra("city", "北京"));
        waitForReplies();
        assertEquals(2, booking.shops.size());
        booking.getView().findViewById(R.id.ll_score).performClick();
        // The sort menu is a popup window, not a child of the fragment, so it is reached through
        // the application shadow's latest popup.
        ListView sorts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv);
        // Positions count from 0 in the popup's list, so position 4 is the fifth entry.
        sorts.performItemClick(null, 4, 0); // 价格最高: ￥120 above ￥80
        waitForReplies();
        assertEquals("美发二店", booking.shops.get(0).shopName);
        sorts.performItemClick(null, 3, 0); // 价格最低
        waitForReplies();
        assertEquals("美发一店", booking.shops.get(0).shopName);
        booking.getView().findViewById(R.id.ll_location).performClick();
        waitForReplies();
        // 北京's groups are its areas; the second, 海淀区, lists the scopes 剪发, 染发
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) popup.findViewById(R.id.lv1)).performItemClick(null, 1, 0);
        // Runs the tasks that the group click queued on the main looper, so lv2 holds the chosen
        // group's scopes before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView areas = (ListView) popup.findViewById(R.id.lv2);
        // The item is read before the click, from the same position the click uses.
        String area = (String) areas.getItemAtPosition(1);
        areas.performItemClick(null, 1, 0);
        assertEquals("染发", area);
        waitForReplies();
        // The label is built from the group and the scope, joined by a slash.
        assertEquals("海淀区/染发", ((TextView) booking.getView().findViewById(R.id.tv_location_name)).getText());
        assertEquals(1, booking.shops.size());
        assertEquals("美发二店", booking.shops.get(0).shopName);
    }

    @Test
    public void H3_searchResultReplacesTheShopListAndLeavingSearchDoesNotCrash() {
        MainActivity main = openMain();
        main.selectTab(1);
        BookingFragment booking = tab(main, BookingFragment.class);
        booking.getView().findViewById(R.id.ll_search).performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        // Building the search screen from the captured intent gives it the same extras as a real
        // launch.
        ActivityController<ShopSearchActivity> search = Robolectric.buildActivity(ShopSearchActivity.class, started).setup();
        ((TextView) search.get().findViewById(R.id.et_key_word)).setText("浦东");
        search.get().findViewById(R.id.tv_go_search).performClick();
        waitForReplies();
        search.pause(); // no view has focus: the keyboard is hidden through the window's token
        // Hands the search screen's result code and intent back to MainActivity, which passes them
        // on to the booking fragment.
        shadowOf(main).receiveResult(started, shadowOf(search.get()).getResultCode(), shadowOf(search.get()).getResultIntent());
        assertEquals("浦东", ((TextView) booking.getView().findViewById(R.id.btn_search_content)).getText().toString());
        assertEquals("浦东造型", booking.shops.get(0).shopName);
    }

    @Test
    public void H4_snsTabShowsTopicsAndFeedAndFollowingRecommends() {
        login("13800000001");
        MainActivity main = openMain();
        main.selectTab(2);
        waitForReplies();
        // The feed lives in a child fragment of the SNS tab, which is found by its own class.
        SnsContentFragment discover = tab(main, SnsContentFragment.class);
        assertTrue(texts(discover.getView()).contains("晒晒我的新发型"));
        ListView feed = ((PullToRefreshListView) discover.getView().findViewById(R.id.ptl_sns)).getRefreshableView();
        int row = feed.getHeaderViewsCount();
        assertTrue(texts(feed.getAdapter().getView(row, null, feed)).contains("刚剪的短发"));
        feed.performItemClick(null, row, 0);
        // Only the class name's ending is checked, so the test does not depend on the detail
        // screen's package.
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("SnsDetailInfoActivity"));

        // The post and follow buttons belong to the outer SnsFragment, not to the feed fragment.
        View sns = tab(main, SnsFragment.class).getView();
        sns.findViewById(R.id.iv_go_send).performClick(); // post: pick from the gallery
        // clickOnItem(0) picks the first entry of the chooser dialog, which the comment on the
        // post click marks as the gallery.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/sdcard/a.jpg"))));
        // After the gallery result, the tab starts the post screen with a plain start, not for a
        // result. It passes the file path taken from the Uri in "imageUrl".
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals("/sdcard/a.jpg", send.getStringExtra("imageUrl"));
        // Switching to the following list starts a new request, hence the wait before its text is
        // read.
        sns.findViewById(R.id.tv_attention).performClick();
        waitForReplies();
        assertTrue(texts(tab(main, SnsAttentionFragment.class).getView()).contains("阿强"));
    }

    @Test
    public void H5_myTabShowsProfileCountsAndOpensOrders() {
        login("13800000001");
        MainActivity main = openMain();
        // Index 3 is the fourth and last tab.
        main.selectTab(3);
        waitForReplies();
        MyFragment my = tab(main, MyFragment.class);
        assertEquals("小美", ((TextView) my.getView().findViewById(R.id.tv_name)).getText().toString());
        // The counts are compared as the strings the TextViews show, not as numbers.
        assertEquals("1", ((TextView) my.getView().findViewById(R.id.tv_fans_num)).getText().toString());
        assertEquals("1", ((TextView) my.getView().findViewById(R.id.tv_sns_num)).getText().toString());
        my.getView().findViewById(R.id.view_my_order).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("MyOrderActivity"));
    }

    @Test
    public void M22_myCenterOpensFromTheMyTab() {
        login("13800000001");
        MainActivity main = openMain();
        main.selectTab(3);
        // The click handler is called directly with a null View, so it must not depend on its
        // argument.
        tab(main, MyFragment.class).openMyCenter(null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("MyCenterActivity"));
        // resolveActivity is non-null only when the manifest declares the target, so this proves
        // the intent can really be started.
        assertTrue(main.getPackageManager().resolveActivity(next, 0) != null);
    }
}
