/*
 * Shows one shop's detail page for booking. onCreate reads the shop id and a booking count from
 * the intent, binds the layout views, attaches this activity as the click and scroll listener, and
 * requests the shop detail with the stored session id. Nested callback and listener classes report
 * back, and postUiUpdate binds the shopDetail field on the UI thread, filling the banner, ratings,
 * contacts, barbers and up to two comments before the content replaces the loading view. Scrolling
 * fades the title bar in over scrollRange pixels. Clicks open the address, barber, comment and
 * booking screens, and barber-screen results update collection state.
 */
package com.dorvenia.app.mei.activity.book;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.flyco.bannersamples.banner.SimpleImageBanner;
import com.flyco.bannersamples.entity.BannerItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.adapter.book.BarbersBeanAdapter;
import com.dorvenia.app.mei.entity.BarbersBean;
import com.dorvenia.app.mei.entity.CommentBean;
import com.dorvenia.app.mei.entity.ShopDetailResponse;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.LinkifyHelper;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.RatingStarUtil;
import com.dorvenia.app.mei.view.MyScrollView;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 预约-->门店详情
 */
public class BussinessInfoActivity extends BaseActivity implements MyScrollView.OnScrollListener {
    /**
     * Opacity shared by the back and collection icons. It starts fully opaque and updateTitleAlpha
     * recomputes it while the page is inside the fade range.
     */
    private float headerAlpha = 1.0f;

    // 顶部导航栏
    private RelativeLayout titleBar;
    private ImageView backIcon;
    private ImageView collectionIcon;
    private ImageView collectionSlideIcon;
    private FrameLayout backLayout;
    private FrameLayout collectionLayout;
    private TextView titleText;
    private View titleLine;

    /**
     * Shop id taken from the intent, "0" when the extra is absent. It is sent as shopId in the
     * detail request, as collectId in the collect request, and is passed to the comment and
     * booking screens.
     */
    private String shopId;
    private String orderNum;
    private String shopName;
    /**
     * Shop id as returned by the server. Booking is refused while it is null or "0".
     */
    private String shopIdValue;
    /**
     * Collected state from the server. "0" means not collected; toggleCollect sends the opposite
     * value and does nothing while this is empty.
     */
    String collectedFlag;
    /**
     * Shop coordinates from the server, passed unchanged to the address screen.
     */
    private String posX;
    private String posY;
    private String address;
    private String phones = null; // 服务器上的手机号码
    private String landLine = null; // 服务器上的固定电话号码
    /**
     * The same list instance is handed to the barber adapter, so changes here show in the adapter
     * too.
     */
    private List<BarbersBean> barbersList;
    private List<CommentBean> commentList;
    List<String> photos;

    // 整个根布局
    private FrameLayout rootLayout;
    // 加载提示显示
    StatusViewHelper loadingView;
    MyScrollView scrollView;

    // 广播图
    private SimpleImageBanner shopBanner;
    private TextView shopNameText;
    private TextView averageConsText;
    private TextView effectText;
    private TextView envText;
    private TextView serviceText;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    // 地址
    private RelativeLayout addressLayout;
    private TextView addressText;

    // 电话
    private RelativeLayout phoneLayout;
    private TextView phoneText;

    // 发型师
    private RelativeLayout barberLayout;
    private TextView barberNumText;
    private RecyclerView barbersRecycler;
    BarbersBeanAdapter barbersAdapter;

    // 评论
    private RelativeLayout commentLayout;
    private TextView commentTitleText;
    private TextView noCommentText;
    private RelativeLayout comment1Layout;
    private RelativeLayout comment2Layout;

    // 营业时间
    private RelativeLayout businessTimeLayout;
    private TextView businessTimeText;
    //其他分店
    private RelativeLayout otherBranchLayout;
    private TextView otherBranchText;
    // 底部栏
    private TextView orderTotalText;
    private TextView orderButton;

    // 加载时的空白背景
    View bankBg;


    /**
     * Latest detail response, read by postUiUpdate. While it is null, a network failure shows the
     * full-page fail view.
     */
    ShopDetailResponse shopDetail;
    /**
     * Pixel distance over which the title bar fades in. It is 0 until the window first gains
     * focus, and onWindowFocusChanged then sets it to the title bar's bottom edge.
     */
    private int scrollRange;


    /**
     * Fills at most two comment slots. commentNum is the server's total, not the list size, so for
     * a count of 2 or more the list must hold at least two entries. For example, a count of 5
     * shows the first two items. A zero or negative count changes nothing here; the caller handles
     * zero.
     */
    private void showComments(int commentNum, List<CommentBean> comments) {
	if (commentNum == 1) {
	    noCommentText.setVisibility(View.GONE);
	    comment1Layout.setVisibility(View.VISIBLE);
	    comment2Layout.setVisibility(View.GONE);
	    CommentBean comment = comments.get(0);
	    fillCommentItem(comment1Layout, comment);
	} else if (commentNum >= 2) {
	    noCommentText.setVisibility(View.GONE);
	    comment1Layout.setVisibility(View.VISIBLE);
	    comment2Layout.setVisibility(View.VISIBLE);
	    CommentBean comment = comments.get(0);
	    fillCommentItem(comment1Layout, comment);
	    comment = comments.get(1);
	    fillCommentItem(comment2Layout, comment);
	}
    }

    /**
     * Looks up each view inside the given included layout, so the same ids serve both comment
     * slots.
     */
    private void fillCommentItem(RelativeLayout parentLayout, CommentBean comment) {
	// 上部分，头像，名字，星星，价格
	ImageView headIcon = (ImageView) parentLayout.findViewById(R.id.iv_customer_icon);
	TextView nameText = (TextView) parentLayout.findViewById(R.id.tv_username);
	ImageView star1 = (ImageView) parentLayout.findViewById(R.id.iv_customer11);
	ImageView star2 = (ImageView) parentLayout.findViewById(R.id.iv_customer12);
	ImageView star3 = (ImageView) parentLayout.findViewById(R.id.iv_customer13);
	ImageView star4 = (ImageView) parentLayout.findViewById(R.id.iv_customer14);
	ImageView star5 = (ImageView) parentLayout.findViewById(R.id.iv_customer15);
	TextView priceText = (TextView) parentLayout.findViewById(R.id.tv_price);

	// 下部分，评价，单一图片和多个图片
	TextView commentText = (TextView) parentLayout.findViewById(R.id.tv_comment);
	ImageView singleImgLayout = (ImageView) parentLayout.findViewById(R.id.iv_one_img);
	LinearLayout multipleImgLayout = (LinearLayout) parentLayout.findViewById(R.id.ll_muti);
	ImageView multipleImg1 = (ImageView) parentLayout.findViewById(R.id.iv_muti_img1);
	ImageView multipleImg2 = (ImageView) parentLayout.findViewById(R.id.iv_muti_img2);
	ImageView multipleImg3 = (ImageView) parentLayout.findViewById(R.id.iv_muti_img3);

	// 填充数据
	// 评论人头像
	loadHeadImage(comment.headImage, headIcon);
	// 评论人名字
	nameText.setText(comment.name);
	// 评论人所打分数
	RatingStarUtil.setStars(comment.starScore, star1, star2, star3, star4, star5);
	// 评论人所消费的价格
	String consumption_k = comment.consumption;
	// An empty price hides the price view, so no bare currency sign is left showing.
	if (TextUtils.isEmpty(consumption_k)) {
	    priceText.setVisibility(View.GONE);
	} else {
	    priceText.setVisibility(View.VISIBLE);
	    priceText.setText("￥" + comment.consumption);
	}

	// The barber name is put in front as an @ mention, and the combined text goes with barber_id
	// to LinkifyHelper, whose result becomes the comment text.
	commentText.setText(LinkifyHelper.linkify(this, "@" + comment.barberName + " " + comment.comment, commentText, comment.barber_id));

	List<String> commentImages = comment.commentImage;
	// commentImage must be non-null here. With zero images neither image area's visibility is
	// touched, and with more than three only the first three are shown.
	int commentImageNum = commentImages.size();
	if (commentImageNum == 1) {
	    singleImgLayout.setVisibility(View.VISIBLE);
	    multipleImgLayout.setVisibility(View.GONE);
	    String imageUrl = commentImages.get(0);
	    loadPhoto(imageUrl, singleImgLayout);
	} else if (commentImageNum == 2) {
	    singleImgLayout.setVisibility(View.GONE);
	    multipleImgLayout.setVisibility(View.VISIBLE);
	    loadPhoto(commentImages.get(0), multipleImg1);
	    loadPhoto(commentImages.get(1), multipleImg2);
	    // With exactly two images the third slot is hidden so that no empty frame shows.
	    multipleImg3.setVisibility(View.GONE);
	} else if (commentImageNum > 2) {
	    singleImgLayout.setVisibility(View.GONE);
	    multipleImgLayout.setVisibility(View.VISIBLE);
	    loadPhoto(commentImages.get(0), multipleImg1);
	    loadPhoto(commentImages.get(1), multipleImg2);
	    loadPhoto(commentImages.get(2), multipleImg3);
	}

    }

    /**
     * Copies the response into views and into the fields that click handlers read later: address,
     * phones, coordinates, barbers and comments. Because it touches views, it must run on the UI
     * thread, which postUiUpdate ensures.
     */
    void bindShopDetail(ShopDetailResponse shopDetail) {
	this.shopIdValue = shopDetail.id;
	this.collectedFlag = shopDetail.collected;
	// 广播图片
	List<BannerItem> list = new ArrayList<BannerItem>();
	photos = shopDetail.photo;
	if (photos != null) {
	    int tempIntLen = photos.size();
	    for (int i = 0; i < tempIntLen; i++) {
		BannerItem temBannerItem = new BannerItem();
		// Each photo path is prefixed with the image base URL. Titles are left empty so the banner
		// shows only images.
		temBannerItem.imgUrl = ApiUrls.IMAGE_BASE_URL + photos.get(i);
		temBannerItem.title = "";
		list.add(temBannerItem);
	    }
	    // One photo or none hides the page indicator. With no photos the banner still starts, but
	    // with an empty source.
	    if (tempIntLen <= 1) {
		shopBanner.setIndicatorShow(false);
	    }
	    shopBanner.setSource(list).startScroll();
	}

	// 收藏状态更新
	if (shopDetail.collected != null && shopDetail.collected.equals("0"))
	    setCollected(false);
	else
	    setCollected(true);

	// 店名
	shopName = shopDetail.shopName;
	titleText.setText(shopName);
	shopNameText.setText(shopName);
	// 人均消费
	averageConsText.setText("￥" + shopDetail.averConsumption);
	// 效果、环境、服务得分
	effectText.setText("效果:" + shopDetail.effectScore);
	envText.setText("环境:" + shopDetail.environScore);
	serviceText.setText("服务:" + shopDetail.serviceScore);

	// 店铺总评分
	String generalStarValue = shopDetail.starScore;
	RatingStarUtil.setStars(generalStarValue, star1, star2, star3, star4, star5);

	// 店铺地址
	this.address = shopDetail.address;
	addressText.setText(address);

	this.phones = shopDetail.phone;
	this.landLine = shopDetail.landLine;
	// This value is overwritten below once the combined landline and mobile text is built.
	phoneText.setText(landLine);

	// Landline first, then mobile. Landline A with mobile B gives "A,B", and only B gives "B". If
	// both are empty, a fixed no-phone message is shown, and callShop checks for that same text.
	String showPhones = "";
	if (!TextUtils.isEmpty(shopDetail.landLine)) { // 如果固定电话不为空
	    showPhones += landLine;
	    if (!TextUtils.isEmpty(phones)) { // 手机号码不为空
		showPhones += "," + phones;
	    }
	} else if (!TextUtils.isEmpty(phones)) { // 固定电话为空，手机号不为空
	    showPhones += phones;
	}

	if (!TextUtils.isEmpty(showPhones)) {
	    phoneText.setText(showPhones);
	} else {
	    phoneText.setText("暂未录入电话");
	}

	// 发型师
	barberNumText.setText("发型师(" + shopDetail.barberNum + ")");

	// 发型师列表
	this.barbersList = shopDetail.barbers;
	// The adapter receives the same list reference that onClick later passes to the barber and
	// booking screens.
	barbersAdapter.setBarbers(this.barbersList);
	barbersAdapter.notifyDataSetChanged();

	// 评论
	int commentNum = Integer.parseInt(shopDetail.commentNum);
	commentList = shopDetail.comment;
	commentTitleText.setText("顾客点评(" + commentNum + ")");
	// The title shows the server's total count. Zero shows the no-comment text and hides both
	// slots; any other count goes to showComments.
	if (commentNum == 0) {
	    noCommentText.setVisibility(View.VISIBLE);
	    comment1Layout.setVisibility(View.GONE);
	    comment2Layout.setVisibility(View.GONE);
	} else {
	    showComments(commentNum, commentList);
	}
	// 营业时间
	businessTimeText.setText("营业时间:" + shopDetail.businessTime);

	posX = shopDetail.pos_x;
	posY = shopDetail.pos_y;

	// Replaces the booking count from the intent, shown by initViews, with the server's value.
	orderTotalText.setText(shopDetail.orderNum + "人预约过");
    }

    /**
     * Resolves the path through ApiUrls.getImageUrl and uses the avatar display options. Comment
     * photos use loadPhoto with the photo options instead.
     */
    private void loadHeadImage(String imageUrl, ImageView imageView) {
	ImageLoader.getInstance().displayImage(ApiUrls.getImageUrl(imageUrl), imageView, ImageOptions.getAvatarOptions(), null);
    }

    /**
     * The intent must carry extras, because getExtras() is dereferenced directly. Missing keys
     * default to "0".
     */
    private void readIntentExtras() {
	this.shopId = getIntent().getExtras().getString("shopId", "0");
	this.orderNum = getIntent().getExtras().getString("orderNum", "0");
    }

    /**
     * Opens the shop's comment list, passing shopId with Type "shop". It does this only when at
     * least one comment has been loaded.
     */
    private void openComments(Intent commentIntent) {
	if (commentList != null && commentList.size() > 0) {
	    commentIntent = new Intent(this, CommentListActivity.class);
	    commentIntent.putExtra("ID", shopId);
	    commentIntent.putExtra("Type", "shop");
	    this.startIntent(commentIntent);
	}
    }

    /**
     * ACTION_DIAL opens the system dialer with the number filled in, and the user must still
     * confirm the call.
     */
    void dialNumber(String number) {
	Intent phoneCall = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse(number));
	phoneCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	startActivity(phoneCall);
    }

    private void loadPhoto(String photoUrl, ImageView imageView) {
	ImageLoader.getInstance().displayImage(ApiUrls.getImageUrl(photoUrl), imageView, ImageOptions.getPhotoOptions(), null);
    }

    /**
     * Switches the normal and the slide-state collection icons together so they always match.
     * bindShopDetail passes false only when collected is exactly "0"; a null value counts as
     * collected.
     */
    void setCollected(boolean collected) {
	if (collected) {
	    collectionIcon.setImageResource(R.drawable.btn_store_favorite_red);
	    collectionSlideIcon.setImageResource(R.drawable.btn_store_favorites_red_slide);
	} else {
	    collectionIcon.setImageResource(R.drawable.btn_store_favorite);
	    collectionSlideIcon.setImageResource(R.drawable.btn_store_favorites_slide);
	}
    }

    /**
     * Must run after setContentView and before bindListeners and loadData, because both of those
     * use the fields assigned here.
     */
    private void initViews() {

	this.scrollView = (MyScrollView) findViewById(R.id.my_scrollview);
	scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

	titleBar = (RelativeLayout) findViewById(R.id.rl_normal_title);

	this.backIcon = (ImageView) findViewById(R.id.iv_back);
	this.collectionIcon = (ImageView) findViewById(R.id.iv_collection);
	this.collectionSlideIcon = (ImageView) findViewById(R.id.iv_collection_slide);

	this.backLayout = (FrameLayout) findViewById(R.id.fl_back);
	this.collectionLayout = (FrameLayout) findViewById(R.id.fl_collection);

	this.titleText = (TextView) findViewById(R.id.tv_title);
	// The title starts transparent, matching the scroll-position-0 state of updateTitleAlpha.
	titleText.setTextColor(Color.parseColor("#00ffffff"));

	this.titleLine = findViewById(R.id.view_title_line);

	// 广播图
	this.shopBanner = (SimpleImageBanner) findViewById(R.id.sib_banner);
	shopBanner.setOnItemClickL(new ShopBannerItemClickListener(this));
	this.shopNameText = (TextView) findViewById(R.id.tv_shop_name);
	this.averageConsText = (TextView) findViewById(R.id.tv_average_cons);
	this.effectText = (TextView) findViewById(R.id.tv_effect);
	this.envText = (TextView) findViewById(R.id.tv_env);
	this.serviceText = (TextView) findViewById(R.id.tv_service);
	// 地址
	this.addressLayout = (RelativeLayout) findViewById(R.id.include_address);
	((ImageView) addressLayout.findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_store_map);
	// Each info row is an included layout with the same child ids, iv_icon and tv_content, so
	// lookups are scoped to that row.
	this.addressText = (TextView) addressLayout.findViewById(R.id.tv_content);

	// 电话
	this.phoneLayout = (RelativeLayout) findViewById(R.id.include_phone);
	((ImageView) phoneLayout.findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_store_mob);
	this.phoneText = (TextView) phoneLayout.findViewById(R.id.tv_content);

	// 店铺总评分
	this.star1 = (ImageView) findViewById(R.id.iv_1);
	this.star2 = (ImageView) findViewById(R.id.iv_2);
	this.star3 = (ImageView) findViewById(R.id.iv_3);
	this.star4 = (ImageView) findViewById(R.id.iv_4);
	this.star5 = (ImageView) findViewById(R.id.iv_5);

	// 发型师
	this.barberLayout = (RelativeLayout) findViewById(R.id.include_barber);
	((ImageView) barberLayout.findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_store_scissors);
	this.barberNumText = (TextView) barberLayout.findViewById(R.id.tv_content);
	// 发型师照片列表
	barbersRecycler = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
	// Lays the barbers out in one horizontal row.
	LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
	mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
	barbersRecycler.setLayoutManager(mLayoutManager);

	barbersRecycler.addItemDecoration(new ShopItemDecoration(this));

	this.barbersAdapter = new BarbersBeanAdapter(this);
	barbersRecycler.setAdapter(barbersAdapter);

	barbersAdapter.setItemClickListener(new BarberItemClickListener(this));

	// bindShopDetail overwrites this text with the server's barberNum.
	barberNumText.setText("发型师（9）");

	// 评论
	this.commentLayout = (RelativeLayout) findViewById(R.id.include_comment);
	((ImageView) commentLayout.findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_store_evaluation);
	this.commentTitleText = (TextView) commentLayout.findViewById(R.id.tv_content);
	// 无评论
	this.noCommentText = (TextView) findViewById(R.id.tv_no_content);
	// 评论1布局
	this.comment1Layout = (RelativeLayout) findViewById(R.id.include_comment1);
	this.comment2Layout = (RelativeLayout) findViewById(R.id.include_comment2);
	// Both comment slots route to onClick, which opens the full comment list.
	comment1Layout.setOnClickListener(this);
	comment2Layout.setOnClickListener(this);

	// The second slot is the last row, so its bottom divider is hidden.
	comment2Layout.findViewById(R.id.view_bottom_line).setVisibility(View.GONE);

	// 营业时间
	this.businessTimeLayout = (RelativeLayout) findViewById(R.id.include_business_time);
	((ImageView) businessTimeLayout.findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_store_time);
	((ImageView) businessTimeLayout.findViewById(R.id.iv_icon_do)).setVisibility(View.GONE);
	this.businessTimeText = (TextView) businessTimeLayout.findViewById(R.id.tv_content);

	// 其他分店
	this.otherBranchLayout = (RelativeLayout) findViewById(R.id
		.include_other_branch);
	((ImageView) otherBranchLayout.findViewById(R.id.iv_icon))
		.setImageResource(R.drawable.icon_store_more);
	this.otherBranchText = (TextView) otherBranchLayout.findViewById(R.id
		.tv_content);

	otherBranchText.setText("其他52家分店");

	// 底部栏
	this.orderTotalText = (TextView) findViewById(R.id.tv_order_total);
	this.orderButton = (TextView) findViewById(R.id.tv_order);

	// Shows the booking count from the intent until the server's count arrives.
	orderTotalText.setText(orderNum + "人预约过");

	// 整体布局
	this.rootLayout = (FrameLayout) findViewById(R.id.fl_root);
	// Loading and fail states are drawn over the root layout by this helper.
	this.loadingView = new StatusViewHelper(rootLayout);

	this.bankBg = findViewById(R.id.view_bank_bg);

    }

    /**
     * Picks one of three ranges. At the top of the page the bar is transparent with opaque icons.
     * Inside the range, headerAlpha falls linearly: with scrollRange 200 and scrollY 50 it is
     * (200-50)/200 = 0.75. At or beyond the range the bar is opaque white and the icons are
     * invisible. While scrollRange is still 0, any positive scroll goes straight to the last case.
     */
    private void updateTitleAlpha(int scrollY) {
	if (scrollY <= 0) {
	    backIcon.setAlpha(1.0f);
	    collectionIcon.setAlpha(1.0f);
	    titleBar.setBackgroundColor(Color.parseColor("#00ffffff"));

	    titleLine.setBackgroundColor(Color.parseColor("#00ffffff"));
	    titleText.setTextColor(Color.parseColor("#00ffffff"));
	} else if (scrollY > 0 && scrollY < scrollRange) {
	    headerAlpha = (scrollRange - scrollY) / (float) scrollRange;

	    backIcon.setAlpha(headerAlpha);
	    collectionIcon.setAlpha(headerAlpha);
	    // The scroll offset, capped at 255, doubles as the alpha byte of an #AARRGGBB colour.
	    // Color.parseColor needs exactly two alpha digits, so one-digit hex is zero-padded. For
	    // example, scrollY 10 gives "0a" and "#0affffff".
	    String alphaStr = Integer.toHexString(Math.min(scrollY, 255));

	    if (alphaStr.length() == 1) {
		alphaStr = "0" + alphaStr;
	    }
	    // The same alpha prefix is applied to three base colours: white for the bar, grey for the
	    // divider and dark grey for the title text.
	    titleBar.setBackgroundColor(Color.parseColor("#" + alphaStr + "ffffff"));
	    titleLine.setBackgroundColor(Color.parseColor("#" + alphaStr + "d7d7d7"));
	    titleText.setTextColor(Color.parseColor("#" + alphaStr + "333333"));
	} else if (scrollY >= scrollRange) {
	    backIcon.setAlpha(0.0f);
	    collectionIcon.setAlpha(0.0f);
	    // A six-digit colour string parses as fully opaque.
	    titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
	    titleLine.setBackgroundColor(Color.parseColor("#d7d7d7"));
	    titleText.setTextColor(Color.parseColor("#000000"));
	}
    }

    private void loadData() {
	requestShopDetail();
    }

    /**
     * Shows the loading view and hides the content until postUiUpdate reverses this. The shop id
     * is sent as a parameter, and the session id as the sessionid header.
     */
    final void requestShopDetail() {
	loadingView.showLoadingDefault();
	bankBg.setVisibility(View.VISIBLE);
	scrollView.setVisibility(View.GONE);
	String sessionId = LoginPrefs.getInstance(this).getSessionId();
	Map<String, String> params = RequestParams.create();

	params.put("shopId", shopId);
	new HttpRequest.RequestBuilder().url(ApiUrls.SHOP_DETAIL_URL).params(params).addHeader("sessionid", sessionId).execute(new ShopDetailCallback(this));
    }

    /**
     * Replaces the spinner with the default fail view. Its click listener is a
     * ShopInfoClickListener bound to this activity.
     */
    final void retryLoad() {
	loadingView.stopLoading();
	loadingView.showFailDefault(new ShopInfoClickListener(this));
    }

    /**
     * This activity is the click listener for every row, and onClick dispatches by view id. The
     * comment slots were already bound in initViews.
     */
    private void bindListeners() {
	backLayout.setOnClickListener(this);
	collectionLayout.setOnClickListener(this);
	addressLayout.setOnClickListener(this);
	phoneLayout.setOnClickListener(this);
	barberLayout.setOnClickListener(this);
	commentLayout.setOnClickListener(this);
	businessTimeLayout.setOnClickListener(this);
	otherBranchLayout.setOnClickListener(this);
	orderButton.setOnClickListener(this);

	this.scrollView.setOnScrollListener(this);
    }

    /**
     * 收藏或取消收藏
     */
    private void toggleCollect() {
	// Without a shop id no request is sent.
	if (TextUtils.isEmpty(shopId) || TextUtils.isEmpty(shopId))
	    return;
	// When the user is not logged in, UserSession is asked to require login, and no collect
	// request is sent.
	if (!loggedIn) {
	    UserSession.getInstance().requireLogin(this);
	} else {
	    if (!TextUtils.isEmpty(collectedFlag)) {
		// Inverts the current flag: "0" sends add "1", and any other non-empty value sends add
		// "0".
		String willAdd = "1";
		if ("0".equals(collectedFlag))
		    willAdd = "1";
		else
		    willAdd = "0";
		String sessionId = LoginPrefs.getInstance(this).getSessionId();
		Map<String, String> params = RequestParams.create();

		params.put("collectId", shopId);
		params.put("type", "0");
		params.put("add", willAdd);
		// collectedFlag and the icons are not changed here. The response goes to ShopCallback.
		new HttpRequest.RequestBuilder().url(ApiUrls.COLLECT_URL).params(params).addHeader("sessionid", sessionId).execute(new ShopCallback(this));
	    }
	}
    }

    /**
     * Can be called off the UI thread, since the work is posted with runOnUiThread. Views are
     * bound first, then the content is shown, then the loading view is stopped and hidden.
     */
    final void postUiUpdate() {
	runOnUiThread(new Runnable() {
	    @Override
	    public void run() {
		bindShopDetail(shopDetail);
		bankBg.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
		loadingView.stopLoading();
		loadingView.hide();
	    }
	});
    }

    /**
     * Decides from the text currently shown in phoneText. Mobile is listed before landline when
     * both exist. The sheet's item clicks go to ShopCallDialogListener, which is given this
     * dialog.
     */
    private void callShop() {
	String phone = phoneText.getText().toString().trim();
	if (TextUtils.isEmpty(phone) || "暂未录入电话".equals(phone)) { // 此时没有电话号码
	} else {
	    if (!TextUtils.isEmpty(landLine) && !TextUtils.isEmpty(phones)) { // 两个电话都不为空
		phoneArray = new String[]{phones, landLine};
	    } else if (!TextUtils.isEmpty(landLine)) { // landLine不为空
		phoneArray = new String[]{landLine};
	    } else if (!TextUtils.isEmpty(phones)) { // phones不为空
		phoneArray = new String[]{phones};
	    }

	    // The action sheet is built over the root layout with the current phoneArray as its
	    // options.
	    final ActionSheetDialog dialog = new ActionSheetDialog(this, phoneArray, rootLayout);
	    dialog.isTitleShow(false).show();
	    dialog.setOnOperItemClickL(new ShopCallDialogListener(this, dialog));
	}
    }

    /**
     * Each scroll offset from MyScrollView restyles the title bar.
     */
    @Override
    public void onScroll(int scrollY) {
	updateTitleAlpha(scrollY);
    }

    /**
     * 返回时需要判断部分信息是否改变
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	//发型师的收藏状态
	if (requestCode == 1002 && resultCode == 1002) {
	    if (data.getBooleanExtra("isFresh", false)) {
		barbersList = (List) data.getSerializableExtra("hairStylistBeans");
		barbersAdapter.setBarbers(barbersList);
	    }
	}
	//单个发型师的收藏状态
	if (requestCode == 1005 && resultCode == 1005) {
	    if (data.getBooleanExtra("isFresh", false)) {
		BarbersBean bean = barbersAdapter.getBarber(selectedBarberIndex);
		bean.collected = data.getStringExtra("collectFlag");
		// The change is written back into barbersList, so later barber and booking screens see the
		// new flag.
		barbersList.set(selectedBarberIndex, bean);
	    }
	}
    }

    /**
     * Dispatches by view id. The intent starts null and is built only by the branches that
     * navigate.
     */
    @Override
    public void onClick(View v) {
	super.onClick(v);
	Intent intent = null;
	switch (v.getId()) {
	case R.id.include_address:
	    intent = new Intent(this, BussinessAddress.class);
	    intent.putExtra("position_x", posX);
	    intent.putExtra("position_y", posY);
	    intent.putExtra("shop_name", shopName);
	    this.startIntent(intent);
	    break;
	case R.id.include_phone:
	    callShop();
	    break;
	case R.id.include_barber:
	    intent = new Intent(this, BarberListActivity.class);
	    intent.putExtra("barbersBeans", (Serializable) barbersList);
	    startActivityForResult(intent, 1002);
	    break;
	case R.id.include_comment:
	    openComments(intent);
	    break;
	case R.id.include_comment1:
	    openComments(intent);
	    break;
	case R.id.include_comment2:
	    openComments(intent);
	    break;
	case R.id.tv_order:
	    // Booking needs at least one barber and a server-side shop id; otherwise it shows a toast
	    // and stops.
	    if (barbersList == null || barbersList.size() == 0) {
		showToast("暂无发型师哦");
		return;
	    }
	    if (shopIdValue == null || "0".equals(shopIdValue)) {
		showToast("店铺信息不全");
		return;
	    }
	    intent = new Intent(this, BookActivity.class);
	    // The booking screen receives the shop id from the intent, not the one returned by the
	    // server.
	    intent.putExtra("shopID", shopId);
	    intent.putExtra("shopName", shopName);
	    intent.putExtra("shopAddress", address);
	    intent.putExtra("barbersBeans", (Serializable) barbersList);
	    this.startIntent(intent);
	    break;
	case R.id.fl_back:
	    this.finish();
	    break;
	case R.id.fl_collection:
	    toggleCollect();
	    break;
	default:
	    break;
	}
    }

    /**
     * The order matters: the extras must be read before initViews shows the booking count, and
     * views must exist before listeners are bound and data is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_business_detail);

	readIntentExtras();

	initViews();

	bindListeners();

	loadData();
    }

    /**
     * Only logs; an activity reused with a new intent keeps its current shop and is not reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	LogUtil.info("wplog", "Shop onNewIntent!");
    }

    /**
     * Options for the call sheet, rebuilt by callShop each time it opens the sheet.
     */
    String phoneArray[] = null;

    /**
     * An inner class, so subclasses read and write the activity's fields directly. The activity
     * field exposes the outer instance.
     */
    public abstract class NetCallback<T> extends BaseHttpCallback<T> {
	BussinessInfoActivity activity = BussinessInfoActivity.this;

	@Override
	public void onBefore(Request request) {
	    super.onBefore(request);
	}

	@Override
	public void onNetworkUnavailable() {
	    super.onNetworkUnavailable();
	    // The toast always shows. The fail view replaces the page only when no detail has loaded
	    // yet, so an already loaded page stays visible.
	    showToast("当前无网络，请检查网络连接！");
	    if (shopDetail == null) {
		loadingView.showFail("当前无网络，请检查网络后重试！", new ShopDialogClickListener(this));
	    }
	}

	@Override
	public void onAfter() {
	    // Stops the spinner after every request, whatever the outcome.
	    super.onAfter();
	    loadingView.stopLoading();
	}
    }

    /**
     * Layout is finished by the time the window gains focus, so getBottom() returns the title
     * bar's measured bottom edge. This is taken again on every focus gain.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
	if (hasFocus) {
	    scrollRange = titleBar.getBottom();
	}
    }

    /**
     * 发型师列表中被点击的位置
     */
    int selectedBarberIndex;

}
