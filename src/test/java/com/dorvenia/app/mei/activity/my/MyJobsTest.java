/*
 * Runs the "My" screens M8 to M19 against backend.store, seeding rows for the user ME and then
 * driving each activity as a user would. Each test starts logged in through the @Before method.
 * open builds an activity and waits for its first replies. texts(Activity) lays the window out so
 * list rows exist and can be read or tapped. Dialog buttons are found by their text through
 * confirm. Results between screens are passed by hand, with receiveResult or callOnActivityResult.
 * Where a test checks a row it seeded, it reads the change through the same JsonObject that insert
 * returned.
 */
package com.dorvenia.app.mei.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.my.collect.MyCollectionDetailActivity;
import com.dorvenia.app.mei.activity.my.hair.ImageShowAndDoActivity;
import com.dorvenia.app.mei.activity.my.hairrecord.AddHairRecordActivity;
import com.dorvenia.app.mei.activity.my.hairrecord.ChooseStlyelistActivity;
import com.dorvenia.app.mei.activity.my.hairrecord.HairRecordActivity;
import com.dorvenia.app.mei.activity.my.order.OrderCommentActivity;
import com.dorvenia.app.mei.activity.my.order.OrderDetailActivity;
import com.dorvenia.app.mei.net.HttpClient;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.testing.BackendTest;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Interceptor;
import org.robolectric.util.ReflectionHelpers;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** The "My" jobs M8–M19, through their screens against the backend stand-in. */
public class MyJobsTest extends BackendTest {
    /**
     * Used as customerId on seeded rows, so the order, collection and follow rows belong to the
     * logged-in user.
     */
    static final String ME = "138000000010";

    @Before
    public void logIn() {
        // Runs before every test, so each one starts with this account saved as the current user.
        SharedPrefsManager.getInstance().saveObject(login("13800000001"));
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        // A null intent is replaced by an empty one. setup runs the full lifecycle, and
        // waitForReplies lets the first load finish before the activity is returned.
        ActivityController<T> ctl = Robolectric.buildActivity(c, i == null ? new Intent() : i).setup();
        waitForReplies();
        return ctl.get();
    }

    /** Lays the window out (so lists make their rows) and gives every visible text in it. */
    static String texts(Activity a) {
        View d = a.getWindow().getDecorView();
        // An exact 1080 by 4000 measure followed by layout makes the list views create their child
        // rows. Without it getChildAt would return null and row text would be missing.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 4000);
        return texts(d);
    }

    static String texts(View v) {
        // Unlike HomeTabsTest.texts, a view that is not VISIBLE drops its whole subtree, so
        // children of a hidden parent are never listed.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView adds its text followed by a bar, and any other view starts empty.
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    static View find(View v, String text) {
        // Matches the exact full text, not a substring, and returns the first match in pre-order.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        // A null result makes confirm throw when it clicks, which fails the test where the button
        // is missing.
        return null;
    }

    /** Taps the button of the dialog shown last. */
    static void confirm(String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Latest dialog only: the button must be in the dialog shown most recently.
        find(d.getWindow().getDecorView(), button).performClick();
        waitForReplies();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** A booked order of the logged-in user at barber b1 (date yyyyMMdd_HHmm). */
    static JsonObject order(String date) {
        JsonObject o = new JsonObject();
        // nextId makes the key unique even when two orders share a date. shop_name is built from
        // that key, so each order's name is distinct and can be searched for in the screen text.
        o.addProperty("key", "K" + date + backend.store.nextId());
        o.addProperty("status", "1");
        o.addProperty("customerId", ME);
        JsonArray services = new JsonArray();
        services.add("剪发");
        o.add("serverName", services);
        o.addProperty("shop_id", "sh1");
        o.addProperty("shop_name", "店" + o.get("key").getAsString());
        o.addProperty("barber_id", "b1");
        o.addProperty("barber_name", "Tony");
        o.addProperty("barberStar", "4.8");
        // The date decides which list the order lands in: a date in 2099 stays open, and a date in
        // 2020 goes to the history list.
        o.addProperty("orderDate", date);
        o.addProperty("cancelType", "0");
        o.addProperty("orderType", "0");
        // Tests keep this returned object and later read the backend's changes from it, such as
        // cancelType and orderType.
        return backend.store.insert("orders", o);
    }

    static void collect(String id, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("collectId", id);
        // type picks the list the row appears in. The tests pair "1" with barber ids, "5" with a
        // topic, "6" with a post and "0" with a shop id.
        c.addProperty("type", type);
        c.addProperty("customerId", ME);
        backend.store.insert("collects", c);
    }

    @Test
    public void M8_myOrders_listThenLongPressCancel() {
        JsonObject open = order("20991231_1000");
        JsonObject past = order("20200101_1000");
        MyOrderActivity a = open(MyOrderActivity.class, null);
        String shown = texts(a);
        assertTrue(shown, shown.contains(open.get("shop_name").getAsString()));
        // Only the past order offers the review label, so its presence next to that order's shop
        // name shows the history list.
        assertTrue(shown, shown.contains(past.get("shop_name").getAsString()) && shown.contains("点评"));

        AdapterView<?> newList = a.findViewById(R.id.lv_new_order);
        // The long-click listener is called directly at position 0 with a null view, so the first
        // open order is the one cancelled.
        newList.getOnItemLongClickListener().onItemLongClick(newList, null, 0, 0);
        confirm("确定");
        // cancelType goes from "0" to "1" on the very object order returned.
        assertEquals("1", open.get("cancelType").getAsString());
        assertTrue(texts(a).contains("已取消"));
    }

    @Test
    public void M9_orderDetail_pastOrderOpensItsReview() {
        JsonObject past = order("20200102_1000");
        MyOrderActivity list = open(MyOrderActivity.class, null);
        // texts is called only for its layout, so that the history list's first row exists.
        texts(list);
        AdapterView<?> his = list.findViewById(R.id.lv_his_order);
        his.performItemClick(his.getChildAt(0), 0, 0);
        Intent detail = next(list);
        OrderDetailActivity d = open(OrderDetailActivity.class, detail);
        assertTrue(texts(d).contains(past.get("shop_name").getAsString()));

        d.findViewById(R.id.tv_comit).performClick();
        Intent review = next(d);
        assertEquals(OrderCommentActivity.class.getName(), review.getComponent().getClassName());
        // The review screen gets the order's stored id, which insert added, together with the
        // barber.
        assertEquals(past.get("id").getAsString(), review.getStringExtra("orderId"));
        assertEquals("b1", review.getStringExtra("barberId"));
    }

    @Test
    public void M10_orderComment_reviewGoesToShopAndBarber() {
        JsonObject past = order("20200103_1000");
        Intent i = new Intent().putExtra("shopId", "sh1").putExtra("barberId", "b1").putExtra("barberName", "Tony")
                .putExtra("orderId", past.get("id").getAsString());
        OrderCommentActivity a = open(OrderCommentActivity.class, i);
        a.findViewById(R.id.tv_commit).performClick();
        // A commit with no ratings chosen stores no review.
        assertEquals(0, backend.store.where("shopComments", "orderId", past.get("id").getAsString()).size());

        // One tap per rating row: the number at the end of each id picks the score for that row.
        for (int id : new int[] {R.id.iv_start05, R.id.iv_effect04, R.id.iv_service05, R.id.iv_env03}) {
            a.findViewById(id).performClick();
        }
        ((EditText) a.findViewById(R.id.et_content)).setText("剪得很好");
        a.findViewById(R.id.tv_commit).performClick();
        waitForReplies();
        List<JsonObject> c = backend.store.where("shopComments", "orderId", past.get("id").getAsString());
        assertEquals(1, c.size());
        assertEquals("剪得很好", c.get(0).get("comment").getAsString());
        assertEquals("b1", c.get(0).get("barberId").getAsString());
        // orderType goes from "0" to "1" once the order is reviewed, and the screen closes.
        assertEquals("1", past.get("orderType").getAsString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void M10_theSamePicturePickedTwiceIsAddedOnce() throws Exception {
        // A real 8 by 8 JPEG is written, so the picked file can be read as an image.
        File photo = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        OrderCommentActivity a = open(OrderCommentActivity.class, new Intent().putExtra("orderId", "o1"));
        a.findViewById(R.id.iv_take_phone).performClick();
        for (int i = 0; i < 2; i++) {
            // The same file Uri comes back twice with request code 0, yet only one thumbnail may
            // be added.
            shadowOf(a).callOnActivityResult(0, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        }
        assertEquals(1, ((android.view.ViewGroup) a.findViewById(R.id.ll_images)).getChildCount());
    }

    @Test
    public void M11_collectionsHub_opensEachList() {
        MyCollectionActivity a = open(MyCollectionActivity.class, null);
        a.findViewById(R.id.rl_barber).performClick();
        Intent barbers = next(a);
        assertEquals(MyCollectionDetailActivity.class.getName(), barbers.getComponent().getClassName());
        // The barber list is the collection detail screen opened with type "1".
        assertEquals("1", barbers.getStringExtra("type"));
        a.findViewById(R.id.rl_toptic).performClick();
        assertEquals(MyCollectionsTopticActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void M12_collectedTopics_shown() {
        collect("t1", "5");
        assertTrue(texts(open(MyCollectionsTopticActivity.class, null)).contains("晒晒我的新发型"));
    }

    @Test
    public void M13_collectedPosts_shown() {
        collect("p1", "6");
        assertTrue(texts(open(MyCollectionsSnsActivity.class, null)).contains("新发型"));
    }

    @Test
    public void M14_collectedBarbers_setDefaultBarber() {
        collect("b2", "1");
        MyCollectionDetailActivity a = open(MyCollectionDetailActivity.class, new Intent().putExtra("type", "1"));
        texts(a);
        View b2 = find(a.getWindow().getDecorView(), "设为私人发型师");
        b2.performClick();
        waitForReplies();
        assertEquals("b2", backend.store.findBy("users", "customerId", ME).get("defaultBarberId").getAsString());
        assertTrue(texts(a).contains("我的私人发型师"));
        // the same tap again clears it (add=0), as the id taken after the add now matches
        b2.performClick();
        waitForReplies();
        assertFalse(backend.store.findBy("users", "customerId", ME).has("defaultBarberId"));
    }

    @Test
    public void M14_retryAfterAFailedNextPageShowsTheFirstPageAgain() {
        // Eleven rows against a page of 10 leave one more page to load.
        for (int i = 0; i < 11; i++) {
            collect("sh1", "0");
        }
        MyCollectionDetailActivity a = open(MyCollectionDetailActivity.class, new Intent().putExtra("type", "0"));
        AbsListView list = (AbsListView) a.findViewById(R.id.swipe_listview);
        texts(a); // lays the rows out, the last one on screen
        // Every request fails with an IOException while this interceptor is installed.
        Interceptor offline = chain -> {
            throw new IOException("offline");
        };
        HttpClient.client.interceptors().add(offline);
        // An idle scroll state with the last row on screen asks for the next page, and that
        // request fails.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForReplies();
        // The interceptor is removed before the retry, so the retry reaches the backend.
        HttpClient.client.interceptors().remove(offline);
        a.findViewById(R.id.iv_fail).performClick();
        waitForReplies();
        // The retry reloads the first page instead of appending to it, so the count is 10, not 11.
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void M15_myHair_tabsAndUncollectInViewer() {
        JsonObject c = new JsonObject();
        c.addProperty("hairImageId", "hi2");
        c.addProperty("customerId", ME);
        backend.store.insert("hairCollects", c);
        MyHairActivity a = open(MyHairActivity.class, null);
        assertTrue(texts(a).contains("2026-12-06"));

        // The viewer is fed by hand: type 2 with a one-item list of collected images. An ArrayList
        // makes putExtra take the Serializable overload.
        Intent viewer = new Intent().putExtra("position", 0).putExtra("type", 2)
                .putExtra("datas", new java.util.ArrayList<>(java.util.Collections.singletonList(
                        new com.google.gson.Gson().fromJson("{\"id\":\"hi2\",\"url\":\"hair2.png\",\"name\":\"hair2.png\"}",
                                com.dorvenia.app.mei.entity.MyHairCollectBean.class))));
        ImageShowAndDoActivity v = open(ImageShowAndDoActivity.class, viewer);
        v.findViewById(R.id.iv_do_collect).performClick();
        confirm("是");
        // After the confirmation, this user has no hair-collect row for hi2 left.
        assertTrue(backend.store.where("hairCollects", "customerId", ME).stream()
                .noneMatch(h -> "hi2".equals(h.get("hairImageId").getAsString())));
    }

    @Test
    public void M16_hairRecords_listAndDelete() {
        JsonObject r = new JsonObject();
        r.addProperty("customerId", ME);
        r.addProperty("barberId", "b1");
        r.addProperty("comment", "记录一次烫发");
        JsonArray img = new JsonArray();
        img.add("rec1.png");
        r.add("images", img);
        // insert gives the record its id, which the viewer intent below uses.
        backend.store.insert("hairRecords", r);
        HairRecordActivity a = open(HairRecordActivity.class, null);
        assertTrue(texts(a).contains("记录一次烫发"));

        ImageShowAndDoActivity v = open(ImageShowAndDoActivity.class, new Intent().putExtra("type", 3)
                .putExtra("hairRecordId", r.get("id").getAsString()).putExtra("imgUrl", "rec1.png"));
        v.findViewById(R.id.iv_do_delete).performClick();
        confirm("是");
        assertEquals(null, backend.store.find("hairRecords", r.get("id").getAsString()));
        // The list reloads: now empty.
        shadowOf(a).callOnActivityResult(1, shadowOf(v).getResultCode(), null); // the list reloads: now empty
        waitForReplies();
        assertFalse(texts(a).contains("记录一次烫发"));
    }

    @Test
    public void M17_addHairRecord_withStylist() throws Exception {
        // A collected barber with type "1", so the stylist picker has b1 to offer.
        collect("b1", "1");
        File photo = File.createTempFile("comp_rec", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        AddHairRecordActivity a = open(AddHairRecordActivity.class, new Intent().putExtra("imgPath", photo.getPath()));
        a.findViewById(R.id.rl_choose_stlyelist).performClick();
        Intent pick = next(a);
        ChooseStlyelistActivity c = open(ChooseStlyelistActivity.class, pick);
        // Nothing chosen: closes without a result.
        c.findViewById(R.id.tv_title_go).performClick(); // nothing chosen: closes without a result
        assertTrue(c.isFinishing());
        // Reopened from the same intent, so the result below answers the original request.
        c = open(ChooseStlyelistActivity.class, pick);
        // Laid out so that getChildAt(1) exists for the click.
        texts(c);
        AdapterView<?> list = ((com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView) c.findViewById(R.id.listview)).getRefreshableView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        c.findViewById(R.id.tv_title_go).performClick();
        // The picker's result goes back to the add screen under the intent it was started with.
        shadowOf(a).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertTrue(texts(a).contains("Tony"));

        ((EditText) a.findViewById(R.id.et_content)).setText("新烫的卷发");
        a.findViewById(R.id.tv_title_go).performClick();
        waitForReplies();
        JsonObject saved = backend.store.findBy("hairRecords", "comment", "新烫的卷发");
        assertNotNull(saved);
        // The saved record keeps the chosen stylist.
        assertEquals("b1", saved.get("barberId").getAsString());
    }

    @Test
    public void M18_mySns_ownPostsShown() {
        assertTrue(texts(open(MySnsActivity.class, null)).contains("新发型"));
    }

    @Test
    public void M19_fansAndFollows() {
        Activity host = open(MyCollectionActivity.class, null);
        IntentNavigator.openMyFans(host, ME);
        assertTrue(texts(open(MyFansActivity.class, next(host))).contains("阿强"));
        // A different customer id, so this lists that user's follows rather than ME's.
        IntentNavigator.openMyFocuses(host, "138000000020");
        assertTrue(texts(open(MyFoucesActivity.class, next(host))).contains("小美"));
    }

    @Test
    public void M19_refreshWhileTheNextPageLoadsShowsTheFirstPage() {
        for (int i = 0; i < 11; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("customerId", "fan" + i);
            u.addProperty("name", "粉丝" + i);
            backend.store.insert("users", u);
            JsonObject f = new JsonObject();
            // Each fan gets both a user row, for the name, and a follow row pointing at ME.
            f.addProperty("from", "fan" + i);
            f.addProperty("to", ME);
            backend.store.insert("follows", f);
        }
        Activity host = open(MyCollectionActivity.class, null);
        IntentNavigator.openMyFans(host, ME);
        MyFansActivity fans = open(MyFansActivity.class, next(host));
        // The first page holds 10 of the 11 fans.
        assertEquals(10, fans.fansList.size());
        // onLoadMore is called by reflection, and onRefresh follows at once, before any reply has
        // arrived.
        ReflectionHelpers.callInstanceMethod(fans, "onLoadMore");
        fans.onRefresh();
        waitForReplies();
        // The refresh wins: the list holds only the first page, not 20 and not 11.
        assertEquals(10, fans.fansList.size());
        // The first row is the fan inserted last, with i equal to 10.
        assertEquals("粉丝10", fans.fansList.get(0).name);
    }

    @Test
    public void myOrders_noneYet_saysSo() {
        // A second account that has no seeded orders.
        login("13800000002");
        assertTrue(texts(open(MyOrderActivity.class, null)).contains("您还没有订单！"));
    }

    @Test
    public void orderDetail_cancelReportsBackAndFrees() {
        JsonObject open = order("20991230_1100");
        OrderDetailActivity d = open(OrderDetailActivity.class, new Intent().putExtra("id", open.get("id").getAsString()));
        // For an open order the same button cancels instead of opening a review.
        d.findViewById(R.id.tv_comit).performClick();
        confirm("确定");
        assertEquals("1", open.get("cancelType").getAsString());
        // The detail screen reports result code 1 to its caller and finishes.
        assertEquals(1, shadowOf(d).getResultCode());
        assertTrue(d.isFinishing());
    }
}
