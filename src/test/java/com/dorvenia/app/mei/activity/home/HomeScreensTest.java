/*
 * Drives the screens that the hair tab opens, building each activity under Robolectric and
 * checking both what it shows and what it writes to backend.store. A test seeds or logs in first,
 * builds the screen and calls waitForReplies after each action that sends a request. It then
 * asserts on view text, gathered with HomeTabsTest.texts and find, or on the stored JSON rows.
 * Activities a screen starts are read from its shadow rather than launched, except where the
 * launch intent itself is used to build the next screen.
 */
package com.dorvenia.app.mei.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.fragment.HomeTabsTest;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.testing.BackendTest;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshGridView;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** H6–H8: the screens the hair tab opens. */
public class HomeScreensTest extends BackendTest {

    @Test
    public void H6_dailyNewsDetailCommentsPraisesCollectsAndDeletesOwnComment() {
        // The logged-in user is saved in SharedPrefsManager, so screens that read the stored user
        // act as this account.
        SharedPrefsManager.getInstance().saveObject(login("13800000001"));
        // Ten extra rows for news n1 plus the comment posted below make eleven, the count the test
        // expects after posting.
        for (int i = 0; i < 10; i++) { // older comments, so the list holds more than one page
            backend.store.insert("comments", JsonParser.parseString("{msgId:'n1',isOfficial:'1',created_date:'2020-01-01 00:00:00'}").getAsJsonObject());
        }
        // A bare Activity only serves as the caller, so the detail screen is built from the exact
        // intent IntentNavigator produces.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentNavigator.openDairyDetail(caller, "n1");
        DairyDetailActivity detail = Robolectric.buildActivity(DairyDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        waitForReplies();
        assertTrue(HomeTabsTest.texts(detail.getWindow().getDecorView()).contains("短发清爽好打理。"));

        // Tapping the hint opens the comment input before text can be entered.
        detail.findViewById(R.id.tv_hint).performClick();
        ((EditText) detail.findViewById(R.id.et_comment)).setText("好看");
        detail.findViewById(R.id.iv_send).performClick();
        waitForReplies();
        JsonObject comment = backend.store.findBy("comments", "comment", "好看");
        assertEquals("n1", comment.get("msgId").getAsString());
        // Ten seeded comments plus the new one give the count of 11 in the header text.
        assertTrue(HomeTabsTest.texts(detail.getWindow().getDecorView()).contains("评论(11)"));

        detail.findViewById(R.id.iv_zan).performClick();
        waitForReplies();
        // One tap on the praise button from zero praises gives a count of 1.
        assertEquals("赞(1)", ((TextView) detail.findViewById(R.id.tv_zan_count)).getText().toString());
        detail.findViewById(R.id.iv_collect).performClick();
        waitForReplies();
        assertNotNull(backend.store.findBy("collects", "collectId", "n1"));

        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.ptl)).getRefreshableView();
        // Position getHeaderViewsCount() is the first data row. It holds the just-posted comment,
        // and since that comment is the user's own, the tap opens the delete sheet.
        list.performItemClick(null, list.getHeaderViewsCount(), 0); // own comment: the delete sheet
        // The sheet is a dialog whose list is found by type. Its first entry deletes the comment.
        HomeTabsTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)
                .performItemClick(null, 0, 0);
        waitForReplies();
        assertNull(backend.store.findBy("comments", "comment", "好看"));
        // After the delete the count drops from 11 back to 10.
        assertEquals("评论(10)", ((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());
    }

    @Test
    public void H7_moreHairCategoriesShowFemaleAndMaleTypes() {
        GoodHairMoreActivity more = Robolectric.buildActivity(GoodHairMoreActivity.class).setup().get();
        waitForReplies();
        // The female grid is looked up inside the view pager's current page.
        GridView female = (GridView) more.findViewById(R.id.vp_more).findViewById(R.id.gv_more);
        assertEquals(2, female.getAdapter().getCount());
        more.findViewById(R.id.tv_male).performClick();
        waitForReplies();
        // After the male tab is tapped, the male fragment is the second one in the fragment
        // manager.
        GridView male = (GridView) ((MaleHairFragment) more.getSupportFragmentManager().getFragments().get(1))
                .getView().findViewById(R.id.gv_more);
        assertEquals(2, male.getAdapter().getCount());
        // The first male item carries the id and name that the next screen receives as extras.
        male.performItemClick(null, 0, 0);
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals("ht3", next.getStringExtra("id"));
        assertEquals("寸头", next.getStringExtra("name"));
    }

    @Test
    public void H8_hairImageWallCollectsAnImageAndOpensTheViewer() {
        login("13800000001");
        GoodHairDetalActivity wall = Robolectric.buildActivity(GoodHairDetalActivity.class,
                new Intent().putExtra("id", "ht1").putExtra("name", "短发")).setup().get();
        waitForReplies();
        GridView grid = ((PullToRefreshGridView) wall.findViewById(R.id.pgv)).getRefreshableView();
        assertEquals(2, grid.getAdapter().getCount());
        // The grid has laid out its children after setup, so getChildAt(0) is the first image's
        // cell and its like button.
        grid.getChildAt(0).findViewById(R.id.iv_like).performClick();
        waitForReplies();
        assertEquals("hi1", backend.store.findBy("hairCollects", "hairImageId", "hi1").get("hairImageId").getAsString());
        // The adapter's model is updated as well, and the first image's praise count now reads
        // "6".
        assertEquals("6", wall.hairImages.get(0).praiseNum);

        // The second cell is clicked with its real view and position 1.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        ShadowActivity.IntentForResult viewer = shadowOf(wall).getNextStartedActivityForResult();
        // The viewer is started for a result with request code 1, and the clicked position goes
        // along as the "position" extra.
        assertEquals(1, viewer.requestCode);
        assertEquals(1, viewer.intent.getIntExtra("position", -1));
        assertTrue(viewer.intent.getComponent().getClassName().endsWith("ImageShowAndDoActivity"));
    }
}
