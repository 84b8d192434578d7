/*
 * Drives the SNS screens by building each activity with Robolectric directly. A test starts a bare
 * host activity and calls an `IntentNavigator` method, then `next` takes the intent the host
 * started, checks its class and builds that screen with it. Screen results are handed back with
 * `receiveResult`. `keep` deep-copies six tables before each test, and `restore` puts those copies
 * back afterwards, so inserts, deletes and edits by the app are all undone. The helpers build list
 * rows from the adapter with header offsets, search view trees by text or type, and count matching
 * rows in the store.
 */
package com.dorvenia.app.mei.activity.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.testing.BackendTest;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The SNS jobs S1-S14, each through the screens as the app opens them, against the backend. */
public class SnsJobsTest extends BackendTest {
    /**
     * The seeded accounts' customerIds. `signIn` takes their phone accounts instead.
     */
    static final String XIAOMEI = "138000000010", AQIANG = "138000000020";

    /**
     * The users table is included because S5 adds users.
     */
    static final String[] TABLES = {"sns", "follows", "praises", "comments", "collects", "users"};
    /**
     * One snapshot per table, kept at the same index as the table in `TABLES`.
     */
    private final List<List<JsonObject>> kept = new ArrayList<List<JsonObject>>();

    /** Each test leaves the posts, follows, praise, comments, collections and users as it found them. */
    @Before
    public void keep() {
        for (String t : TABLES) {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            // Rows are deep-copied so the app's edits to the live row objects cannot alter the
            // snapshot.
            for (JsonObject o : backend.store.table(t)) {
                rows.add(o.deepCopy());
            }
            kept.add(rows);
        }
    }

    @After
    public void restore() {
        for (int i = 0; i < TABLES.length; i++) {
            // The store's own list is cleared and refilled rather than replaced, so the store sees
            // the restored rows.
            backend.store.table(TABLES[i]).clear();
            backend.store.table(TABLES[i]).addAll(kept.get(i));
        }
    }

    /** Logs in as the app's login does, login bean included. */
    static void signIn(String account) {
        // Only the saved login bean is set; no login screen is involved.
        SharedPrefsManager.getInstance().saveObject(login(account));
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        // `setup()` runs create, start and resume. `waitForReplies` then lets requests sent during
        // startup answer, so lists are filled before the test reads them.
        T a = Robolectric.buildActivity(c, i).setup().get();
        waitForReplies();
        return a;
    }

    static Activity host() {
        // A plain activity whose shadow records the intents a navigator call starts.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen that "from" just opened, started with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        // `getNextStartedActivity` consumes the recorded intent, so each started screen can be
        // taken only once.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return start(c, i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Row i of a list (after its headers), as the list shows it. */
    static View row(ListView list, int i) {
        // Builds a fresh view for that adapter position, separate from any view on screen. With
        // one header, i = 0 is position 1.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** A list's page head (its first header view; in a pull list, below the pull header). */
    static View header(ListView list) {
        // A pull-to-refresh list has the id `android.R.id.list` and its pull header at position 0,
        // so its page head is at 1. Other lists have the page head at 0.
        return list.getAdapter().getView(list.getId() == android.R.id.list ? 1 : 0, null, list);
    }

    static void clickRow(ListView list, int i) {
        // The position including headers. The same number is passed as the row id.
        int p = list.getHeaderViewsCount() + i;
        list.performItemClick(row(list, i), p, p);
    }

    static PersonalCenterActivity personal(String customerId) {
        Activity host = host();
        IntentNavigator.openPersonalCenter(host, customerId);
        return next(host, PersonalCenterActivity.class);
    }

    /** The detail of the first post in a feed, opened by tapping its text or comment icon. */
    static SnsDetailInfoActivity detail(Activity feedScreen, ListView feed, boolean toComment) {
        // Either tap must start the detail screen for a result with request code 1007.
        row(feed, 0).findViewById(toComment ? R.id.ll_comment : R.id.tv_user_content).performClick();
        ShadowActivity.IntentForResult r = shadowOf(feedScreen).getNextStartedActivityForResult();
        assertEquals(1007, r.requestCode);
        return start(SnsDetailInfoActivity.class, r.intent);
    }

    /** The view under root showing text, or of the given class when text is null. */
    static View find(View root, String text, Class<?> type) {
        // With null text it matches by class; otherwise it matches a `TextView` whose text is
        // exactly `text`. The search is pre-order depth-first and returns the first match.
        if (text == null ? type.isInstance(root)
                : root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View f = find(((ViewGroup) root).getChildAt(i), text, type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static int count(String table, String field, String value) {
        // The number of rows in `table` whose `field` equals `value`.
        return backend.store.where(table, field, value).size();
    }

    @Test
    public void S1_snsDetail_commentThenDeleteItThenDeleteThePost() {
        signIn("13800000001");
        // Ten older comments plus the one sent below make the count 11, more than one page.
        for (int i = 0; i < 10; i++) { // older comments, so the list holds more than one page
            backend.store.insert("comments", JsonParser.parseString("{msgId:'p1',isOfficial:'0',created_date:'2020-01-01 00:00:00'}").getAsJsonObject());
        }
        PersonalCenterActivity pc = personal(XIAOMEI);
        SnsDetailInfoActivity d = detail(pc, pc.listView, true);
        assertEquals("刚剪的短发", text(header(d.listView), R.id.tv_user_content));
        d.commentEditText.setText("好看");
        d.findViewById(R.id.iv_send).performClick();
        waitForReplies();
        assertEquals("p1", backend.store.findBy("comments", "comment", "好看").get("msgId").getAsString());
        assertEquals("评论(11)", text(header(d.listView), R.id.tv_comment_count));
        // Position 2 is the first comment row, after the pull header and the page head. The
        // dialog's item 0 then deletes it, bringing the count back to 10.
        d.onItemLongClick(d.listView, null, 2, 2);
        ((ListView) find(dialog(), null, ListView.class)).performItemClick(null, 0, 0);
        waitForReplies();
        assertEquals(10, count("comments", "msgId", "p1"));
        assertEquals("评论(10)", text(header(d.listView), R.id.tv_comment_count));
        // The right icon asks to delete the post. After confirming, the post is gone and the
        // detail finishes with result code 1007.
        d.rightIconView.performClick();
        find(dialog(), "确定", null).performClick();
        waitForReplies();
        assertEquals(null, backend.store.find("sns", "p1"));
        assertEquals(1007, shadowOf(d).getResultCode());
    }

    @Test
    public void S2_atUser_picksAFollowedUserIntoTheComment() {
        signIn("13800000002");
        PersonalCenterActivity pc = personal(XIAOMEI);
        SnsDetailInfoActivity d = detail(pc, pc.listView, false);
        d.findViewById(R.id.iv_at).performClick();
        // The @ picker is started for a result. Its intent is kept so the result can be delivered
        // back with the same request.
        ShadowActivity.IntentForResult r = shadowOf(d).getNextStartedActivityForResult();
        AtUserActivity at = start(AtUserActivity.class, r.intent);
        assertEquals("小美", text(row(at.listView, 0), R.id.tv_name));
        clickRow(at.listView, 0);
        assertEquals(1, shadowOf(at).getResultCode());
        // Hands the picker's result to the detail screen as the framework would, which puts "@小美"
        // into the comment field.
        shadowOf(d).receiveResult(r.intent, shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        assertEquals("@小美", d.commentEditText.getText().toString());
    }

    @Test
    public void S3_praiseUsers_listsWhoPraisedAPost() {
        signIn("13800000002");
        PersonalCenterActivity pc = personal(XIAOMEI);
        SnsDetailInfoActivity d = detail(pc, pc.listView, false);
        // A single praise by the signed-in account makes the praise count header read 1.
        d.findViewById(R.id.iv_zan).performClick();
        waitForReplies();
        assertEquals("点赞的人(1)", text(header(d.listView), R.id.tv_zan_count));
        header(d.listView).findViewById(R.id.rl_zan_people).performClick();
        PraiseUserActivity p = next(d, PraiseUserActivity.class);
        assertEquals("点赞用户", p.titleView.getText().toString());
        assertEquals("阿强", text(row(p.listView, 0), R.id.tv_name));
        clickRow(p.listView, 0);
        // Tapping a praising user opens a screen given that user's customerId as "id".
        assertEquals(AQIANG, shadowOf(p).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void S4_personalCenter_unfollowAndFollowAgain() {
        signIn("13800000002");
        PersonalCenterActivity pc = personal(XIAOMEI);
        assertEquals("小美", text(header(pc.listView), R.id.tv_user_name));
        // The signed-in account already follows this user in the seed data. The first tap
        // unfollows and the second follows again, with the follows table checked after each.
        assertEquals("已关注", pc.followButton.getText().toString());
        pc.followButton.performClick();
        waitForReplies();
        assertEquals("+关注", pc.followButton.getText().toString());
        assertEquals(0, count("follows", "from", AQIANG));
        pc.followButton.performClick();
        waitForReplies();
        assertEquals(1, count("follows", "from", AQIANG));
    }

    @Test
    public void S5_topic_showsPostsAndIsCollected() {
        signIn("13800000002");
        Activity host = host();
        IntentNavigator.openToptic(host, "t1");
        TopticActivity t = next(host, TopticActivity.class);
        assertEquals("晒晒我的新发型", text(header(t.listView), R.id.tv_toptic_name));
        assertEquals("参与的人（1）", text(header(t.listView), R.id.tv_join_count));
        assertEquals("刚剪的短发", text(row(t.listView, 0), R.id.tv_user_content));
        t.collectButton.performClick();
        waitForReplies();
        // Collecting a topic stores a collects row of type "5" and sets the screen's flag to "1".
        assertEquals("5", backend.store.findBy("collects", "collectId", "t1").get("type").getAsString());
        assertEquals("1", t.favoriteFlag);
    }

    @Test
    public void S5_topic_moreThanSixParticipantsFillTheSixSlots() {
        // i runs from 3 to 9, adding seven users (c3 to c9) and seven copies of post p1 under ids
        // q3 to q9. The copies keep p1's topic, so with p1's author the topic has 8 participants.
        for (int i = 3; i <= 9; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("customerId", "c" + i);
            u.addProperty("name", "u" + i);
            backend.store.insert("users", u);
            JsonObject post = backend.store.find("sns", "p1").deepCopy();
            post.addProperty("id", "q" + i);
            post.addProperty("customerId", "c" + i);
            backend.store.insert("sns", post);
        }
        signIn("13800000001");
        Activity host = host();
        IntentNavigator.openToptic(host, "t1");
        TopticActivity t = next(host, TopticActivity.class);
        assertEquals("参与的人（8）", text(header(t.listView), R.id.tv_join_count));
        // With more than six participants, the sixth avatar slot is visible.
        assertEquals(View.VISIBLE, header(t.listView).findViewById(R.id.iv_6).getVisibility());
    }

    @Test
    public void S6_topicMore_listsTopicsAndOpensOne() {
        signIn("13800000001");
        TopticMoreActivity m = start(TopticMoreActivity.class, new Intent());
        assertEquals("晒晒我的新发型", text(row(m.listView, 1), R.id.tv_toptic_title));
        clickRow(m.listView, 1);
        assertEquals("t1", next(m, TopticActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void S7_joinTopic_picksATopicForTheNewPost() {
        signIn("13800000001");
        SendNewSnsActivity s = start(SendNewSnsActivity.class, new Intent());
        s.findViewById(R.id.rl_toptic).performClick();
        ShadowActivity.IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
        // The topic chooser uses request code 3, which is what `receiveResult` below answers.
        assertEquals(3, r.requestCode);
        JoinTopticActivity j = start(JoinTopticActivity.class, r.intent);
        clickRow(j.listView, 1);
        // Picking a row and then going back returns result code 1 with the chosen topic.
        j.findViewById(R.id.tv_title_back).performClick();
        assertEquals(1, shadowOf(j).getResultCode());
        shadowOf(s).receiveResult(r.intent, 1, shadowOf(j).getResultIntent());
        // The chosen topic is shown wrapped in # marks.
        assertEquals("#最想尝试的发色#", text(s.findViewById(R.id.ll_toptic_item), R.id.tv_name));
    }

    @Test
    public void S8_sendNewSns_uploadsTextImageAndTopic() throws Exception {
        signIn("13800000001");
        // A temp image file holding a four-byte PNG signature, passed by path to the send screen
        // along with a topic id and name.
        File img = DensityUtil.getTempFile(host(), "");
        FileOutputStream out = new FileOutputStream(img);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        Intent i = new Intent().putExtra("imageUrl", img.getPath()).putExtra("toptic_id", "t2")
                .putExtra("toptic_name", "最想尝试的发色");
        SendNewSnsActivity s = start(SendNewSnsActivity.class, i);
        ((EditText) s.findViewById(R.id.et_content)).setText("新发色");
        s.findViewById(R.id.tv_send).performClick();
        waitForReplies();
        JsonObject post = backend.store.findBy("sns", "content", "新发色");
        // The topic ids are stored as a JSON array.
        assertEquals("[\"t2\"]", post.get("topics").toString());
        assertEquals(1, post.getAsJsonArray("images").size());
        assertEquals(1, shadowOf(s).getResultCode());
    }

    @Test
    public void S9_addFriend_followsARecommendedUser() {
        signIn("13800000001");
        AddFriendActivity a = start(AddFriendActivity.class, new Intent());
        View r = row((ListView) a.findViewById(R.id.lv_user), 0);
        assertEquals("阿强", text(r, R.id.tv_user_name));
        r.findViewById(R.id.tv_state).performClick();
        waitForReplies();
        // Tapping the state button on the first recommended user adds a follow from the signed-in
        // user to that account.
        assertEquals(AQIANG, backend.store.findBy("follows", "from", XIAOMEI).get("to").getAsString());
    }

    /** The phone book: 阿强 (registered) and one number that is not. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            if (uri.getPath().contains("raw_contacts")) {
                MatrixCursor c = new MatrixCursor(new String[] {"contact_id"});
                c.addRow(new Object[] {"1"});
                c.addRow(new Object[] {"2"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {"mimetype", "data1"});
            boolean one = "1".equals(args[0]);
            c.addRow(new Object[] {"vnd.android.cursor.item/name", one ? "强哥" : "小王"});
            c.addRow(new Object[] {"vnd.android.cursor.item/phone_v2", one ? "+86 138 0000 0002" : "13911112222"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void S10_phoneContacts_matchesRegisteredAccounts() throws Exception {
        // Registering under this authority routes the app's contacts queries to the `Contacts`
        // class above.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        signIn("13800000001");
        PhoneContactsActivity p = next(findFriendsAndTap("通讯录"), PhoneContactsActivity.class);
        ListView list = p.contactsListView;
        // Contacts are read off the main thread, so this polls up to 500 × 10 ms until the adapter
        // has rows.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10); // the contacts are read off the main thread
            waitForReplies();
        }
        // Row 1 shows the contact's own name and, beside it, the matching account's name. The
        // spaced +86 number was matched to account 13800000002.
        assertEquals("强哥", text(row(list, 1), R.id.tv_name));
        assertEquals("阿强", text(row(list, 1), R.id.tv_name1));
        assertEquals("小王", text(row(list, 3), R.id.tv_name));
        row(list, 1).findViewById(R.id.tv_state).performClick();
        waitForReplies();
        // `row` builds the view again, so the new state shows that the follow went through.
        assertEquals("已关注", text(row(list, 1), R.id.tv_state)); // the row made again
    }

    /** The find-friends page, after tapping one of its source rows (contacts, Weibo, WeChat, QQ). */
    static AddFriendActivity findFriendsAndTap(String title) {
        AddFriendActivity a = start(AddFriendActivity.class, new Intent());
        ((View) find(header((ListView) a.findViewById(R.id.lv_user)), title, null).getParent().getParent()).performClick();
        return a;
    }

    @Test
    public void S11_weiboFriends_listsThePlatformFriends() {
        signIn("13800000001");
        AddFriendActivity a = findFriendsAndTap("新浪微博");
        waitForReplies();
        FriendListActivity f = next(a, FriendListActivity.class);
        assertEquals("阿强的微博", text(row(f.listView, 1), R.id.tv_name));
    }

    @Test
    public void S12_searchFriends_typeTapTheRowSeeTheUser() {
        signIn("13800000001");
        SearchFriendsActivity s = start(SearchFriendsActivity.class, new Intent());
        ((EditText) s.findViewById(R.id.et_search)).setText("阿强");
        assertEquals("阿强", s.headerText.getText().toString());
        ((View) s.headerText.getParent()).performClick();
        waitForReplies();
        assertEquals("阿强", s.friends.get(0).name);
        ((EditText) s.findViewById(R.id.et_search)).setText("没有这个人");
        ((View) s.headerText.getParent()).performClick();
        waitForReplies();
        assertEquals("无该用户！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void S13_imageShowAt_pagesFromTheGivenPicture() {
        Activity host = host();
        // Opening at "b" among three pictures gives a pager with three pages, showing index 1.
        IntentNavigator.openImageShowAt(host, "b", new ArrayList<String>(Arrays.asList("a", "b", "c")), true);
        ImageShowActivity v = next(host, ImageShowActivity.class);
        ViewPager pager = (ViewPager) v.findViewById(R.id.vp_show_image);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void S13_imageShowAt_recreatedKeepsItsPictures() {
        Activity host = host();
        IntentNavigator.openImageShowAt(host, "b", new ArrayList<String>(Arrays.asList("a", "b")), true);
        // `recreate()` destroys the activity and rebuilds it. The fragments it restores must still
        // carry their picture URL arguments.
        ImageShowActivity v = Robolectric.buildActivity(ImageShowActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().recreate().get();
        java.util.List<String> urls = new ArrayList<String>();
        for (android.support.v4.app.Fragment f : v.getSupportFragmentManager().getFragments()) {
            urls.add(f.getArguments().getString(ImageShowActivity.URL_KEY));
        }
        assertTrue(urls.contains("b"));
    }

    @Test
    public void S14_feedRow_praiseAndOpenTheTopic() {
        signIn("13800000002");
        PersonalCenterActivity pc = personal(XIAOMEI);
        View r = row(pc.listView, 0);
        // The praise count is read from the same row view `r` after the tap, so that row updates
        // itself to "赞1".
        r.findViewById(R.id.ll_zan).performClick();
        waitForReplies();
        assertEquals(1, count("praises", "msgId", "p1"));
        assertEquals("赞1", text(r, R.id.tv_zan_count));
        ((android.view.ViewGroup) r.findViewById(R.id.ll_toptic_item)).getChildAt(0).findViewById(R.id.tv_name).performClick();
        assertEquals("t1", next(pc, TopticActivity.class).getIntent().getStringExtra("id"));
    }
}
