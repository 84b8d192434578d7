/*
 * Shows one daily-selection article and lets a logged-in user like it, collect it, comment on it,
 * mention users in a comment and delete their own comments. The article fills a list header, and
 * the comments fill the rows below it, loaded page by page. onCreate sizes the header image from
 * the screen, binds the views, reads the id extra and calls loadDairyDetail. Each request is
 * handed a callback object built with this activity. The shared loading flag keeps the detail
 * request and the comment requests from overlapping. The list shows emptyAdapter while comments is
 * empty and swaps in commentAdapter once items exist.
 */
package com.dorvenia.app.mei.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.activity.sns.AtUserActivity;
import com.dorvenia.app.mei.adapter.sns.CommentAdapter;
import com.dorvenia.app.mei.adapter.sns.TopicNullAdapter;
import com.dorvenia.app.mei.entity.DairyNewsDetailBean;
import com.dorvenia.app.mei.entity.DaiyNewsBean;
import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.entity.SnsCommentBean;
import com.dorvenia.app.mei.follow.DailyNewsCache;
import com.dorvenia.app.mei.follow.ScrollAlphaController;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DairyDetailActivity extends BaseActivity implements View.OnLayoutChangeListener,AdapterView.OnItemClickListener{
	/**
	 * Intent extra that, when true, makes showDetail open the comment input and keyboard instead
	 * of the collapsed comment bar.
	 */
	public static final String TO_COMMENT_KEY="toComment";
	/**
	 * Extra key for the news id sent to the @ picker, and for the user id the picker returns.
	 */
	public static final String ID_KEY = "id";
	
	private Bundle bundle;
	private View headerView;
	private TextView commentCountText;
	private TextView hintText;

	private ImageView atIcon1;

	ImageView zanIcon;
	private ImageView atIcon;
	private ImageView sendIcon;
	EditText commentEdit;
	private RelativeLayout commentInputLayout;
	ListView listView;
	private TextView zanCountText;
	private RelativeLayout zanPeopleLayout;
	private LinearLayout joinIconLayout;
	RelativeLayout titleLayout;
	private LinearLayout commentLayout;
	private ImageView headImage;
	private TextView timeText;
	private TextView seeCountText;
	private LinearLayout zanLayout;


	private ImageView seeIcon;
	private TextView contentText;
	private TextView titleText;
	ImageView backButton;
	private View contentView;

	View titleLine;
	ImageView collectIcon;
	ImageView fadingCollectIcon;
	TextView titleLabel;
	
	
	
	private int imageHeight;
	private int screenWidth;
	private int screenHeightQuarter;
	
	private HttpRequest httpRequest;
	/**
	 * While lastId is empty, loadComments positions the page by commentIndex; once it is set,
	 * lastId is sent instead.
	 */
	String newsId,lastId="";
	
	/**
	 * Work buffer shared by removeAtNames and trimLeadingSpaces.
	 */
	private String pendingComment="";
	/**
	 * isCollecting makes toggleCollect return at once while it is set.
	 */
	boolean isCollected=false,isCollecting=false;
	/**
	 * isEmptyShown starts true, so the first non-empty updateCommentList swaps commentAdapter in
	 * instead of only notifying it.
	 */
	boolean isRefreshing=false,isEmptyShown=true;
	String pendingText;
	List<SnsCommentBean> comments=new ArrayList<SnsCommentBean>();

	/**
	 * Counts are kept as strings; updateZanState treats an empty value or "0" as no likes.
	 */
	String zanNum="0";
	String commentNum="0";
	String likeStatus;
	String isMine;
	/**
	 * Only the first six URLs are shown, one per slot in avatarIds.
	 */
	List<String> avatarUrls=new ArrayList<String>();

	/**
	 * Offset sent as "index" when lastId is empty.
	 */
	private int commentIndex=0;

	Dialog waitDialog;

	DairyNewsDetailBean dairyDetail;
	CommentAdapter commentAdapter;
	ScrollAlphaController scrollController;
	PullToRefreshListView pullToRefresh;
	
	StatusViewHelper statusHelper;
	
	TopicNullAdapter emptyAdapter=new TopicNullAdapter(this,"暂时没有评论哦~\n发布一条吧~~");

	/**
	 * User being replied to; sendComment sends its id as answeredId, and onLayoutChange clears it
	 * when the keyboard closes over an empty draft.
	 */
	SnsAttentionBean replyTo;

	/**
	 * Users picked in the @ picker; onActivityResult never adds the same id twice.
	 */
	List<SnsAttentionBean> atUsers=new ArrayList<SnsAttentionBean>();
	
	private List<SnsAttentionBean> selectedUsers=new ArrayList<SnsAttentionBean>();
	private List<String> selectedUserIds=new ArrayList<String>();
	
	
	private int[] avatarIds={R.id.iv_1,R.id.iv_2,R.id.iv_3,R.id.iv_4,R.id.iv_5,R.id.iv_6};

	/**
	 * Restarts paging from the first page. While isRefreshing is set, repeated pull-to-refresh
	 * calls are dropped.
	 */
	final void refreshComments(){
		if(!isRefreshing){
			isRefreshing=true;
			commentIndex=0;
			lastId="";
			loadComments();
		}
	}
	
	/**
	 * Uses the number of loaded comments as the next index and asks for more only past nine, e.g.
	 * 10 loaded sends index 10, while 7 loaded sends nothing.
	 */
	final void loadMoreComments(){
		commentIndex=comments.size();
		if(commentIndex>9){
			loadComments();
		}
	}
	
	/**
	 * Besides the header label, writes the count into the cached list entry with this id and
	 * notifies that cache's adapter, so both places show the same number.
	 */
	final void updateCommentCount(){
		setCommentCount(commentNum);
		DaiyNewsBean daiyNews=DailyNewsCache.getInstance().findNewsById(newsId);
		if(daiyNews!=null){
			daiyNews.commentNum=commentNum;
			DailyNewsCache.getInstance().notifyAdapter();
		}
	}
	
	
	/**
	 * Skipped while the shared loading flag is set. The handle is kept so that goFinish and
	 * onDestroy can cancel this request.
	 */
	final void loadDairyDetail(){
		if(!loading){
			statusHelper.showLoadingDefault();
			loading=true;
			Map<String, String> param=RequestParams.create();
			param.put("styleMessageId", newsId);
			httpRequest=new HttpRequest.RequestBuilder().url(ApiUrls.DAIRY_DETAIL)
					.header("sessionid", UserSession.getInstance().getSessionId())
					.params(param).callback(new DairyDetailLoadCallback(this, this));
		}
	}

	final void loadComments(){
		// Skipped while another request is loading or the activity is finishing; isOfficial is
		// always "1" here, as in sendComment.
		if (!loading && !isFinishing()) {
			loading = true;
			Map<String, String> param = RequestParams.create();
			param.put("isOfficial", "1");
			param.put("msgId", newsId);
			if (TextUtils.isEmpty(lastId)) {
				param.put("index", commentIndex + "");
			} else {
				param.put("lastId", lastId);
			}
			new HttpRequest.RequestBuilder().url(ApiUrls.COMMENT_LIST).params(param)
					.header("sessionid", UserSession.getInstance().getSessionId())
					.callback(new CommentListCallback(this, this));
		}
	}
	
	
	/**
	 * Does nothing until dairyDetail is set. It picks the comment mode from the launch extra,
	 * reveals the header hidden in bindHeaderViews, fills the image and text fields, then
	 * refreshes the collect, like and comment state.
	 */
	final void showDetail(){
		if(dairyDetail==null || isFinishing()){
			return;
		}
		
		if(bundle != null && bundle.getBoolean(TO_COMMENT_KEY)){
			setCommentMode(1);
		}else{
			setCommentMode(0);
		}
		headerView.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams params=headImage.getLayoutParams();
		params.width=screenWidth;
		params.height=imageHeight;
		headImage.setLayoutParams(params);
		ImageLoader.getInstance().displayImage(ApiUrls.buildImageUrl(dairyDetail.contentImage), headImage,ImageOptions.detailOptions(),null);
		
		titleText.setText(dairyDetail.title + "");
		timeText.setText(dairyDetail.created_date+"");
		seeCountText.setText(dairyDetail.readNum+"");
		contentText.setText(formatContent(dairyDetail.content));
		// Only the string "1" counts as collected; anything else, null included, means not
		// collected.
		if("1".equals(dairyDetail.isCollect)){
			isCollected=true;
		}else{
			isCollected=false;
		}
		showCollectIcons();
		
		updateZanState();
		updateCommentCount();
	}
	
	/**
	 * The title-bar collect icons start gone in bindHeaderViews and appear only once the detail is
	 * shown.
	 */
	private void showCollectIcons(){
		collectIcon.setVisibility(View.VISIBLE);
		fadingCollectIcon.setVisibility(View.VISIBLE);
		updateAlpha(0);
	}
	
	final void updateCommentList(){
		// A ListView holds one adapter, so moving between the empty and non-empty states swaps
		// adapters. notifyDataSetChanged is used only when commentAdapter is already attached.
		if(comments.size()==0){
			isEmptyShown=true;
			listView.setAdapter(emptyAdapter);
		}else{
			if(isEmptyShown){
				isEmptyShown=false;
				listView.setAdapter(commentAdapter);
			}else{
				commentAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 只是更新收藏图标
	 */
	final void updateCollectState(){
		// The fading icon keeps the current alpha, so a new image matches the title bar's scroll
		// fade.
		if(isCollected){
			collectIcon.setImageResource(R.drawable.btn_store_favorites_red_slide);
			fadingCollectIcon.setImageResource(R.drawable.btn_store_favorite_red);
		}else{
			collectIcon.setImageResource(R.drawable.btn_store_favorites_slide);
			fadingCollectIcon.setImageResource(R.drawable.btn_store_favorite);
		}
		fadingCollectIcon.setAlpha(alpha);
	}
	
	/**
	 * 更新点赞状态
	 */
	final void updateZanState(){
		// With 4 avatar URLs, slots 1–4 load images and slots 5–6 turn INVISIBLE, which keeps the
		// row's spacing. With no URLs the avatar row is gone, but the count still shows.
		if(!TextUtils.isEmpty(zanNum) && !"0".equals(zanNum)){
			zanPeopleLayout.setVisibility(View.VISIBLE);
			joinIconLayout.setVisibility(View.VISIBLE);
			setZanCount(zanNum);
			
			if(avatarUrls!=null && avatarUrls.size()>0){
				int size=avatarUrls.size();
				for(int i=0;i<6;i++){
					ImageView imgView=(ImageView)joinIconLayout.findViewById(avatarIds[i]);
					int pos=i+1;
					if(pos<=size){
						String url=avatarUrls.get(i);
						imgView.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(ApiUrls.buildImageUrl(url), imgView, ImageOptions.avatarOptions(), null);
					}else{
						imgView.setVisibility(View.INVISIBLE);
					}
				}
			}else{
				joinIconLayout.setVisibility(View.GONE);
			}
		}else{
			zanPeopleLayout.setVisibility(View.GONE);
			joinIconLayout.setVisibility(View.GONE);
		}
		
		// The icon follows likeStatus alone, whatever the count is.
		if("1".equals(likeStatus)){
			zanIcon.setImageResource(R.drawable.ico_like_checked);
		}else{
			zanIcon.setImageResource(R.drawable.ico_like_unchecked);
		}
	}
	
	/**
	 * The header image is two-thirds of the screen width, e.g. 1080 px wide gives
	 * (int)(1080*0.667) = 720. A quarter of the screen height is the threshold onLayoutChange uses
	 * to tell the keyboard showing or hiding from smaller layout shifts.
	 */
	private void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		imageHeight = (int) (screenWidth * 0.667);
		screenHeightQuarter = dm.heightPixels / 4;
	}

	private void initViews() {
		// statusHelper must exist before onCreate calls loadDairyDetail, which shows its loading
		// view.
		statusHelper=new StatusViewHelper(this);
		bindViews();
		setupListView();
	}
	
	private void setupListView() {
		scrollController = new ScrollAlphaController();
		pullToRefresh = (PullToRefreshListView) findViewById(R.id.ptl);
		listView = pullToRefresh.getRefreshableView();
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		// Needs listView to be set just above, since it adds the header and footer to it before
		// setAdapter runs.
		bindHeaderViews();
		
		pullToRefresh.setOnRefreshListener(new DairyRefreshListener(this));
		pullToRefresh.setOnLastItemVisibleListener(new DairyLoadMoreListener(this));
		
		commentAdapter = new CommentAdapter(this, comments);
		listView.setOnScrollListener(new DairyScrollListener(this));
		
		listView.setAdapter(commentAdapter);
		listView.setOnItemClickListener(this);
		
		// Must follow the creation of scrollController, which it gives a listener.
		initScrollListener();
	}
	
	private void bindHeaderViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleLabel = (TextView) findViewById(R.id.tv_text);
		collectIcon = (ImageView) findViewById(R.id.iv_collect);
		fadingCollectIcon = (ImageView) findViewById(R.id.iv_collect1);
		titleLine=findViewById(R.id.line_title);
		
		
		// Hidden until showDetail has data to show.
		collectIcon.setVisibility(View.GONE);
		fadingCollectIcon.setVisibility(View.GONE);

		headerView = View.inflate(this, R.layout.view_dairy_detail_head, null);
		headImage=(ImageView)headerView.findViewById(R.id.iv_img);
		seeIcon=(ImageView)headerView.findViewById(R.id.iv_see);
		
		titleText=(TextView)headerView.findViewById(R.id.tv_title);
		timeText=(TextView)headerView.findViewById(R.id.tv_time);
		seeCountText=(TextView)headerView.findViewById(R.id.tv_see_count);
		contentText=(TextView)headerView.findViewById(R.id.tv_context);
		zanLayout=(LinearLayout)headerView.findViewById(R.id.ll_zan);
		joinIconLayout=(LinearLayout)headerView.findViewById(R.id.ll_join_icon);
		zanPeopleLayout=(RelativeLayout)headerView.findViewById(R.id.rl_zan_people);
		zanCountText=(TextView)headerView.findViewById(R.id.tv_zan_count);
		commentCountText=(TextView)headerView.findViewById(R.id.tv_comment_count);
		
		// Added as a non-selectable header, so onItemClick positions count it and
		// getItemAtPosition maps them back to adapter items.
		listView.addHeaderView(headerView,null,false);
		headerView.setVisibility(View.GONE);
		
		// Blank 20 dp footer that leaves space below the last comment.
		TextView tempView=new TextView(this);
		tempView.setHeight(DensityUtil.dpToPx(this, 20.0f));
		listView.addFooterView(tempView, null, false);
		
		zanPeopleLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		collectIcon.setOnClickListener(this);
		fadingCollectIcon.setOnClickListener(this);
	}

	private void bindViews() {
		contentView=findViewById(R.id.fl_content);
		commentLayout=(LinearLayout)findViewById(R.id.ll_comment);
		
		atIcon=(ImageView)findViewById(R.id.iv_at);
		atIcon1=(ImageView)findViewById(R.id.iv_at1);
		zanIcon=(ImageView)findViewById(R.id.iv_zan);
		sendIcon=(ImageView)findViewById(R.id.iv_send);
		
		hintText=(TextView)findViewById(R.id.tv_hint);
		commentInputLayout=(RelativeLayout)findViewById(R.id.rl_comment);
		commentEdit=(EditText)findViewById(R.id.et_comment);

		// Both comment bars stay hidden until showDetail picks a mode.
		commentLayout.setVisibility(View.GONE);
		commentInputLayout.setVisibility(View.GONE);
		
		atIcon.setOnClickListener(this);
		atIcon1.setOnClickListener(this);
		zanIcon.setOnClickListener(this);
		sendIcon.setOnClickListener(this);
		hintText.setOnClickListener(this);
		
		commentEdit.addTextChangedListener(new ReplyLengthWatcher(this));
		// Layout changes of the content view are how onLayoutChange detects the soft keyboard.
		contentView.addOnLayoutChangeListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode: result 1 carries the picked user's id and name.
		switch(resultCode){
		case 1:
			Bundle userBundle = data.getExtras();
			if(userBundle != null){
				String uid = userBundle.getString(ID_KEY);
				String name = userBundle.getString("name");
				// A user already picked is ignored. Otherwise "@" plus the name is put in front of
				// the current text with no separator, and the cursor moves to the end.
				if(!isAtUser(uid)){
					SnsAttentionBean user=new SnsAttentionBean();
					user.id=uid;
					user.name=name;
					atUsers.add(user);
					
					setCommentMode(1);
					
					String newReply = "@" + name + commentEdit.getText().toString();
					commentEdit.setText(newReply);
					commentEdit.setSelection(newReply.length());
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Linear scan of atUsers comparing ids.
	 */
	private boolean isAtUser(String uid) {
		boolean rv=false;
		for(SnsAttentionBean user : atUsers){
			if(user.id.equals(uid)){
				rv=true;
				break;
			}
		}
		return rv;
	}

	/**
	 * Cancels the kept detail request before finishing; the back key also goes through here.
	 */
	private void goFinish(){
		if(httpRequest!=null){
			httpRequest.cancel();
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		goFinish();
	}
	
	private void initScrollListener() {
		titleLabel.setText("每日精选");
		scrollController.setListener(new TitleAlphaListener(this));
	}
	
	float alpha=1.0f;
	/**
	 * Only offsets from 1 to 229 change alpha, which falls linearly to transparent, e.g. top 115
	 * gives (230-115)/230 = 0.5. Zero, negative values and 230 or more leave alpha as it is.
	 */
	private void updateAlpha(int top){
		if(top>0){
			if(top<230){
				alpha=(230.0f-top)/230.0f;
				String temp=Integer.toHexString(top);
				if(temp.length()==1){
					temp="0"+temp;
				}
			}
		}
	}

	/**
	 * Mode 0 shows the collapsed comment bar; mode 1 shows the input, focuses it and opens the
	 * keyboard. Other values change nothing.
	 */
	private void setCommentMode(int mode) {
		switch (mode) {
		case 0:
			commentLayout.setVisibility(View.VISIBLE);
			commentInputLayout.setVisibility(View.GONE);
			break;
		case 1:
			commentLayout.setVisibility(View.GONE);
			commentInputLayout.setVisibility(View.VISIBLE);
			commentEdit.requestFocus();
			DensityUtil.showSoftKeyboard(this);
			break;
		}
	}
	
	private void setCommentCount(String commentNum) {
		commentCountText.setText("评论(" + commentNum + ")");
	}
	
	private void setZanCount(String zanNum) {
		zanCountText.setText("赞(" + zanNum + ")");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dairy_detail);
		
		initScreenSize();
		initViews();
	
		// Views are already bound here, so finishing on missing extras still leaves a built
		// layout; without extras nothing is requested.
		bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
		}else{
			newsId=bundle.getString(ID_KEY);
			loadDairyDetail();
		}
	}
	
	
	private void showWaitDialog(String hint){
		waitDialog=WaitDialogUtil.showWaitDialog(this, hint, null, true, null);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each action has paired ids where it appears in two bars, so both at icons open the
		// picker and both collect icons toggle.
		switch(v.getId()){
		case R.id.iv_back:
			goFinish();
			break;
		case R.id.iv_at:
		case R.id.iv_at1:
			openAtUser();
			break;
		case R.id.tv_hint:
			setCommentMode(1);
			break;
		case R.id.iv_zan:
			praise();
			break;
		case R.id.iv_send:
			sendComment();// 发送评论
			break;
		case R.id.iv_collect:
		case R.id.iv_collect1:
			toggleCollect();
			break;
		case R.id.rl_zan_people:
			IntentNavigator.openPraiseUser(this, newsId, "点赞用户", 0, 1);
			break;
		}
	}
	
	/**
	 * Needs a login. Otherwise the like icon is disabled when the request is sent, so repeated
	 * taps send no more.
	 */
	private void praise() {
		if(!loggedIn){
			UserSession.getInstance().requireLogin(this);
		}else{
			zanIcon.setEnabled(false);
			Map<String, String> param=RequestParams.create();
			param.put("newId", newsId);
			new HttpRequest.RequestBuilder()
					.url(ApiUrls.PRAISE).params(param)
					.header("sessionid", UserSession.getInstance().getSessionId())
					.callback(new PraiseResultCallback(this, this));
		}
	}

	/**
	 * Text that is empty after trimming is rejected with a toast. updateSelectedUsers must run
	 * before removeAtNames and toAnswerId, since both read the lists it rebuilds. toAnswerId is a
	 * JSON array of ids, e.g. ["12","7"], or empty.
	 */
	private void sendComment() {
		if(!loggedIn){
			UserSession.getInstance().requireLogin(this);
		}else{
			String text = commentEdit.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				showToast("未写任何评论哦~~~");
			}else{
				showWaitDialog("发送中...");
				updateSelectedUsers(text);
				Map<String, String> param = RequestParams.create();
				param.put("comment", removeAtNames(text) + "");
				param.put("answerId", "");
				param.put("msgId", newsId);
				param.put("toAnswerId", selectedUserIds.size() > 0 ? JSON.toJSONString(selectedUserIds) : "");
				param.put("isOfficial", "1");
				param.put("answeredId", replyTo == null ? "" : replyTo.id);

				new HttpRequest.RequestBuilder()
						.url(ApiUrls.SEND_COMMENT).params(param)
						.header("sessionid", UserSession.getInstance().getSessionId())
						.callback(new CommentSubmitCallback(this, this));
			}
		}
	}

	/**
	 * The "add" value is the opposite of the current state: "0" when collected, "1" when not.
	 */
	private void toggleCollect() {
		if(!loggedIn){
			UserSession.getInstance().requireLogin(this);
		}else{
			if(isCollecting){
				return;
			}
			isCollecting=true;
			showWaitDialog("处理中...");
			Map<String,String> param=RequestParams.create();
			param.put("collectId", newsId+"");
			param.put("type", "2");
			param.put("add", isCollected?"0":"1");
			new HttpRequest.RequestBuilder()
					.url(ApiUrls.COLLECT).params(param)
					.header("sessionid", UserSession.getInstance().getSessionId())
					.callback(new FavoriteCallback(this, this));
		}
	}

	/**去除开头的空格*/
	private void trimLeadingSpaces() {
		// Drops one leading plain space per call and recurses until none is left; tabs and other
		// whitespace stay.
		if(pendingComment.startsWith(" ")){
			pendingComment=pendingComment.substring(1,pendingComment.length());
			trimLeadingSpaces();
		}
	}
	/**删除评论中的@用户昵称*/
	private String removeAtNames(String comment) {
		// With no mentions the text comes back unchanged and pendingComment is untouched.
		// Otherwise each "@name" is removed and the leading spaces are dropped, e.g. "@name
		// great" becomes "great".
		if(selectedUsers.size()==0){
			return comment;
		}
		for(SnsAttentionBean user:selectedUsers){
			comment=comment.replace("@"+user.name, "");
		}
		pendingComment=comment;
		trimLeadingSpaces();
		return pendingComment;
	}
	/**选择@用户信息*/
	private void updateSelectedUsers(String comment) {
		// Both lists are cleared first, so a picked user whose "@name" was deleted from the draft
		// is not sent.
		selectedUsers.clear();
		selectedUserIds.clear();
		for(SnsAttentionBean user:atUsers){
			if(comment.contains("@"+user.name)){
				selectedUsers.add(user);
				selectedUserIds.add(user.id);
			}
		}
	}
	

	@Override
	public void onLayoutChange(View v, int left, int top, int right,int bottom, int oldLeft, int oldTop, int oldRight,int oldBottom) {
		// A shrink of the bottom edge by more than a quarter of the screen height counts as the
		// keyboard opening, and an equal growth as it closing. Zero bottoms are skipped.
		if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > screenHeightQuarter) {
			// 软键盘弹出
		} else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > screenHeightQuarter) {
			// Only an empty draft collapses the bar and drops the reply target, so typed text
			// survives the keyboard hiding.
			if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
				// 软键盘被关闭
				setCommentMode(0);
				commentEdit.setHint("添加评论......");
				replyTo = null;
			}
		}
	}
	
	//点击@
	private void openAtUser() {
		Intent intent=new Intent(this,AtUserActivity.class);
		intent.putExtra(ID_KEY, newsId);
		// Request code 0; onActivityResult acts on result code 1.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(httpRequest!=null){
			httpRequest.cancel();
		}
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The placeholder rows of emptyAdapter are not comments, so taps on them are ignored.
		if(isEmptyShown){
			return;
		}
		SnsCommentBean comment = (SnsCommentBean) listView.getItemAtPosition(position);
		if (comment != null) {
			// Own comments ("1") open the delete menu. Others become the reply target, the hint
			// shows "回复" plus the name and the current text, and the input opens.
			if ("1".equals(comment.isMy)) {
				setCommentMode(0);
				showCommentMenu(null, comment);
			} else {
				String uid = comment.answerId;
				String name = comment.name;
				SnsAttentionBean user=new SnsAttentionBean();
				user.id=uid;
				user.name=name;
				replyTo = user;
				String reply = "回复" + name + commentEdit.getText().toString();
				commentEdit.setHint(reply);
				setCommentMode(1);
			}
		}
	}
	
	/**
	 * Offers a single delete item; v may be null, as when called from onItemClick.
	 */
	public void showCommentMenu(final View v, final SnsCommentBean comment) {
		final String[] items = new String[] {"删除"};
		final ActionSheetDialog dialog = new ActionSheetDialog(this, items,v);
		dialog.isTitleShow(false).show();
		dialog.setOnOperItemClickL(new CommentOperationClickListener(this,comment,dialog));
	}

	/**
	 * Needs a login. The comment is handed to the callback together with its id sent as commentId.
	 */
	void deleteComment(final SnsCommentBean comment) {
		if(!loggedIn){
			UserSession.getInstance().requireLogin(this);
		}else{
			showWaitDialog("处理中...");
			Map<String, String> param=RequestParams.create();
			param.put("commentId", comment.id);
			new HttpRequest.RequestBuilder()
					.url(ApiUrls.DELETE_COMMENT).params(param)
					.header("sessionid", UserSession.getInstance().getSessionId())
					.callback(new CommentDeleteCallback(this,this,comment));
		}
	}
	
	
	/**
	 * A null content becomes a placeholder. Only text that contains a closing paragraph tag is
	 * parsed as HTML and reduced to plain text; other strings are shown as they are.
	 */
	private String formatContent(String content) {
		if(content==null){
			content="暂无详情";
		}else{
			if(content.contains("</p>")){
				content=Html.fromHtml(content).toString();
			}
		}
		return content;
	}
}
