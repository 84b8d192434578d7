/*
 * Shows one barber's detail page and lets the user favourite the barber, call the shop, open the
 * map, browse works and comments, or book. loadData runs the setup in a fixed order: the recycler
 * and its adapter are built, then the views get placeholder texts and the adapter is attached,
 * then the listeners, then the detail request is posted. bindBarberDetail fills the page from a
 * BarbersDetailBean and copies the shop coordinates, phone, comments and works into fields that
 * the click handlers read later. onScroll fades a title bar in over the header using
 * titleBarBottom, which is measured when the window gains focus. Leaving through the back button
 * or the back key sets result 1005 with isFresh and collectFlag when needRefresh is true.
 */
package com.dorvenia.app.mei.activity.book;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.adapter.book.BarberWorkDisplayAdapter;
import com.dorvenia.app.mei.entity.BarbersDetailBean;
import com.dorvenia.app.mei.entity.CommentBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.builder.PostRequestBuilder;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.LinkifyHelper;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.RatingStarUtil;
import com.dorvenia.app.mei.view.MyScrollView;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BarberDetailActivity
extends BaseActivity
implements MyScrollView.OnScrollListener, View.OnClickListener {
    private String shopId;
    private TextView worksCountText;
    private TextView commentCountText;
    /**
     * Shop phone taken from the last bound detail; onClick opens the call sheet only when it is
     * non-empty.
     */
    private String phone;
    /**
     * Comments from the last bound detail; null until then, which makes openCommentList do
     * nothing.
     */
    private List<CommentBean> comments;
    private Context context;
    private BarberWorkDisplayAdapter workAdapter;
    @ViewInject(R.id.my_scrollview)
    MyScrollView scrollView;
    /**
     * Drives the loading and failure overlays on rootLayout; created in initViews, so
     * loadBarberDetail and the callbacks need initViews to have run first.
     */
    StatusViewHelper statusView;
    BarbersDetailBean barberDetail;
    List<String> workDisplayList = new ArrayList<String>();
    /**
     * Fraction of full opacity for the floating back and collection icons, recomputed by onScroll
     * while the scroll position is inside the title bar height.
     */
    private float alphaRatio = 1.0f;
    /**
     * The coordinates start from the launching intent's extras in initViews and are replaced by
     * the shop's coordinates once the detail is bound; the address screen receives whichever
     * values are current.
     */
    private String positionX;
    private String positionY;
    private String barberId;
    /**
     * Last favourite state set by toggleCollectState, "1" or "0"; it stays null if that method
     * never ran, and it is returned to the caller on exit.
     */
    private String collectFlag;
    /**
     * Bottom edge of the title bar in pixels, read in onWindowFocusChanged; it is 0 until then, so
     * onScroll treats any positive scroll as past the title bar.
     */
    private int titleBarBottom;
    @ViewInject(R.id.view_bank_bg)
    View bankBgView;
    @ViewInject(R.id.id_recyclerview_horizontal)
    private RecyclerView workRecyclerView;
    /**
     * When true, leaving the page returns result 1005 with isFresh and collectFlag so the caller
     * can update itself.
     */
    boolean needRefresh = false;
    @ViewInject(R.id.fl_root)
    private FrameLayout rootLayout;
    @ViewInject(R.id.iv_banner_bg)
    ImageView bannerBgView;
    @ViewInject(R.id.iv_back_slide)
    private ImageView slideBackIcon;
    @ViewInject(R.id.iv_collection_slide)
    private ImageView slideCollectionIcon;
    @ViewInject(R.id.tv_baber_name)
    private TextView barberNameText;
    @ViewInject(R.id.tv_baber_position)
    private TextView positionText;
    @ViewInject(R.id.iv_1)
    private ImageView star1Icon;
    @ViewInject(R.id.iv_2)
    private ImageView star2Icon;
    @ViewInject(R.id.iv_3)
    private ImageView star3Icon;
    @ViewInject(R.id.iv_4)
    private ImageView star4Icon;
    @ViewInject(R.id.iv_5)
    private ImageView star5Icon;
    @ViewInject(R.id.tv_effect)
    private TextView effectText;
    @ViewInject(R.id.tv_service)
    private TextView serviceText;
    @ViewInject(R.id.tv_qualifications)
    private TextView qualificationsText;
    @ViewInject(R.id.tv_good)
    private TextView goodText;
    @ViewInject(R.id.tv_introduction)
    private TextView introductionText;
    @ViewInject(R.id.tv_shop_name)
    private TextView shopNameText;
    @ViewInject(R.id.tv_no_comment)
    private TextView noCommentText;
    @ViewInject(R.id.iv_collection)
    private ImageView collectionIcon;
    @ViewInject(R.id.fl_back)
    private FrameLayout backLayout;
    @ViewInject(R.id.iv_back)
    private ImageView backIcon;
    @ViewInject(R.id.fl_collection)
    private FrameLayout collectionLayout;
    @ViewInject(R.id.rl_normal_title)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.view_works)
    private View worksView;
    @ViewInject(R.id.rl_shop_name)
    private RelativeLayout shopNameLayout;
    @ViewInject(R.id.view_address)
    private View addressView;
    @ViewInject(R.id.view_phone)
    private View phoneView;
    @ViewInject(R.id.view_comment)
    private View commentView;
    @ViewInject(R.id.view_comment1)
    private View commentView1;
    private Gson gson;
    @ViewInject(R.id.view_comment2)
    private View commentView2;
    @ViewInject(R.id.tv_order_total)
    private TextView orderTotalText;
    @ViewInject(R.id.tv_order)
    private TextView orderButton;
    @ViewInject(R.id.view_title_line)
    private View titleLine;
    @ViewInject(R.id.iv_barber_icon)
    private ImageView barberIcon;

    /**
     * Fills at most the first two comment slots: one comment shows only the first slot, two or
     * more show both, and any later comments are not shown. A count of 0 changes nothing here,
     * because bindBarberDetail handles the empty case itself before calling this method.
     */
    private void showComments(int commentSize, List<CommentBean> comments) {
        if (commentSize == 1) {
            this.noCommentText.setVisibility(View.GONE);
            this.commentView1.setVisibility(View.VISIBLE);
            this.commentView2.setVisibility(View.GONE);
            CommentBean commentBean = comments.get(0);
            this.bindCommentView(this.commentView1, commentBean);
        } else if (commentSize >= 2) {
            this.noCommentText.setVisibility(View.GONE);
            this.commentView1.setVisibility(View.VISIBLE);
            this.commentView2.setVisibility(View.VISIBLE);
            CommentBean commentBean = comments.get(0);
            this.bindCommentView(this.commentView1, commentBean);
            CommentBean commentBean2 = comments.get(1);
            this.bindCommentView(this.commentView2, commentBean2);
        }
    }

    /**
     * Binds one comment layout: the avatar, the name, five stars from starScore, an optional price
     * line, the text prefixed with an @-mention of the barber, and up to three pictures.
     */
    private void bindCommentView(View commentViewItem, CommentBean commentBean) {
        ImageView headIcon = (ImageView)commentViewItem.findViewById(R.id.iv_customer_icon);
        TextView usernameText = (TextView)commentViewItem.findViewById(R.id.tv_username);
        ImageView ivCustomerImg1 = (ImageView)commentViewItem.findViewById(R.id.iv_customer11);
        ImageView ivCustomerImg2 = (ImageView)commentViewItem.findViewById(R.id.iv_customer12);
        ImageView ivCustomerImg3 = (ImageView)commentViewItem.findViewById(R.id.iv_customer13);
        ImageView ivCustomerImg4 = (ImageView)commentViewItem.findViewById(R.id.iv_customer14);
        ImageView ivCustomerImg5 = (ImageView)commentViewItem.findViewById(R.id.iv_customer15);
        TextView priceText = (TextView)commentViewItem.findViewById(R.id.tv_price);
        TextView commentDetailText = (TextView)commentViewItem.findViewById(R.id.tv_comment);
        ImageView oneImg = (ImageView)commentViewItem.findViewById(R.id.iv_one_img);
        LinearLayout multiImageLayout = (LinearLayout)commentViewItem.findViewById(R.id.ll_muti);
        ImageView thumbnailImg1p = (ImageView)commentViewItem.findViewById(R.id.iv_muti_img1);
        ImageView thumbnailImg2p = (ImageView)commentViewItem.findViewById(R.id.iv_muti_img2);
        ImageView thumbnailImg3p = (ImageView)commentViewItem.findViewById(R.id.iv_muti_img3);
        this.loadImage(commentBean.headImage, headIcon);
        usernameText.setText(commentBean.name);
        RatingStarUtil.setRatingStars(commentBean.starScore, ivCustomerImg1, ivCustomerImg2, ivCustomerImg3, ivCustomerImg4, ivCustomerImg5);
        // The price line is hidden when consumption is null or empty, so no bare currency sign
        // appears.
        if (TextUtils.isEmpty(commentBean.consumption)) {
            priceText.setVisibility(View.GONE);
        } else {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText("\uffe5" + commentBean.consumption);
        }
        // The text becomes "@" + barberName + " " + comment; LinkifyHelper gets the barber id so
        // the mention can be tied to that barber.
        commentDetailText.setText(LinkifyHelper.linkify(this, "@" + commentBean.barberName + " " + commentBean.comment, commentDetailText, commentBean.barber_id));
        List<String> pictures = commentBean.commentImage;
        // commentImage must be non-null here, because size() is called on it without a check.
        int imgSize = pictures.size();
        // One picture uses the single large image view; two fill the first two thumbnails and hide
        // the third; three or more fill all three and drop the rest. With zero pictures no branch
        // runs, so these views keep the visibility they already had.
        if (imgSize == 1) {
            oneImg.setVisibility(View.VISIBLE);
            multiImageLayout.setVisibility(View.GONE);
            this.loadThumbnail(pictures.get(0), oneImg);
        } else if (imgSize == 2) {
            oneImg.setVisibility(View.GONE);
            multiImageLayout.setVisibility(View.VISIBLE);
            this.loadThumbnail(pictures.get(0), thumbnailImg1p);
            this.loadThumbnail(pictures.get(1), thumbnailImg2p);
            thumbnailImg3p.setVisibility(View.GONE);
        } else if (imgSize > 2) {
            oneImg.setVisibility(View.GONE);
            multiImageLayout.setVisibility(View.VISIBLE);
            this.loadThumbnail(pictures.get(0), thumbnailImg1p);
            this.loadThumbnail(pictures.get(1), thumbnailImg2p);
            this.loadThumbnail(pictures.get(2), thumbnailImg3p);
        }
    }

    /**
     * Copies the fields of a loaded detail onto the page and into the fields the click handlers
     * use (positionX/Y, shopId, phone, comments, workDisplayList). It reads barberDetail.shop,
     * comment and workDisplay without null checks, so the bean must carry all three.
     */
    void bindBarberDetail(BarbersDetailBean barberDetail) {
        this.titleText.setText(barberDetail.name);
        // The title starts fully transparent and only becomes visible as onScroll raises
        // its alpha.
        this.titleText.setTextColor(Color.parseColor("#00ffffff"));
        ImageLoader.getInstance().displayImage(ApiUrls.getImageUrl(barberDetail.headImage), this.barberIcon, ImageOptions.placeholderOptions(R.drawable.icon_no_booking), new BarberDetailImageLoadingListener(this));
        // Only the exact string "0" means not favourited; any other value, null included, shows
        // the favourited icons.
        if ("0".equals(barberDetail.collected)) {
            this.updateCollectIcon(false);
        } else {
            this.updateCollectIcon(true);
        }
        this.barberNameText.setText(barberDetail.name);
        this.positionText.setText(barberDetail.position);
        RatingStarUtil.setRatingStars(barberDetail.starScore, this.star1Icon, this.star2Icon, this.star3Icon, this.star4Icon, this.star5Icon);
        this.effectText.setText("\u6548\u679c:" + barberDetail.effectScore);
        this.serviceText.setText("\u670d\u52a1:" + barberDetail.serviceScore);
        this.qualificationsText.setText(barberDetail.grade);
        this.goodText.setText(barberDetail.skills);
        // Three spaces separate the label from the introduction text; the span below colours only
        // the first three characters, which are the two-character label and its colon.
        SpannableString ss = new SpannableString("\u7b80\u4ecb:   " + barberDetail.introduction);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the colour does not spread to text inserted
        // at either edge of the range.
        ss.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.black333)), 0, 3, 33);
        this.introductionText.setText(ss);
        // The field now refers to the bean's own list, so the adapter, the count label and the
        // works screen opened from onClick all see the same list.
        this.workDisplayList = barberDetail.workDisplay;
        this.worksCountText.setText("\u4f5c\u54c1(" + this.workDisplayList.size() + ")");
        this.workAdapter.setImages(this.workDisplayList);
        BarbersDetailBean.ShopBean shop = barberDetail.shop;
        this.positionX = shop.pos_x;
        this.positionY = shop.pos_y;
        this.shopId = shop.shopId;
        this.shopNameText.setText(shop.shopName);
        TextView addressText = (TextView)ViewFindUtils.find(this.addressView, R.id.tv_content);
        TextView phoneText = (TextView)ViewFindUtils.find(this.phoneView, R.id.tv_content);
        addressText.setText(shop.address);
        this.phone = shop.phone;
        // With no phone, a placeholder text is shown and the row is disabled; onClick also rejects
        // an empty phone, so no call sheet opens.
        if (!TextUtils.isEmpty(this.phone)) {
            phoneText.setText(this.phone);
            this.phoneView.setEnabled(true);
        } else {
            phoneText.setText("\u6682\u672a\u5f55\u5165\u7535\u8bdd");
            this.phoneView.setEnabled(false);
        }
        this.comments = barberDetail.comment;
        this.commentCountText.setText("\u987e\u5ba2\u70b9\u8bc4(" + this.comments.size() + ")");
        int commentSize = this.comments.size();
        // With no comments, the empty-state text is shown and both comment slots are hidden;
        // otherwise showComments picks the slots by count.
        if (commentSize == 0) {
            this.noCommentText.setVisibility(View.VISIBLE);
            this.commentView1.setVisibility(View.GONE);
            this.commentView2.setVisibility(View.GONE);
        } else {
            this.showComments(commentSize, this.comments);
        }
        this.orderTotalText.setText(barberDetail.orderNum + "\u4eba\u9884\u7ea6\u8fc7");
    }

    /**
     * Loads a server image path through ApiUrls.getImageUrl with avatar display options; no
     * loading listener is attached.
     */
    private void loadImage(String address, ImageView imgView) {
        ImageLoader.getInstance().displayImage(ApiUrls.getImageUrl(address), imgView, ImageOptions.avatarOptions(), null);
    }

    /**
     * Opens the full comment list for this barber only when at least one comment is loaded; the
     * intent argument is replaced, so callers pass null. It reads barberDetail.id, so barberDetail
     * must be set whenever comments is non-empty.
     */
    private void openCommentList(Intent intent) {
        if (this.comments != null && this.comments.size() > 0) {
            intent = new Intent(this, CommentListActivity.class);
            intent.putExtra("ID", this.barberDetail.id);
            intent.putExtra("Type", "barber");
            this.startIntent(intent);
        }
    }

    /**
     * Opens the dialer with the given string parsed as a URI; 268435456 is
     * Intent.FLAG_ACTIVITY_NEW_TASK.
     */
    void dialPhone(String num) {
        Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse(num));
        dialIntent.setFlags(268435456);
        this.startActivity(dialIntent);
    }

    /**
     * Same as loadImage but with thumbnail options, used for comment pictures.
     */
    private void loadThumbnail(String address, ImageView imgView) {
        ImageLoader.getInstance().displayImage(ApiUrls.getImageUrl(address), imgView, ImageOptions.thumbnailOptions(), null);
    }

    /**
     * Keeps the two favourite icons in step: the one in the title bar and the floating one over
     * the header, so the same state shows whichever is visible.
     */
    private void updateCollectIcon(boolean isCollect) {
        if (isCollect) {
            this.collectionIcon.setImageResource(R.drawable.btn_store_favorite_red);
            this.slideCollectionIcon.setImageResource(R.drawable.btn_store_favorites_red_slide);
        } else {
            this.collectionIcon.setImageResource(R.drawable.btn_store_favorite);
            this.slideCollectionIcon.setImageResource(R.drawable.btn_store_favorites_slide);
        }
    }

    /**
     * Must run before initViews, which attaches workAdapter to the recycler and sets its click
     * listener; with the order reversed, a null adapter would be set and the listener call would
     * throw.
     */
    private void initRecyclerView() {
        this.gson = new Gson();
        this.context = this;
        this.workAdapter = new BarberWorkDisplayAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The works scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.workRecyclerView.setLayoutManager(layoutManager);
        // The decoration adds spacing between the horizontally scrolled work thumbnails.
        this.workRecyclerView.addItemDecoration(new BarberDetailSpacingDecoration(this));
    }

    /**
     * Reads the intent extras and sets the icons and labels of the reused row layouts (works,
     * address, phone, comments), each found through its own iv_icon and tv_content children.
     */
    private void initViews() {
        // 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll glow on the scroll view.
        this.scrollView.setOverScrollMode(2);
        this.statusView = new StatusViewHelper(this.rootLayout);
        this.positionX = this.getIntent().getStringExtra("position_x");
        this.positionY = this.getIntent().getStringExtra("position_y");
        // The barber id from the extras is the only request parameter in loadBarberDetail; a
        // missing extra sends a null id.
        this.barberId = this.getIntent().getStringExtra("hairstylist_id");
        Log.i("wplog", "initView Hid:" + this.barberId);
        ImageView ivIcon = (ImageView)ViewFindUtils.find(this.worksView, R.id.iv_icon);
        // The works and comment count labels are kept in fields because bindBarberDetail later
        // rewrites them with the counts.
        this.worksCountText = (TextView)ViewFindUtils.find(this.worksView, R.id.tv_content);
        ivIcon.setImageResource(R.drawable.icon_works);
        this.worksCountText.setText("\u4f5c\u54c1");
        this.workRecyclerView.setAdapter(this.workAdapter);
        this.workAdapter.setItemClickListener(new BarberWorkItemClickListener(this));
        ivIcon = (ImageView)ViewFindUtils.find(this.addressView, R.id.iv_icon);
        ImageView phoneIcon = (ImageView)ViewFindUtils.find(this.phoneView, R.id.iv_icon);
        TextView addressText = (TextView)ViewFindUtils.find(this.addressView, R.id.tv_content);
        TextView phoneText = (TextView)ViewFindUtils.find(this.phoneView, R.id.tv_content);
        ivIcon.setImageResource(R.drawable.icon_store_map);
        phoneIcon.setImageResource(R.drawable.icon_store_mob);
        // placeholder texts shown until the detail data is loaded
        this.shopNameText.setText("\u795e\u9a6c\u7406\u53d1\u5e97");
        addressText.setText("\u4ec0\u4e48\u8def");
        phoneText.setText("110");
        ivIcon = (ImageView)ViewFindUtils.find(this.commentView, R.id.iv_icon);
        this.commentCountText = (TextView)ViewFindUtils.find(this.commentView, R.id.tv_content);
        ivIcon.setImageResource(R.drawable.icon_store_evaluation);
        this.commentCountText.setText("\u987e\u5ba2\u70b9\u8bc4");
    }

    /**
     * Registers this activity as the one click handler for every tappable row and button, and as
     * the scroll listener that drives the title fade.
     */
    private void bindListeners() {
        this.backLayout.setOnClickListener(this);
        this.collectionLayout.setOnClickListener(this);
        this.worksView.setOnClickListener(this);
        this.shopNameLayout.setOnClickListener(this);
        this.addressView.setOnClickListener(this);
        this.phoneView.setOnClickListener(this);
        this.commentView.setOnClickListener(this);
        this.commentView1.setOnClickListener(this);
        this.commentView2.setOnClickListener(this);
        this.orderButton.setOnClickListener(this);
        this.scrollView.setOnScrollListener(this);
    }

    /**
     * Shows the loading overlay and the background view and hides the scroll view, then posts the
     * barber id with the session id header. BarberDetailCallback receives the response;
     * showLoadError and the retry listeners lead back here.
     */
    final void loadBarberDetail() {
        this.statusView.showLoadingDefault();
        this.bankBgView.setVisibility(View.VISIBLE);
        this.scrollView.setVisibility(View.GONE);
        String sessionId = LoginPrefs.getInstance(this).getSessionId();
        Map<String, String> params = RequestParams.create();
        params.put("id", this.barberId);
        new PostRequestBuilder().url(ApiUrls.BARBER_DETAIL).params(params).header("sessionid", sessionId).execute(new BarberDetailCallback(this));
    }

    /**
     * Stops the loading indicator and shows a tap-to-retry failure view whose listener is
     * BarberDetailReloadListener.
     */
    final void showLoadError() {
        this.statusView.stopLoading();
        this.statusView.showFail("\u8bf7\u70b9\u51fb\u540e\u91cd\u8bd5", new BarberDetailReloadListener(this));
    }

    /**
     * Does nothing before the detail has loaded; a guest is sent to login instead. Otherwise it
     * asks the server to flip the state: add is "1" when currently "0" and "0" for anything else,
     * with type "1" and the barber id as collectId. The local state is not changed here.
     */
    private void onCollectClick() {
        if (this.barberDetail != null) {
            if (!this.loggedIn) {
                UserSession.getInstance().requireLogin(this);
            } else {
                String collectId = this.barberDetail.id;
                String add = "0".equals(this.barberDetail.collected) ? "1" : "0";
                String sessionId = LoginPrefs.getInstance(this).getSessionId();
                Map<String, String> params = RequestParams.create();
                params.put("collectId", collectId);
                params.put("type", "1");
                params.put("add", add);
                new PostRequestBuilder().url(ApiUrls.COLLECT).params(params).header("sessionid", sessionId).execute(new BarberSubmitCallback(this));
            }
        }
    }

    /**
     * Flips the local favourite state, records it in collectFlag for the caller, and updates both
     * icons; barberDetail must be non-null.
     */
    final void toggleCollectState() {
        if ("0".equals(this.barberDetail.collected)) {
            this.barberDetail.collected = "1";
            this.collectFlag = "1";
            this.updateCollectIcon(true);
        } else {
            this.barberDetail.collected = "0";
            this.collectFlag = "0";
            this.updateCollectIcon(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hairstylist_detail;
    }

    /**
     * Setup order matters: the adapter must exist before initViews, the views must be found before
     * listeners attach, and statusView must exist before loadBarberDetail uses it.
     */
    @Override
    protected void loadData() {
        this.initRecyclerView();
        this.initViews();
        this.bindListeners();
        this.loadBarberDetail();
    }

    // Fades the title bar in and the floating icons out while scrolling over the header
    @Override
    public void onScroll(int scrollY) {
        // At or above the top, the header icons are fully opaque and the title bar, its line and
        // its text are fully transparent.
        if (scrollY <= 0) {
            this.backIcon.setAlpha(1.0f);
            this.collectionIcon.setAlpha(1.0f);
            this.titleLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
            this.titleLine.setBackgroundColor(Color.parseColor("#00ffffff"));
            this.titleText.setTextColor(Color.parseColor("#00ffffff"));
        } else if (scrollY > 0 && scrollY < this.titleBarBottom) {
            // For example, titleBarBottom 200 and scrollY 50 give (200 - 50) / 200 = 0.75, so the
            // icons keep 75% opacity. The background alpha instead follows scrollY up to 255, so
            // with a title bar taller than 255 px the bar is opaque before the icons finish
            // fading.
            this.alphaRatio = (float)(this.titleBarBottom - scrollY) / (float)this.titleBarBottom;
            this.backIcon.setAlpha(this.alphaRatio);
            this.collectionIcon.setAlpha(this.alphaRatio);
            // The background alpha is scrollY, capped at 255, written as two hex digits. For example,
            // scrollY 10 gives "a", padded to "0a", so the colour is #0affffff (alpha 10 of 255).
            // Without the padding, "#affffff" would be read as a 7-digit colour string.
            String hexStr = Integer.toHexString(Math.min(scrollY, 255));
            if (hexStr.length() == 1) {
                hexStr = "0" + hexStr;
            }
            this.titleLayout.setBackgroundColor(Color.parseColor("#" + hexStr + "ffffff"));
            this.titleLine.setBackgroundColor(Color.parseColor("#" + hexStr + "d7d7d7"));
            this.titleText.setTextColor(Color.parseColor("#" + hexStr + "333333"));
        } else if (scrollY >= this.titleBarBottom) {
            this.backIcon.setAlpha(0.0f);
            this.collectionIcon.setAlpha(0.0f);
            this.titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            this.titleLine.setBackgroundColor(Color.parseColor("#d7d7d7"));
            this.titleText.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: 
            case R.id.fl_back: {
                // The back button and the back key (in onKeyDown) run the same code, so both
                // return the same result to the caller.
                if (this.needRefresh) {
                    Intent data = new Intent();
                    data.putExtra("isFresh", this.needRefresh);
                    data.putExtra("collectFlag", this.collectFlag);
                    this.setResult(1005, data);
                }
                this.finish();
                break;
            }
            case R.id.fl_collection: 
            case R.id.iv_collection: {
                this.onCollectClick();
                break;
            }
            case R.id.view_works: {
                // Opens the works screen only when there are works; the cast needs workDisplayList
                // to be an ArrayList at runtime, as the initial field value is.
                if (this.workDisplayList == null || this.workDisplayList.size() <= 0) break;
                Intent workIntent = new Intent(this, BarberWorklistActivity.class);
                workIntent.putStringArrayListExtra("workDisplay", (ArrayList)this.workDisplayList);
                this.startIntent(workIntent);
                break;
            }
            case R.id.rl_shop_name: {
                // The shop page opens only once detail with a non-empty shop id is loaded.
                if (this.barberDetail == null || this.barberDetail.shop == null || TextUtils.isEmpty(this.barberDetail.shop.shopId)) break;
                Intent shopIntent = new Intent(this, BussinessInfoActivity.class);
                shopIntent.putExtra("shopId", this.barberDetail.shop.shopId);
                this.startActivity(shopIntent);
                break;
            }
            // barberDetail and its shop are read without a check, so this row relies on the detail
            // having been bound.
            case R.id.view_address: {
                Intent addressIntent = new Intent(this, BussinessAddress.class);
                addressIntent.putExtra("position_x", this.positionX);
                addressIntent.putExtra("position_y", this.positionY);
                addressIntent.putExtra("shop_name", this.barberDetail.shop.shopName);
                this.startIntent(addressIntent);
                break;
            }
            case R.id.view_phone: {
                // The call sheet lists the single number; BarberCallDialogListener gets the
                // numbers and the dialog to act on the user's choice.
                if (TextUtils.isEmpty(this.phone) || "\u6682\u672a\u5f55\u5165\u7535\u8bdd".equals(this.phone)) break;
                String[] nums = new String[]{this.phone};
                ActionSheetDialog dialog = new ActionSheetDialog(this, nums, this.rootLayout);
                dialog.isTitleShow(false).show();
                dialog.setOnOperItemClickL(new BarberCallDialogListener(this, nums, dialog));
                break;
            }
            // All three comment areas lead to the same list, which opens only when comments exist.
            case R.id.view_comment: {
                this.openCommentList(null);
                break;
            }
            case R.id.view_comment1: {
                this.openCommentList(null);
                break;
            }
            case R.id.view_comment2: {
                this.openCommentList(null);
                break;
            }
            // The whole detail bean is passed to the booking screen; before loading finishes it is
            // null.
            case R.id.tv_order: {
                Intent bookIntent = new Intent(this, BookBarberActivity.class);
                bookIntent.putExtra("barberInfo", this.barberDetail);
                this.startActivity(bookIntent);
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // 4 is KeyEvent.KEYCODE_BACK; only that key is consumed here, and every other key goes to
        // the superclass.
        if (keyCode == 4) {
            if (this.needRefresh) {
                Intent data = new Intent();
                data.putExtra("isFresh", this.needRefresh);
                data.putExtra("collectFlag", this.collectFlag);
                this.setResult(1005, data);
            }
            this.finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info("wplog", "Barber onNewIntent!");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            this.titleBarBottom = this.titleLayout.getBottom();
        }
    }

    /**
     * Shared base for this screen's request callbacks; it handles the no-network case the same way
     * for every request and leaves the other events to BaseHttpCallback.
     */
    public abstract class NetworkErrorCallback<T>
    extends BaseHttpCallback<T> {
        BarberDetailActivity activity = BarberDetailActivity.this;

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            BarberDetailActivity.this.showToast("\u5f53\u524d\u65e0\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\uff01");
            // The toast is always shown. The full failure overlay with a retry listener appears
            // only if no detail has loaded yet, so a failed favourite request does not cover a
            // page already on screen.
            if (BarberDetailActivity.this.barberDetail == null) {
                BarberDetailActivity.this.statusView.showFail("\u5f53\u524d\u65e0\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\uff01", new BarberDetailRetryListener(this));
            }
        }

        @Override
        public void onRequestStart(Request request) {
            super.onRequestStart(request);
        }

        @Override
        public void onRequestFinish() {
            super.onRequestFinish();
        }
    }

}
