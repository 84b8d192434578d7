/*
 * Shows one topic: a header with its image, title, text, participant count and up to six avatars,
 * a pull-to-refresh list of its posts, a collect toggle and a button to post into it. onCreate
 * builds the views, then reads the id extra and calls refresh, and it closes the screen when the
 * id is missing. refresh and loadMore set pageIndex and go through requestTopticList, where the
 * requesting flag blocks overlapping requests, and TopticDetailCallback receives the response.
 * Posting picks an image and opens SendNewSnsActivity preset with this topic, and a returned
 * result of 1 refreshes the list.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.adapter.sns.SnsAdapter;
import com.dorvenia.app.mei.adapter.sns.TopicNullAdapter;
import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.follow.ScrollAlphaController;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.ImagePicker;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopticActivity extends BaseActivity {
    /**
     * bindHeader pads this list in place with "null" strings up to six entries.
     */
    List<String> joinAvatarUrls;
    /**
     * Six avatar slots in header order; bindHeader fills slot i from entry i of joinAvatarUrls.
     */
    private int[] avatarViewIds;
    private View headerView;
    SnsAdapter topticAdapter;
    PullToRefreshListView refreshListView;
    private ImageView topticImage;
    private TextView topticName;
    private TextView topticContent;
    private TextView headerText;
    private LinearLayout joinLayout;
    private RelativeLayout joinPeopleLayout;
    private TextView joinCountText;
    private LinearLayout joinIconsLayout;
    List<SnsBean> topticList;
    private String topticId;
    ListView listView;
    String favoriteFlag;
    private ImageView sendTopticIcon;
    private LinearLayout sendBar;
    RelativeLayout titleLayout;
    ImageView backButton;
    View titleLine;
    ImageView collectButton;
    ImageView fadingCollectButton;
    TextView titleText;
    /**
     * Height in pixels of the header image, set to 0.456 of the screen width.
     */
    private int headerImageHeight;
    private ImagePicker imagePicker;
    SnsBean topticBean;
    StatusViewHelper loadingDialog;
    ScrollAlphaController topticLoader;
    /**
     * Alpha applied to fadingCollectButton by updateCollectIcon; starts fully opaque.
     */
    float collectAlpha;
    /**
     * While set, refresh does nothing, so a second pull cannot restart paging.
     */
    boolean refreshing;
    String joinCount;
    /**
     * While set, requestTopticList does nothing, which blocks overlapping refresh and load-more
     * requests.
     */
    boolean requesting;
    TopicNullAdapter emptyAdapter;
    /**
     * Start offset sent as index: 0 on refresh, and the number of already loaded posts on
     * loadMore.
     */
    private int pageIndex;

    public static final String EXTRA_ID = "id";

    public TopticActivity() {
        this.topticList = new ArrayList<SnsBean>();
        this.pageIndex = 0;
        this.avatarViewIds = new int[] { R.id.iv_1, R.id.iv_2, R.id.iv_3,
                R.id.iv_4, R.id.iv_5, R.id.iv_6 };
        this.collectAlpha = 1.0f;
        this.refreshing = false;
        this.joinCount = "0";
        this.favoriteFlag = "0";
        this.requesting = false;
        // showEmptyState swaps this adapter in when the topic has no posts.
        this.emptyAdapter = new TopicNullAdapter(this, "暂时没有相关话题哦~\n点击发布一条吧~~");
    }

    /**
     * Opens SendNewSnsActivity with the picked image and, when topticBean is known, with this
     * topic preselected under the extras that activity reads. Request code 3 lets onActivityResult
     * refresh after a successful post.
     */
    private void startSendActivity(final String url) {
        final Intent intent = new Intent(this, SendNewSnsActivity.class);
        intent.putExtra("imageUrl", url);
        if (this.topticBean != null) {
            intent.putExtra("toptic_id", this.topticBean.id);
            intent.putExtra("toptic_name", this.topticBean.title);
        }
        this.startActivityForResult(intent, 3);
    }

    private void addFooterView() {
        // The footer is added as non-selectable (isSelectable false).
        this.listView.addFooterView(View.inflate(this, R.layout.view_toptic_null_bottom, null), null, false);
    }

    /**
     * Only installs TopticAlphaListener on the scroll alpha controller; the topic data itself is
     * loaded by refresh.
     */
    private void loadTopticInfo() {
        this.topticLoader.setListener(new TopticAlphaListener(this));
    }

    /**
     * favoriteFlag "1" means collected. fadingCollectButton also follows the scroll-driven
     * collectAlpha.
     */
    final void updateCollectIcon() {
        if ("1".equals(this.favoriteFlag)) {
            this.collectButton.setImageResource(R.drawable.btn_store_favorites_red_slide);
            this.fadingCollectButton.setImageResource(R.drawable.btn_store_favorite_red);
        }
        else {
            this.collectButton.setImageResource(R.drawable.btn_store_favorites_slide);
            this.fadingCollectButton.setImageResource(R.drawable.btn_store_favorite);
        }
        this.fadingCollectButton.setAlpha(this.collectAlpha);
    }

    /**
     * Finishes when there are no extras or the id extra is empty; otherwise it shows the loading
     * view and requests the first page.
     */
    private void readIntentAndLoad() {
        final Bundle extras = this.getIntent().getExtras();
        if (extras == null) {
            this.finish();
        }
        else {
            this.topticId = extras.getString("id");
            if (TextUtils.isEmpty(this.topticId)) {
                this.finish();
            }
            else {
                this.loadingDialog.showLoading("加载中...");
                this.refresh();
            }
        }
    }

    private void computeImageHeight() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For example, a 1080 px wide screen gives (int) 492.48 = 492 px.
        this.headerImageHeight = (int)(displayMetrics.widthPixels * 0.456);
    }

    /**
     * Must run after computeImageHeight, because it sizes the image from headerImageHeight. The
     * header is added as non-selectable and stays invisible until bindHeader shows it; the avatar
     * row starts hidden.
     */
    private void createHeaderView() {
        this.headerView = View.inflate(this, R.layout.view_toptic_head, null);
        this.topticImage = (ImageView)this.headerView.findViewById(R.id.iv_toptic_image);
        final ViewGroup.LayoutParams layoutParams = this.topticImage.getLayoutParams();
        layoutParams.height = this.headerImageHeight;
        this.topticImage.setLayoutParams(layoutParams);
        this.topticName = (TextView)this.headerView.findViewById(R.id.tv_toptic_name);
        this.topticContent = (TextView)this.headerView.findViewById(R.id.tv_toptic_content);
        this.joinLayout = (LinearLayout)this.headerView.findViewById(R.id.ll_join);
        this.joinPeopleLayout = (RelativeLayout)this.headerView.findViewById(R.id.rl_join_people);
        this.joinCountText = (TextView)this.headerView.findViewById(R.id.tv_join_count);
        this.joinIconsLayout = (LinearLayout)this.headerView.findViewById(R.id.ll_join_icon);
        this.joinIconsLayout.setVisibility(View.GONE);
        this.joinLayout.setOnClickListener(this);
        this.joinPeopleLayout.setOnClickListener(this);
        this.listView.addHeaderView(this.headerView, null, false);
        this.headerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Ignored while refreshing is set. A refresh always starts again from index 0.
     */
    final void refresh() {
        if (!this.refreshing) {
            this.refreshing = true;
            // Resetting the index to 0 makes the response describe the first page again.
            this.pageIndex = 0;
            this.requestTopticList();
        }
    }

    /**
     * Uses the count of posts already in topticList as the next index, so 20 loaded posts request
     * index 20. Unlike refresh, it checks only the requesting flag and not refreshing.
     */
    final void loadMore() {
        this.pageIndex = this.topticList.size();
        this.requestTopticList();
    }

    /**
     * Sends index and topicMsgId together with the current session id from UserSession; while a
     * request is in flight, further calls return without doing anything.
     */
    final void requestTopticList() {
        if (!this.requesting) {
            this.requesting = true;
            final Map<String, String> params = RequestParams.create();
            params.put("index", new StringBuilder(String.valueOf(this.pageIndex)).toString());
            params.put("topicMsgId", this.topticId);
            new HttpRequest.RequestBuilder().url(ApiUrls.TOPTIC_SNS_LIST)
                    .param("sessionid", UserSession.getInstance().getSessionId()).params(params)
                    .execute(new TopticDetailCallback(this, this));
        }
    }

    /**
     * Does nothing until topticBean is set. After that it shows the send bar and, only when there
     * are no posts, replaces the list adapter with emptyAdapter.
     */
    final void showEmptyState() {
        if (this.topticBean != null) {
            this.sendBar.setVisibility(View.VISIBLE);
            if (this.topticList.size() == 0) {
                this.listView.setAdapter(this.emptyAdapter);
            }
        }
    }

    /**
     * Shows the header and fills it from topticBean (first small image, title, content), from
     * joinCount and from joinAvatarUrls, then syncs and reveals both collect buttons. The avatar
     * row stays hidden when there are no avatar URLs.
     */
    final void bindHeader() {
        this.headerView.setVisibility(View.VISIBLE);
        if (this.topticBean != null) {
            if (this.topticBean.smallImg != null && this.topticBean.smallImg.size() > 0) {
                ImageLoader.getInstance().displayImage(ApiUrls.getImageUrl(this.topticBean.smallImg.get(0)),
                        this.topticImage, ImageOptions.topticImageOptions(), null);
            }
            this.topticName.setText(this.topticBean.title);
            this.topticContent.setText(this.topticBean.content);
        }
        this.joinCountText.setText("参与的人（" + this.joinCount + "）");
        if (this.joinAvatarUrls == null || this.joinAvatarUrls.size() == 0) {
            this.joinIconsLayout.setVisibility(View.GONE);
        }
        else {
            this.joinIconsLayout.setVisibility(View.VISIBLE);
            // Pad to six slots; "null" marks an empty avatar slot
            for (int i = this.joinAvatarUrls.size(); i < 6; ++i) {
                this.joinAvatarUrls.add("null");
            }
            // Only the first six avatars have a slot.
            for (int i = 0; i < this.avatarViewIds.length; ++i) {
                final String url = this.joinAvatarUrls.get(i);
                final ImageView iv = (ImageView)this.joinIconsLayout.findViewById(this.avatarViewIds[i]);
                // Works with the padding above: with two URLs, entries 2 to 5 are "null", so those
                // four slots become invisible and only the first two load avatars.
                if (url.equals("null")) {
                    iv.setVisibility(View.INVISIBLE);
                }
                else {
                    iv.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(ApiUrls.getImageUrl(url), iv,
                            ImageOptions.avatarOptions(), null);
                }
            }
        }
        this.updateCollectIcon();
        this.collectButton.setVisibility(View.VISIBLE);
        this.fadingCollectButton.setVisibility(View.VISIBLE);
    }

    /**
     * The send bar and both collect buttons start hidden until showEmptyState and bindHeader
     * reveal them.
     */
    private void initTitleViews() {
        this.titleLayout = (RelativeLayout)this.findViewById(R.id.rl_title);
        this.backButton = (ImageView)this.findViewById(R.id.iv_back);
        this.collectButton = (ImageView)this.findViewById(R.id.iv_collect);
        this.fadingCollectButton = (ImageView)this.findViewById(R.id.iv_collect1);
        this.titleText = (TextView)this.findViewById(R.id.tv_text);
        this.sendTopticIcon = (ImageView)this.findViewById(R.id.iv_send_toptic);
        this.sendBar = (LinearLayout)this.findViewById(R.id.ll_send_bar);
        this.titleLine = this.findViewById(R.id.line_title);
        this.sendBar.setVisibility(View.GONE);
        this.collectButton.setVisibility(View.GONE);
        this.fadingCollectButton.setVisibility(View.GONE);
        this.backButton.setOnClickListener(this);
        this.collectButton.setOnClickListener(this);
        this.fadingCollectButton.setOnClickListener(this);
        this.sendTopticIcon.setOnClickListener(this);
    }

    /**
     * Asks for login when loggedIn is false. Otherwise it sends add=0 to uncollect when
     * favoriteFlag is "1" and add=1 in every other case, with a wait dialog passed to
     * FocusToggleCallback.
     */
    private void toggleCollect() {
        if (!this.loggedIn) {
            UserSession.getInstance().requireLogin(this);
        }
        else {
            final Dialog dlg = WaitDialogUtil.showWaitDialog(this, "请求中...", null, true, null);
            final Map<String, String> params = RequestParams.create();
            params.put("add", "1".equals(this.favoriteFlag) ? "0" : "1");
            params.put("topicMsgId", this.topticId);
            new HttpRequest.RequestBuilder().url(ApiUrls.TOPTIC_COLLECT)
                    .param("sessionid", UserSession.getInstance().getSessionId()).params(params)
                    .execute(new FocusToggleCallback(this, this, dlg));
        }
    }

    /**
     * Reloads the list after any login change, so the next request carries the new session id.
     */
    @Override
    public void onLoginStateChanged(final boolean loggedIn) {
        super.onLoginStateChanged(loggedIn);
        this.refresh();
    }

    /**
     * The order matters: computeImageHeight has to run before createHeaderView, and the header and
     * footer are added before setAdapter, which ListView needs on older Android versions. An
     * overscroll mode of 2 is View.OVER_SCROLL_NEVER.
     */
    public void initViews() {
        this.loadingDialog = new StatusViewHelper(this);
        this.topticLoader = new ScrollAlphaController();
        this.computeImageHeight();
        this.initTitleViews();
        this.refreshListView = (PullToRefreshListView)this.findViewById(R.id.ptl_toptic);
        this.listView = (ListView)this.refreshListView.getRefreshableView();
        this.listView.setOverScrollMode(2);
        this.refreshListView.setOnRefreshListener(new TopticRefreshListener(this));
        this.refreshListView.setOnLastItemVisibleListener(new TopticLoadMoreListener(this));
        this.listView.setOnScrollListener(new TopticScrollListener(this));
        this.createHeaderView();
        this.addFooterView();
        this.topticAdapter = new SnsAdapter(this, this.topticList);
        this.listView.setAdapter(this.topticAdapter);
        this.loadTopticInfo();
    }

    /**
     * Picked images are not kept here; each one goes straight to SendNewSnsActivity. Code 3 with
     * result 1 means a post was sent, and the list is then put into its refreshing state.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: {
                if (resultCode != -1 || data == null || this.imagePicker == null) {
                    break;
                }
                final String imagePath = this.imagePicker.getPathFromResult(this, data);
                this.startSendActivity(imagePath);
                break;
            }
            case 1: {
                if (resultCode != -1) {
                    break;
                }
                final File temp_file = DensityUtil.getTempFile(this, "");
                if (temp_file != null && temp_file.exists()) {
                    this.startSendActivity(temp_file.getPath());
                    break;
                }
                break;
            }
            case 3: {
                if (resultCode != 1) {
                    break;
                }
                this.refreshListView.setRefreshing();
                break;
            }
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both the join row and the participants area open the participant list for this
            // topic.
            case R.id.ll_join:
            case R.id.rl_join_people: {
                IntentNavigator.openPraiseUser(this, this.topticId, "参与的人", 1, 0);
                break;
            }
            case R.id.iv_back: {
                this.finish();
                break;
            }
            case R.id.iv_collect:
            case R.id.iv_collect1: {
                this.toggleCollect();
                break;
            }
            // Posting needs login; the picker dialog is shown with a null view argument.
            case R.id.iv_send_toptic: {
                if (!this.loggedIn) {
                    UserSession.getInstance().requireLogin(this);
                    break;
                }
                if (this.imagePicker == null) {
                    this.imagePicker = new ImagePicker(this);
                }
                this.imagePicker.showPickDialog(null);
                break;
            }
        }
    }

    /**
     * initViews must run before readIntentAndLoad, which uses the loadingDialog it creates.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_toptic);
        this.initViews();
        this.readIntentAndLoad();
    }
}
