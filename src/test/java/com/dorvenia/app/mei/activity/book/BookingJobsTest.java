/*
 * Tests the booking screens one job at a time against the fake backend from BackendTest. Each
 * screen is built with the extras its callers pass, and the test waits for backend replies before
 * inspecting it. Static helpers open screens, settle layout, click list rows, check the backend's
 * collect records, build minimal barber beans and walk the shared date–slot–service choice to
 * submission. Results are read from shadow activities: the result codes set on close, the intents
 * started for result and the records written to the backend store.
 */
package com.dorvenia.app.mei.activity.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.database.SearchHistoryHelper;
import com.dorvenia.app.mei.entity.BarbersBean;
import com.dorvenia.app.mei.entity.BarbersDetailBean;
import com.dorvenia.app.mei.entity.OrderBean;
import com.dorvenia.app.mei.entity.ShopInfo;
import com.dorvenia.app.mei.testing.BackendTest;
import com.dorvenia.app.mei.util.DateUtil;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The booking jobs B1–B12 through their screens, as the app opens them, against the backend. */
public class BookingJobsTest extends BackendTest {

    /**
     * setup() takes the screen through create, start and resume, so its initial requests are in
     * flight; waiting for the replies fills the views before any assertion.
     */
    static <T extends Activity> T open(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        waitForReplies();
        return a;
    }

    /** Lets the screen lay out again. */
    static void settle() {
        // Advances the main looper by 100 ms so posted layout and adapter updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(AdapterView<?> list, int position) {
        // Passes the position as both position and row id, so handlers that read either see the
        // same value; the view is newly inflated from the adapter.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        waitForReplies();
    }

    /**
     * True if any collect record for this id has the given type; the tests use "0" for a shop and
     * "1" for a barber.
     */
    static boolean collected(String id, String type) {
        for (JsonObject c : backend.store.where("collects", "collectId", id)) {
            if (type.equals(c.get("type").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The fields set here are enough for the list and booking screens; every barber starts
     * uncollected.
     */
    static BarbersBean barber(String id, String name) {
        BarbersBean b = new BarbersBean();
        b.id = id;
        b.name = name;
        b.position = "总监";
        b.starScore = "4.5";
        b.collected = "0";
        return b;
    }

    static String tomorrow() {
        // Today plus one day in yyyyMMdd form, which is the prefix the booking screens put in
        // orderDate.
        return DateUtil.formatDate(DateUtil.addDays(DateUtil.getTodayDate(), 1), "yyyyMMdd");
    }

    /** Picks tomorrow, its first slot and the first service, then submits; the preview intent. */
    static ShadowActivity.IntentForResult chooseAndSubmit(Activity a) {
        RecyclerView dates = (RecyclerView) a.findViewById(R.id.id_recyclerview_horizontal);
        // The RecyclerView needs a measure and layout pass before it creates any view holders;
        // without it the holder lookup returns null.
        dates.measure(0, 0);
        dates.layout(0, 0, 1000, 100);
        // Adapter position 1 is taken as tomorrow; the click then loads that day's slots, which
        // the wait lets arrive.
        dates.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitForReplies();
        // The first free slot, then the first service item.
        click((AdapterView<?>) a.findViewById(R.id.gv_service), 0);
        click((AdapterView<?>) a.findViewById(R.id.clv_service_item), 0);
        a.findViewById(R.id.tv_build_order).performClick();
        // Returns the next intent started for result, or null if submitting started none.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    @Test
    public void B1_chooseCityReturnsIt() {
        BookChooseAreaActivity a = open(BookChooseAreaActivity.class, new Intent());
        ListView list = (ListView) a.findViewById(R.id.lv);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 of the 2 cities; the screen returns result code 101 with the chosen city.
        click(list, 1);
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals("上海", shadowOf(a).getResultIntent().getStringExtra("city"));
    }

    @Test
    public void B2_searchShopsReturnsResultsAndKeepsHistory() {
        ShopSearchActivity a = open(ShopSearchActivity.class, new Intent());
        ((TextView) a.findViewById(R.id.et_key_word)).setText("不存在");
        // A keyword with no match shows the empty view and does not close the screen.
        a.findViewById(R.id.tv_go_search).performClick();
        waitForReplies();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_content).getVisibility());
        ((TextView) a.findViewById(R.id.et_key_word)).setText("美发");
        a.findViewById(R.id.tv_go_search).performClick();
        waitForReplies();
        // A matching search closes with code 100, carries both shops and is added to the shop
        // search history.
        assertEquals(100, shadowOf(a).getResultCode());
        List<ShopInfo> shops = (List<ShopInfo>) shadowOf(a).getResultIntent().getSerializableExtra("searchShopDatas");
        assertEquals(2, shops.size());
        assertTrue(SearchHistoryHelper.getInstance(a).hasRecord("shop_search", "美发"));
    }

    @Test
    public void B3_shopInfoShowsDetailCollectsAndOpensBarber() {
        login("13800000001");
        BussinessInfoActivity a = open(BussinessInfoActivity.class,
                new Intent().putExtra("shopId", "sh1").putExtra("orderNum", "120"));
        assertEquals("美发一店", text(a, R.id.tv_shop_name));
        // Collecting a shop writes a record of type "0" for sh1.
        a.findViewById(R.id.fl_collection).performClick();
        waitForReplies();
        assertTrue(collected("sh1", "0"));
        RecyclerView barbers = (RecyclerView) a.findViewById(R.id.id_recyclerview_horizontal);
        barbers.measure(0, 0);
        barbers.layout(0, 0, 1000, 300);
        // Position 1 is the second barber, b2; its detail opens for result with request code 1005.
        barbers.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1005, next.requestCode);
        assertEquals("b2", next.intent.getStringExtra("hairstylist_id"));
    }

    @Test
    public void B4_addressShowsRouteStepsAndTime() {
        BussinessAddress a = open(BussinessAddress.class, new Intent().putExtra("position_x", "31.23")
                .putExtra("position_y", "121.52").putExtra("shop_name", "浦东造型"));
        assertTrue(((ListView) a.findViewById(R.id.lv_road_info)).getAdapter().getCount() > 0);
        String drive = text(a, R.id.tv_spend_time);
        assertEquals("9分钟", drive); // 528 s of driving, rounded
        a.findViewById(R.id.tv_walk).performClick();
        waitForReplies();
        // Walking must give a non-empty time that differs from the driving time.
        assertTrue(!text(a, R.id.tv_spend_time).isEmpty() && !drive.equals(text(a, R.id.tv_spend_time)));
    }

    @Test
    public void B5_barberListCollectsAndReturnsTheList() {
        login("13800000001");
        BarberListActivity a = open(BarberListActivity.class, new Intent().putExtra("barbersBeans",
                (Serializable) new ArrayList<BarbersBean>(Arrays.asList(barber("b1", "Tony"), barber("b2", "Kevin")))));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.ptl_list)).getRefreshableView();
        // With the pull header at adapter position 0, position 1 is b1 and position 2 is b2.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_collect).performClick(); // row 0 is the pull header
        waitForReplies();
        assertTrue(collected("b1", "1"));
        click(list, 2);
        assertEquals("b2", shadowOf(a).getNextStartedActivity().getStringExtra("hairstylist_id"));
        a.findViewById(R.id.btn_back).performClick();
        // Back closes with code 1002 and returns the list with b1 now marked collected.
        assertEquals(1002, shadowOf(a).getResultCode());
        List<BarbersBean> back = (List<BarbersBean>) shadowOf(a).getResultIntent().getSerializableExtra("hairStylistBeans");
        assertEquals("1", back.get(0).collected);
    }

    @Test
    public void B2_historyPickWithNothingFocusedCloses() {
        SearchHistoryHelper.getInstance(RuntimeEnvironment.getApplication()).insertRecord("shop_search", "美发");
        // In touch mode no view takes focus, which is the case under test here.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger: no view focused
        org.robolectric.android.controller.ActivityController<ShopSearchActivity> c =
                Robolectric.buildActivity(ShopSearchActivity.class).setup();
        // Picking the stored history entry closes the screen; after the pause the result code 100
        // is set.
        click((AdapterView<?>) c.get().findViewById(R.id.lv_his_search), 0);
        c.pause();
        assertEquals(100, shadowOf(c.get()).getResultCode());
    }

    @Test
    public void B6_barberDetailShowsAndCollects() {
        login("13800000002");
        BarberDetailActivity a = open(BarberDetailActivity.class, new Intent().putExtra("hairstylist_id", "b3"));
        assertEquals("Lily", text(a, R.id.tv_baber_name));
        assertEquals("美发二店", text(a, R.id.tv_shop_name));
        // Collecting a barber writes a record of type "1"; back then closes with 1005 and
        // collectFlag "1".
        a.findViewById(R.id.fl_collection).performClick();
        waitForReplies();
        assertTrue(collected("b3", "1"));
        a.findViewById(R.id.fl_back).performClick();
        assertEquals(1005, shadowOf(a).getResultCode());
        assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("collectFlag"));
    }

    @Test
    public void B7_worksGridOpensTheViewer() {
        BarberWorklistActivity a = open(BarberWorklistActivity.class, new Intent()
                .putStringArrayListExtra("workDisplay", new ArrayList<String>(Arrays.asList("work1.png", "work2.png"))));
        AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gv_worklist);
        assertEquals(2, grid.getAdapter().getCount());
        // The viewer is opened at the tapped index, here 1.
        click(grid, 1);
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals("com.dorvenia.app.mei.activity.ImageShowActivity", viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
    }

    @Test
    public void B8_bookAtShopOpensPreviewWithTheChoice() {
        login("13800000001");
        BookActivity a = open(BookActivity.class, new Intent().putExtra("shopID", "sh1").putExtra("shopName", "美发一店")
                .putExtra("shopAddress", "朝阳路1号").putExtra("barbersBeans",
                        (Serializable) new ArrayList<BarbersBean>(Arrays.asList(barber("b1", "Tony"), barber("b2", "Kevin")))));
        // The shop offers 2 service items.
        assertEquals(2, ((AdapterView<?>) a.findViewById(R.id.clv_service_item)).getAdapter().getCount());
        ShadowActivity.IntentForResult preview = chooseAndSubmit(a);
        // The preview opens for result with 1006. The order holds the first barber, the chosen
        // service as a JSON array, and a date of tomorrow followed by "_" and the slot.
        assertEquals(1006, preview.requestCode);
        OrderBean order = (OrderBean) preview.intent.getSerializableExtra("OrderBean");
        assertEquals("b1", order.barberBean.id);
        assertEquals("[\"洗剪吹\"]", order.serviceItem);
        assertTrue(order.orderDate.startsWith(tomorrow() + "_"));
    }

    @Test
    public void B8_withMoreThanThreeBarbersTheShownOneIsBooked() {
        login("13800000001");
        BookActivity a = open(BookActivity.class, new Intent().putExtra("shopID", "sh1").putExtra("barbersBeans",
                (Serializable) new ArrayList<BarbersBean>(Arrays.asList(barber("b1", "Tony"), barber("b2", "Kevin"),
                        barber("b3", "Lily"), barber("b4", "Jack")))));
        // With four barbers the shown barber is the third, b3, and it is the one booked.
        assertEquals("Lily", text(a, R.id.tv_baber_name));
        OrderBean order = (OrderBean) chooseAndSubmit(a).intent.getSerializableExtra("OrderBean");
        assertEquals("b3", order.barberBean.id);
        assertEquals("[\"洗剪吹\"]", order.serviceItem);
    }

    @Test
    public void B8_bookingWithoutLoginOpensLogin() {
        BookActivity a = open(BookActivity.class, new Intent().putExtra("shopID", "sh1").putExtra("barbersBeans",
                (Serializable) new ArrayList<BarbersBean>(Arrays.asList(barber("b1", "Tony")))));
        // Without a login the screen starts the login screen as soon as it opens.
        assertEquals("com.dorvenia.app.mei.activity.user.LoginActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void B9_bookOneBarberOpensPreview() {
        login("13800000001");
        BarbersDetailBean b = new BarbersDetailBean();
        b.id = "b4";
        b.name = "Jack";
        b.starScore = "4.9";
        b.headImage = "barber4.png";
        // ShopBean is an inner class, so it is built through the enclosing bean.
        b.shop = b.new ShopBean();
        b.shop.shopId = "sh3";
        b.shop.shopName = "浦东造型";
        BookBarberActivity a = open(BookBarberActivity.class, new Intent().putExtra("barberInfo", b));
        ShadowActivity.IntentForResult preview = chooseAndSubmit(a);
        assertEquals(1006, preview.requestCode);
        OrderBean order = (OrderBean) preview.intent.getSerializableExtra("OrderBean");
        assertEquals("b4", order.barberBean.id);
        // This barber's first service differs from the shop's, so the order carries that one.
        assertEquals("[\"造型\"]", order.serviceItem);
    }

    @Test
    public void B10_previewSubmitsTheOrderWhichTakesItsSlot() {
        login("13800000001");
        OrderBean o = new OrderBean();
        o.shopId = "sh2";
        o.barberBean = barber("b3", "Lily");
        o.serviceItem = "[\"洗剪吹\"]";
        // A fixed slot for tomorrow, so the second submit below asks for the same slot.
        o.orderDate = tomorrow() + "_1100";
        o.content = "不要太短";
        BookPreviewActivity a = open(BookPreviewActivity.class, new Intent().putExtra("OrderBean", o));
        a.findViewById(R.id.tv_commit).performClick();
        waitForReplies();
        ShadowActivity.IntentForResult result = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BookResultActivity.class.getName(), result.intent.getComponent().getClassName());
        // The backend order is found by its date-and-slot value and carries the logged-in user's
        // name and the note.
        JsonObject order = backend.store.findBy("orders", "orderDate", o.orderDate);
        assertEquals("小美", order.get("name").getAsString());
        assertEquals("不要太短", order.get("content").getAsString());
        // the slot is taken now: a second order for it is refused
        BookPreviewActivity again = open(BookPreviewActivity.class, new Intent().putExtra("OrderBean", o));
        again.findViewById(R.id.tv_commit).performClick();
        waitForReplies();
        // The second submit is refused with a toast and starts no result screen.
        assertEquals("该时段已被预约，请选择其他时间", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(again).getNextStartedActivityForResult());
    }

    @Test
    public void B11_resultClosesAndPreviewHandsOn1006() {
        BookResultActivity r = open(BookResultActivity.class, new Intent());
        r.findViewById(R.id.tv_ok).performClick();
        // Confirming on the result screen closes it with 1006.
        assertEquals(1006, shadowOf(r).getResultCode());
        assertTrue(r.isFinishing());
        OrderBean o = new OrderBean();
        o.barberBean = barber("b1", "Tony");
        o.serviceItem = "[]";
        BookPreviewActivity p = open(BookPreviewActivity.class, new Intent().putExtra("OrderBean", o));
        // A 1006 request answered with 1006 makes the preview close with 1006 as well, passing the
        // result back to the screen that opened it.
        shadowOf(p).callOnActivityResult(1006, 1006, null);
        assertEquals(1006, shadowOf(p).getResultCode());
        assertTrue(p.isFinishing());
    }

    @Test
    public void B12_commentListPraisesAndReplies() {
        login("13800000002");
        CommentListActivity a = open(CommentListActivity.class, new Intent().putExtra("ID", "sh1").putExtra("Type", "shop"));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.ptl_list)).getRefreshableView();
        // Child 2 is the second comment row, sc1, which sorts after the newer one.
        assertEquals(3, list.getAdapter().getCount()); // the pull header and two comments
        list.getChildAt(2).findViewById(R.id.tv_use_num).performClick(); // sc1, the older one
        waitForReplies();
        settle();
        // Marking the comment useful stores one praise and updates its label to show a count of 1.
        assertEquals(1, backend.store.where("commentPraises", "commentId", "sc1").size());
        View row = list.getChildAt(2);
        assertEquals("有用1", ((TextView) row.findViewById(R.id.tv_use_num)).getText().toString());
        row.findViewById(R.id.tv_comments_num).performClick();
        settle();
        ((ListView) row.findViewById(R.id.lv_child_comment)).getChildAt(0).performClick();
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) input.findViewById(R.id.et_input_content)).setText("下次再来");
        input.findViewById(R.id.tv_comfirm).performClick();
        waitForReplies();
        // The new reply is stored under the tapped reply cr1 and listed second, prefixed with "@",
        // the author's name and two spaces.
        assertEquals("cr1", backend.store.findBy("comments", "comment", "下次再来").get("msgId").getAsString());
        ListView replies = (ListView) row.findViewById(R.id.lv_child_comment);
        assertEquals("@阿强  下次再来", ((TextView) replies.getAdapter().getView(1, null, replies)
                .findViewById(R.id.tv_child_comment)).getText().toString());
    }

    @Test
    public void B12_ownReplyIsDeletedFromTheListAndTheServer() {
        login("13800000001");
        CommentListActivity a = open(CommentListActivity.class, new Intent().putExtra("ID", "sh1").putExtra("Type", "shop"));
        View row = ((PullToRefreshListView) a.findViewById(R.id.ptl_list)).getRefreshableView().getChildAt(2);
        row.findViewById(R.id.tv_comments_num).performClick();
        settle();
        ListView replies = (ListView) row.findViewById(R.id.lv_child_comment);
        // The popup's confirm deletes cr1 from the backend and empties the reply list.
        replies.getChildAt(0).performClick(); // cr1, her own
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_ok).performClick();
        waitForReplies();
        assertEquals(null, backend.store.find("comments", "cr1"));
        assertEquals(0, replies.getAdapter().getCount());
    }
}
