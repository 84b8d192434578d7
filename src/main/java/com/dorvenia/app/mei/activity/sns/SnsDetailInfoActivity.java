/*
 * Shows one social post in detail: the author, images, topics and like avatars sit in a list
 * header, the comments are a paged list below it, and a bottom bar switches between an icon row
 * and a comment editor. initData takes the post from application.currentSns, so initViews has to
 * build the right icon, the comment bar, the sizes and the list before initData fills them. Each
 * server action (loading comments, like, collect, delete post, delete comment, send comment) goes
 * through RequestBuilder with a sessionid header and passes its result to a callback object that
 * gets this activity. onLayoutChange detects the soft keyboard from changes in the bottom edge,
 * and ScrollHandler then scrolls to the comment being answered. The @-user lists, replyTarget, the
 * paging fields and the two loading flags are state shared across these methods.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseViewActivity;
import com.dorvenia.app.mei.activity.my.MySnsActivity;
import com.dorvenia.app.mei.adapter.sns.CommentAdapter;
import com.dorvenia.app.mei.adapter.sns.SnsImageGridAdapter;
import com.dorvenia.app.mei.adapter.sns.TopicNullAdapter;
import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.entity.SnsCommentBean;
import com.dorvenia.app.mei.entity.TopticBean;
import com.dorvenia.app.mei.follow.SnsCache;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.http.request.RequestBuilder;
import com.dorvenia.app.mei.util.DateUtil;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.widget.AutoNextLineLinearlayout;
import com.dorvenia.app.mei.widget.InnGridView;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 动态详细信息
 *
 */
public class SnsDetailInfoActivity extends BaseViewActivity implements View.OnLayoutChangeListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private static final int							TYPE_NONE = 1;
	/**
	 * Intent extra key: when its boolean is true, initData opens the comment editor at once
	 * instead of the icon bar.
	 */
	public static final String							TO_COMMENT="toComment";
	/**
	 * Values for ScrollHandler's arg1. onLayoutChange only ever sends TYPE_INPUT_COMMENT, and the
	 * handler scrolls for any arg1 other than TYPE_SHOW_COMMENT.
	 */
	private static final int							TYPE_SHOW_COMMENT = 1;
	private static final int							TYPE_INPUT_COMMENT = 2;
	
	/**
	 * Width of one cell in the three-column image grid, set by computeSizes and passed to
	 * SnsImageGridAdapter.
	 */
	private int											imageCellWidth;									// 图片宽度
	
    Dialog												loadingDialog;
	private View										headerView;
	EditText											commentEditText;									// 评论内容输入框
	private ImageView									userIconView;									// 头像显示
	ListView											listView;										// 评论列表
	private RelativeLayout								zanPeopleLayout;								// 参与人显示区
	CommentAdapter										commentAdapter;
	/**
	 * Author of the comment being answered. Its id is sent as answeredId by sendComment, and it is
	 * cleared when the keyboard hides while the editor is empty.
	 */
	SnsAttentionBean									replyTarget;
	SnsBean												sns;
	private AutoNextLineLinearlayout					topticLayout;									// 话题
	private InnGridView									imageGrid;										// 图片显示
	PullToRefreshListView								refreshListView;
	/**
	 * Width used for a post with exactly one image; imageHeight keeps that image at 0.691 of this
	 * width.
	 */
	private int											imageMaxWidth;									// 单个图片最大显示宽度
	ImageView											rightIconView;									// 右上角的图标
	private RelativeLayout								commentLayout;								
	private int											imageHeight;									
	private ImageView									atIconView;										// @人图标
	RelativeLayout										userInfoLayout;
	private TextView									userNameView;									// 用户名
	private ImageView									editorAtIconView;								// @人图标
	private LinearLayout								itemLayout;
	private TextView									publishTimeView;								// 发布时间显示
	/**
	 * Smallest change in the bottom edge that onLayoutChange treats as the keyboard showing or
	 * hiding, set to a quarter of the screen height.
	 */
	private int											keyboardThreshold;								
	ImageView											zanIconView;									// 点赞图标
	
	private LinearLayout								imagesLayout;									// 图片显示区
	private TextView									userContentView;								// 用户内容显示
	/**
	 * Compared with "1" by isAdmin and onItemLongClick. An admin sees a delete icon instead of the
	 * collect toggle and can open the delete menu on anyone's comment.
	 */
	String												adminFlag;										// 管理员标识
	private ImageView									sendIconView;									// 评论发送图标
	
	private LinearLayout								zanLayout;
	private TextView									zanCountView;
	String												pendingText;
	
	private LinearLayout								joinIconLayout;
	private TextView									commentCountView;
	
	private LinearLayout								commentBarLayout;								// 底部图标栏(点赞，@等)
	private TextView									hintView;										// 内容区显示
	LinearLayout										userContentLayout;								// 用户内容显示区
	/**
	 * The same list object is handed to CommentAdapter in initListView, so it has to be changed in
	 * place and not replaced, or the adapter would keep showing the old list.
	 */
	List<SnsCommentBean>								commentList = new ArrayList<SnsCommentBean>();	// 评论列表
	
	List<SnsAttentionBean>								attentionList = new ArrayList<SnsAttentionBean>();
	/**
	 * Offset sent as "index" when lastId is empty. refreshComments resets it to 0 and
	 * checkLoadMore sets it to the current comment count.
	 */
	private int											commentIndex = 0;
	/**
	 * Guards loadComments so a refresh and a load-more request do not run at the same time.
	 */
	boolean												loadingComments = false;
	/**
	 * When not empty, loadComments pages by this id instead of by commentIndex.
	 */
	String												lastId = "";
	/**
	 * Only the first six entries are drawn, one for each id in imageViewIds.
	 */
	List<String>										praiseUserIcons = new ArrayList<String>();		// 点赞用户头像列表数据
	
	String												commentCount = "0";
	/**
	 * "1" means the post is collected. collectSns then sends add "0", and otherwise add "1".
	 */
	String												collectFlag = "0";
	boolean												refreshing = false;
	/**
	 * Bottom edge of the content layout recorded when the keyboard last appeared; ScrollHandler
	 * uses it to work out the scroll offset.
	 */
	private int											keyboardY = 0;
	TopicNullAdapter									emptyAdapter = new TopicNullAdapter(this,		// 空数据统一提示
																"暂时没有评论哦~\n点击发布一条吧~~");
	private int[]										imageViewIds = new int[] {						// 点赞头像imageView 资源文件id
																R.id.iv_1,R.id.iv_2,R.id.iv_3,R.id.iv_4,R.id.iv_5,R.id.iv_6
																};
	/**
	 * True while the placeholder adapter is installed. Clicks and long clicks are ignored then
	 * because the rows are not comments.
	 */
	private boolean										isEmptyList = true;
	private List<SnsAttentionBean>						atUsers = new ArrayList<SnsAttentionBean>();
	private List<String> 								atUserIds = new ArrayList<String>();
	/**
	 * Working buffer for trimLeadingSpace, which reads and writes this field instead of taking an
	 * argument.
	 */
	private String 										commentText = "";
	/**
	 * Id captured by deleteSns, so that finishWithResult can remove the same post from SnsCache.
	 */
	private String 										shareId = "";
	private ScrollHandler 								messageHandler = new ScrollHandler();			// Handler 消息处理(滚动)
	/**
	 * List position of the comment being answered. 0 makes ScrollHandler scroll to the top
	 * instead.
	 */
	int 												replyPosition = 0;								// 回复作用坐标位置
	
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_sns_detail_info;
	}
	
	@Override
	public String getPageTitle() {
		return "详情";
	}

	@Override
	public void initViews() {
		initRightIcon();
		initCommentBar();
		computeSizes();
		initListView();
		initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode rather than requestCode. Result 1 carries the id and name
		// picked on the @ screen opened by openAtUser.
		switch(resultCode) {
			case 1:
				// @用户列表返回的结果
				Bundle bundle = data.getExtras();
				if(bundle != null) {
					String id = bundle.getString("id");
					String name = bundle.getString("name");
					// Picking a user already in attentionList does nothing, so the same @name is
					// not inserted twice.
					boolean containsAt = containsAttention(id);
					if (!containsAt) {	
						SnsAttentionBean atBean = new SnsAttentionBean();
						atBean.id = id;
						atBean.name = name;
						attentionList.add(atBean);
						switchBottomBar(1);
						// The @name is put in front of the existing text, not at the cursor, and
						// with no space. Picking Ann while the editor holds "hi" gives "@Annhi"
						// with the cursor at 6.
						String insertPart = "@" + name;
						String curContent = commentEditText.getText().toString();
						String fullContent = insertPart + curContent;
						commentEditText.setText(fullContent);
						commentEditText.setSelection(fullContent.length());
					}
				}
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
			case R.id.sns_detail_right_icon:
				// Admins get a delete confirmation; everyone else toggles the collect state.
				if (isAdmin()) {
					showDeleteDialog();
				} else {
					collectSns();
				}
				break;
			case R.id.iv_at:
			case R.id.iv_at1:
				openAtUser();
				break;
			case R.id.tv_hint:
				switchBottomBar(1);
				break;
			case R.id.iv_zan:
				likeSns();
				break;
			case R.id.iv_send:
				sendComment();
				break;
			case R.id.iv_user_icon:
				openPersonalCenter();
				break;
			case R.id.rl_zan_people:
				IntentNavigator.openPraiseUser(this, sns.id, "点赞用户", 0, 0);
				break;
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		if (!isEmptyList) {
			Object selected = listView.getItemAtPosition(position);
			if(selected != null) {
				SnsCommentBean comment = (SnsCommentBean) selected;
				// Tapping your own comment shows the icon bar and the delete menu. Tapping anyone
				// else's sets up a reply: the author becomes replyTarget, the hint changes, and
				// replyPosition is saved so the list can scroll to that row when the keyboard
				// opens.
				if ("1".equals(comment.isMy)) {
					switchBottomBar(0);
					showCommentMenu(null, comment);
				} else {
					String id = comment.answerId;
					String name = comment.name;
					SnsAttentionBean attBean = new SnsAttentionBean();
					attBean.id = id;
					attBean.name = name;
					replyTarget = attBean;
					String  hintText = "回复" + name + commentEditText.getText().toString();
					commentEditText.setHint(hintText);
					replyPosition = position;
					switchBottomBar(1);
				}
			}
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!isEmptyList) {
			// The menu opens only for a logged-in user, on their own comment or, for an admin, on
			// any comment. Returning true consumes the long press, so onItemClick does not also
			// fire.
			if (loggedIn) {
				SnsCommentBean comment = (SnsCommentBean) listView.getItemAtPosition(position);
				if ("1".equals(comment.isMy)) {
					showCommentMenu(null, comment);
				} else {
					if ("1".equals(adminFlag)) {
						showCommentMenu(null, comment);
					}
				}
			}
		}
		return true;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// A drop in the bottom edge larger than keyboardThreshold means the keyboard appeared. On
		// a 1920 px tall screen the threshold is 480, so going from 1800 to 1000 (a drop of 800)
		// counts. The zero checks skip passes with no earlier layout.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
			keyboardY = bottom;
			// The scroll is posted to messageHandler, so it runs after the current layout pass
			// instead of inside it.
			Message inputEvent = new Message();
			inputEvent.what = 1;
			inputEvent.arg1 = TYPE_INPUT_COMMENT;
			messageHandler.sendMessage(inputEvent);
		} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
			if (TextUtils.isEmpty(commentEditText.getText().toString())) {
				// 当输入框为空时顺序如下(键盘隐藏监听)
				switchBottomBar(0);
				commentEditText.setHint("添加评论......");
				replyTarget = null;
				atUsers.clear();
				attentionList.clear();
				atUserIds.clear();
			}
		}
	}

	/**
	 * 右上角图标（收藏或取消收藏或删除）跟显示隐藏
	 */
	final void updateCollectIcon() {
		// initRightIcon leaves the icon GONE, so this call is what first makes it visible.
		rightIconView.setVisibility(View.VISIBLE);
		if (isAdmin()) {
			rightIconView.setImageResource(R.drawable.icon_cancel);
		} else {
			if ("1".equals(collectFlag)) {
				rightIconView.setImageResource(R.drawable.btn_favorites_checked);
			} else {
				rightIconView.setImageResource(R.drawable.btn_favorites_unchecked);
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Formats the publish time again and redraws the comment rows each time the screen becomes
		// visible.
		publishTimeView.setText(formatTime(sns.created_date));
		commentAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 填充动态基本信息(用户内容，用户头像等)
	 */
	private void fillSnsInfo() {
		ImageLoader.getInstance().displayImage(ApiUrls.getImageUrl(sns.headImage), userIconView, ImageOptions.getAvatarOptions(), null);
		userNameView.setText(trimOrEmpty(sns.name));
		// No images hides the area, one image gets a full-width ImageView at imageMaxWidth x
		// imageHeight, and two or more get a three-column grid.
		if(sns.smallImg == null || sns.smallImg.size() == 0) {
			imagesLayout.setVisibility(View.GONE);
		} else if (sns.smallImg.size() == 1) {
			ImageView singleImg = new ImageView(this);
			singleImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			singleImg.setLayoutParams(new ViewGroup.LayoutParams(imageMaxWidth, imageHeight));
			imagesLayout.addView(singleImg);
			imagesLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(ApiUrls.getImageUrl(sns.smallImg.get(0)), singleImg, ImageOptions.getLargeImageOptions(),
					new ImageFallbackListener(this, singleImg));
			// 图片预览
			singleImg.setOnClickListener(new ImagePreviewClickListener(this));
		} else {
			imageGrid = new InnGridView(this);
			imageGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
			imageGrid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			imageGrid.setNumColumns(3);
			imageGrid.setVerticalSpacing(15);
			imageGrid.setHorizontalSpacing(15);
			imageGrid.setPadding(15, 15, 15, 15);
			imageGrid.setBackgroundColor(getResources().getColor(R.color.white));
			imagesLayout.addView(imageGrid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			imagesLayout.setVisibility(View.VISIBLE);
			SnsImageGridAdapter adapter = new SnsImageGridAdapter(this,sns,imageCellWidth);
			imageGrid.setAdapter(adapter);
			imageGrid.setOnItemClickListener(new GridImageClickListener(this));
		}
		final String content = trimOrEmpty(sns.content);
		final List<TopticBean> topticBeans = sns.partInTopic;
		// The content area is hidden only when both the text and the topic list are empty. A
		// non-null but empty topic list leaves topticLayout visible with no children.
		if (TextUtils.isEmpty(content)
				&& (topticBeans == null || topticBeans.size() == 0)) {
			userContentLayout.setVisibility(View.GONE);
		} else {
			userContentLayout.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(content)) {
				userContentView.setVisibility(View.GONE);
			} else {
				userContentView.setVisibility(View.VISIBLE);
				userContentView.setText(content);
			}
			topticLayout.removeAllViews();
			if (topticBeans != null) {
				topticLayout.setVisibility(View.VISIBLE);
				for(TopticBean topticItem : topticBeans) {
					View shellView = View.inflate(this, R.layout.view_toptic_show_name, null);
					TextView topticView = (TextView) shellView.findViewById(R.id.tv_name);
					// Each topic is shown as #title#, and tapping it goes to TopticClickListener.
					topticView.setText("#" + topticItem.title + "#");
					topticView.setOnClickListener(new TopticClickListener(this, topticItem));
					topticLayout.addView(shellView);
				}
			} else {
				topticLayout.setVisibility(View.GONE);
			}
		}
		// Refreshes the like area, the comment count and the like icon after the static content.
		updateZanArea();
		updateCommentList();
		updateLikeIcon();
	}
	
	/**
	 * 该用户是否已点赞标识
	 */
	private void updateLikeIcon() {
		// 没有或者没点赞
		if (TextUtils.isEmpty(sns.isPraise) || !"1".equals(sns.isPraise)) {
			zanIconView.setImageResource(R.drawable.ico_like_unchecked);
		} else {
			zanIconView.setImageResource(R.drawable.ico_like_checked);
		}
	}
	
	/**
	 * 刷新评论列表
	 */
	final void updateCommentList() {
		// Only installs the placeholder when there are no comments. Switching back to
		// commentAdapter is done by refreshAdapter.
		if (commentList.size() == 0) {
			// 显示提示“无评论”
			listView.setAdapter(emptyAdapter);
		}
		setCommentCount(commentCount); 
	}
	
	/**
	 * 点赞数量与该用户头像
	 */
	final void updateZanArea() {
		String zanCount = sns.praiseNum;
		// A like count that is empty or "0" hides both the count row and the avatar row.
		if (TextUtils.isEmpty(zanCount) || "0".equals(zanCount)) {
			zanPeopleLayout.setVisibility(View.GONE);
			joinIconLayout.setVisibility(View.GONE);
		} else {
			zanPeopleLayout.setVisibility(View.VISIBLE);
			joinIconLayout.setVisibility(View.VISIBLE);
			setZanCount(zanCount);
			if (praiseUserIcons != null && praiseUserIcons.size() > 0) {
				int iconSize = praiseUserIcons.size();
				// All six slots are always visited. With 4 icons, slots 0 to 3 load avatars and
				// slots 4 and 5 go INVISIBLE, so the row keeps its width. With more than six
				// icons, the extras are not shown.
				for (int i = 0; i < 6; i++) {
					ImageView icon = (ImageView) joinIconLayout.findViewById(imageViewIds[i]);
					if (i + 1 <= iconSize) {
						String url = praiseUserIcons.get(i);
						icon.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(ApiUrls.getImageUrl(url), icon, ImageOptions.getAvatarOptions(), null);
					} else {
						// 如果没有点赞或不足6人图片显示透明,保证宽度一致
						icon.setVisibility(View.INVISIBLE);
					}
					// Every slot, including the invisible ones, gets the listener that opens the
					// like list.
					icon.setOnClickListener(new PraiseUsersClickListener(this));
				}
			} else {
				joinIconLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 切换底部显示区域（显示隐藏，显示点赞等图标或输入评论内容）
	 * @param type	0 显示图标栏，1 输入评论内容
	 */
	void switchBottomBar(int type) {
		// Type 0 shows the icon row and type 1 shows the editor; any other value changes nothing.
		switch(type) {
			case 0:
				// 点赞，评论等相关图标显示区
				commentBarLayout.setVisibility(View.VISIBLE);
				// 编辑评论内容，@，占位显示区
				commentLayout.setVisibility(View.GONE);
				break;
			case 1:
				commentBarLayout.setVisibility(View.GONE);
				commentLayout.setVisibility(View.VISIBLE);
				// Focusing the editor and showing the soft keyboard causes a layout change, which
				// onLayoutChange sees as the keyboard appearing.
				commentEditText.requestFocus();
				DensityUtil.showSoftInput(this);
				break;
		}
	}
	
	/**
	 * 刷新点赞人数
	 */
	private void setZanCount(String zanCount) {
		zanCountView.setText("点赞的人(" + zanCount + ")");
	}
	
	/**
	 * 刷新评论人数
	 */
	final void setCommentCount(String commentCount) {
		commentCountView.setText("评论(" + commentCount + ")");
	}
	
	/**
	 * 对于atUsers中所有的用户名，将相应的@name移除掉
	 */
	private String removeAtNames(String content) {
		// Removes every "@name" of the users in atUsers and then any leading spaces. For example,
		// "@Ann hello" with Ann selected becomes " hello" and then "hello". An empty atUsers
		// returns the text unchanged without trimming.
		if (atUsers.size() == 0) {
			return content;
		}
		String output = content;
		for(SnsAttentionBean at : atUsers) {
			String name = at.name;
			String nameWithoutAt = "@" + name;
			output = output.replace(nameWithoutAt, "");
		}
		commentText = output;
		trimLeadingSpace();
		output = commentText;
		return output;
	}
	
	/**
	 * 初始化底部评论编辑栏
	 */
	private void initCommentBar() {
		commentBarLayout = (LinearLayout) findViewById(R.id.ll_comment);
		atIconView = (ImageView) findViewById(R.id.iv_at);
		editorAtIconView = (ImageView) findViewById(R.id.iv_at1);
		zanIconView = (ImageView) findViewById(R.id.iv_zan);
		sendIconView = (ImageView) findViewById(R.id.iv_send);
		hintView = (TextView) findViewById(R.id.tv_hint);
		commentLayout = (RelativeLayout) findViewById(R.id.rl_comment);
		commentEditText = (EditText) findViewById(R.id.et_comment);
		atIconView.setOnClickListener(this);
		editorAtIconView.setOnClickListener(this);
		zanIconView.setOnClickListener(this);
		sendIconView.setOnClickListener(this);
		hintView.setOnClickListener(this);
		commentEditText.addTextChangedListener(new LengthLimitWatcher(this));
		// 为整个视图加入layout变化监听事件
		contentLayout.addOnLayoutChangeListener(this);
	}
	
	
	/**
	 * 初始化刷新视图
	 */
	private void initListView() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.ptl_sns_detail);
		listView = (ListView) refreshListView.getRefreshableView();
		// With TRANSCRIPT_MODE_NORMAL the list scrolls to new items only when its last row is
		// already on screen.
		listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// 设置header(详细内容)
		initHeader();
		refreshListView.setOnRefreshListener(new DetailRefreshListener(this));
		refreshListView.setOnLastItemVisibleListener(new DetailLoadMoreListener(this));
		commentAdapter = new CommentAdapter(this, commentList);
		listView.setAdapter(commentAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}
	
	/**
	 * 初始化分享详细内容（header）部分
	 */
	private void initHeader() {
		headerView = getLayoutInflater().inflate(R.layout.sns_detail_header, null);
		itemLayout = (LinearLayout) headerView.findViewById(R.id.ll_item);
		imagesLayout = (LinearLayout) headerView.findViewById(R.id.ll_images);
		zanLayout = (LinearLayout) headerView.findViewById(R.id.ll_zan);
		joinIconLayout = (LinearLayout) headerView.findViewById(R.id.ll_join_icon);
		zanPeopleLayout = (RelativeLayout) headerView.findViewById(R.id.rl_zan_people);
		userIconView = (ImageView) headerView.findViewById(R.id.iv_user_icon);
		userNameView = (TextView) headerView.findViewById(R.id.tv_usr_name);
		publishTimeView = (TextView) headerView.findViewById(R.id.tv_publish_time);
		userContentView = (TextView) headerView.findViewById(R.id.tv_user_content);
		zanCountView = (TextView) headerView.findViewById(R.id.tv_zan_count);
		commentCountView = (TextView) headerView.findViewById(R.id.tv_comment_count);
		topticLayout = (AutoNextLineLinearlayout) headerView.findViewById(R.id.ll_toptic_item);
		userContentLayout = (LinearLayout) headerView.findViewById(R.id.ll_user_content);
		userInfoLayout = (RelativeLayout) headerView.findViewById(R.id.rl_user_info);
		userIconView.setOnClickListener(this);
		zanPeopleLayout.setOnClickListener(this);
		// Passing false makes the header and the 20 dp spacer footer unselectable, so item clicks
		// only come from comment rows.
		listView.addHeaderView(headerView, null, false);
		TextView bottom = new TextView(this);
		bottom.setHeight(DensityUtil.dp2px(this, 20.0F));
		listView.addFooterView(bottom, null, false);
	}
	 
	/**
	 * 得到评论文字，将头部的空格剪掉
	 */
	private void trimLeadingSpace() {
		// Removes one leading space per call and calls itself again until the text no longer
		// starts with a space; other whitespace is kept.
		if (commentText.startsWith(" ")) {
			commentText = commentText.substring(1,commentText.length());
			trimLeadingSpace();
		}
	}
	
	/**
	 * 加载评论列表
	 */
	private void loadComments() {
		// While loadingComments is true, further calls do nothing, so refresh and load-more
		// requests cannot overlap.
		if (!loadingComments) {
			loadingComments = true;
			Map<String, String> params = RequestParams.create();
			params.put("isOfficial", "0");
			params.put("msgId", sns.id);
			// The first page sends index "0". Later pages send lastId if one is set, and otherwise
			// the current comment count as index.
			if (TextUtils.isEmpty(lastId)) {
				params.put("index", commentIndex + "");
			} else {
				params.put("lastId", lastId);
			}
			new RequestBuilder()
				.url(ApiUrls.COMMENT_LIST)
				.params(params)
				.addHeader("sessionid", UserSession.getInstance().getSessionId())
				.execute(new CommentsCallback(this,this));
		}
	}
	
	private String formatTime(String createTime) {
		return DateUtil.friendlyTime(createTime);
	}
	
	/**
	 * 收藏该分享，调用api为ApiUrls.COLLECT
	 */
	private void collectSns() {
		if (!loggedIn) {
			UserSession.getInstance().requireLogin(this);
		} else {
			showLoading("处理中...");
			Map<String, String> params = RequestParams.create();
			params.put("collectId", sns.id + "");
			params.put("type", "6");
			// The add flag is the opposite of the current state: a collected post sends "0" and an
			// uncollected one sends "1".
			params.put("add", "1".equals(collectFlag) ? "0" : "1");
			new RequestBuilder()
				.url(ApiUrls.COLLECT)
				.params(params)
				.addHeader("sessionid", UserSession.getInstance().getSessionId())
				.execute(new CollectToggleCallback(this,this));
		}
	}
	
	/**
	 * 展示要显示的数据
	 */
	private void initData() {
		// The post is read from a shared application field rather than from the intent. If it is
		// null the screen closes without building any content.
		sns = application.currentSns;
		if (sns == null) {
			finish();
		} else {
			fillSnsInfo();
			loadComments();
			Bundle args = getIntent().getExtras();
			if (null != args && args.getBoolean(TO_COMMENT)) {
				switchBottomBar(1);
			} else {
				switchBottomBar(0);
			}
		}
	}
	
	/**
	 * 底部菜单操作
	 */
	public void showCommentMenu(View view,final SnsCommentBean comment) {
		// The menu has a single delete item; CommentActionListener handles the choice and gets
		// both the comment and the dialog.
		String[] operationItems = { "删除" };
		final ActionSheetDialog operDialog = new ActionSheetDialog(this, operationItems, view);
		operDialog.isTitleShow(false).show();
		operDialog.setOnOperItemClickL(new CommentActionListener(this, comment, operDialog));
	}
	
	/**
	 * 结束浏览
	 */
	final void finishWithResult() {
		// Removes the deleted post from the cache, sends the my-info broadcast, and returns result
		// code 1007 with isNeedUpdate set to true.
		SnsCache.getInstance().removeSnsById(shareId);
		IntentNavigator.sendMyInfoBroadcast(this);
		Intent data = new Intent();
		data.putExtra("isNeedUpdate", true);
		setResult(1007, data);
		finish();
	}
	
	/**
	 * 是否管理员权限
	 */
	private boolean isAdmin() {
		if (adminFlag != null && "1".equals(adminFlag)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 更新缓存中的该动态
	 */
	final void cacheSns() {
		SnsCache.getInstance().updateSns(sns);
	}
	
	@Override
	public void onLoginRequired() {
		super.onLoginRequired();
	}
	
	@Override
	public void onLoginStateChanged(boolean isLoggedIn) {
		super.onLoginStateChanged(isLoggedIn);
		// After a login, comments are reloaded from the first page.
		if (isLoggedIn) {
			refreshComments();
		}
	}
	
	/**
	 * 删除确认对话框
	 */
	private void showDeleteDialog() {
		final MaterialDialog dialog = new MaterialDialog(this);
		dialog.setTitle("删除提醒");
		dialog.content("确认删除该条记录?");
		dialog.btnText("确定","取消");
		// Only the confirm button has a listener. It goes to ConfirmDialogListener, which gets the
		// dialog as well.
		dialog.setOnBtnClickL(new ConfirmDialogListener(this,dialog),null);
		dialog.show();
	}
	
	/**
	 * 删除该动态，使用api接口为 ApiUrls.DELETE_SHARES
	 */
	final void deleteSns() {
		if (!loggedIn) {
			UserSession.getInstance().requireLogin(this);
		} else {
			showLoading("处理中...");
			// The like icon is disabled while the delete request is in progress.
			zanIconView.setEnabled(false);
			Map<String, String> params = RequestParams.create();
			shareId = sns.id;
			// shareIds is sent as JSON array text holding one id, for example ["42"].
			params.put("shareIds", "[\"" + shareId + "\"]");
			new RequestBuilder()
				.url(ApiUrls.DELETE_SHARES)
				.params(params)
				.addHeader("sessionid", UserSession.getInstance().getSessionId())
				.execute(new ReloadDetailCallback(this,this));
		}
	}
	
	/**
	 * 点赞请求
	 */
	private void likeSns() {
		if (!loggedIn) {
			UserSession.getInstance().requireLogin(this);
		} else {
			// The like icon stays disabled until PraiseCallback is reached, which stops repeated
			// like requests.
			zanIconView.setEnabled(false);
			Map<String, String> params = RequestParams.create();
			params.put("shareId", sns.id + "");
			new RequestBuilder()
				.url(ApiUrls.PRAISE)
				.params(params)
				.addHeader("sessionid", UserSession.getInstance().getSessionId())
				.execute(new PraiseCallback(this,this));
		}
	}
	
	/**
	 * 删除该评论，使用api接口为 ApiUrls.DELETE_COMMENT
	 */
	void deleteComment(SnsCommentBean comment) {
		if (!loggedIn) {
			UserSession.getInstance().requireLogin(this);
		} else {
			showLoading("处理中...");
			String commentId = comment.id;
			Map<String, String> params = RequestParams.create();
			params.put("commentId", commentId);
			new RequestBuilder()
				.url(ApiUrls.DELETE_COMMENT)
				.params(params)
				.addHeader("sessionid", UserSession.getInstance().getSessionId())
				.execute(new DeleteCommentCallback(this,this,comment));
		}
	}
	
	/**
	 * 打开@用户选择列表
	 */
	private void openAtUser() {
		Intent atUser = new Intent(this, AtUserActivity.class);
		atUser.putExtra("id", sns.id);
		// Uses request code 0; the picked user arrives in onActivityResult as resultCode 1.
		startActivityForResult(atUser, 0);
	}
	
	/**
	 * 用户的个人中心
	 */
	private void openPersonalCenter() {
		// Opens the author's page only when the static flag on MySnsActivity allows it.
		if (MySnsActivity.canOpenPersonalCenter) {
			Intent userInfo = new Intent(this,PersonalCenterActivity.class);
			userInfo.putExtra("id", sns.customerId);
			startActivity(userInfo);
		}
	}
	
	/**
	 * 根据用户id，判断该用户是否已@该用户
	 * @param userId	用户id
	 */
	private boolean containsAttention(String userId) {
		for (SnsAttentionBean at : attentionList) {
			if (at.id.equals(userId)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 对于字符串，如果为null返回空字符串，否则去掉头尾空格
	 */
	private String trimOrEmpty(String content) {
		if (TextUtils.isEmpty(content)) {
			return "";
		} else {
			return content.trim();
		}
	}
	
	/**
	 * 当前输入评论中可能会含有许多@人名，将相应用户id放入列表中
	 */
	private void collectAtUsers(String commentText) {
		// Rebuilds atUsers and atUserIds from scratch, keeping only the picked users whose "@name"
		// still appears in the text.
		atUsers.clear();
		atUserIds.clear();
		for (SnsAttentionBean at : attentionList) {
			if (commentText.contains("@"+at.name)) {
				atUsers.add(at);
				atUserIds.add(at.id);
			}
		}
	}
	
	/**
	 * 向服务器发送评论
	 */
	private void sendComment() {
		if (!loggedIn) {
			UserSession.getInstance().requireLogin(this);
		} else {
			String trimedStr = commentEditText.getText().toString().trim();
			if (TextUtils.isEmpty(trimedStr)) {
				showToast("未写任何评论哦~~~");
			} else {
				showLoading("发送中...");
				// collectAtUsers has to run before removeAtNames, which reads atUsers. "@Ann nice"
				// with Ann picked sends comment "nice" and toAnswerId as a JSON array of Ann's id.
				collectAtUsers(trimedStr);
				String content = removeAtNames(trimedStr);
				Map<String, String> params = RequestParams.create();
				params.put("comment", content + "");
				params.put("answerId", "");
				params.put("msgId", sns.id);
				// Sent as a JSON array string of ids, or as an empty string when nobody is
				// mentioned.
				params.put("toAnswerId", atUserIds.size() > 0 ? JSON.toJSONString(atUserIds) : "");
				params.put("isOfficial", "0");
				params.put("answeredId", replyTarget == null ? "" : replyTarget.id);
				new RequestBuilder()
					.url(ApiUrls.SEND_COMMENT)
					.params(params)
					.addHeader("sessionid", UserSession.getInstance().getSessionId())
					.execute(new CommentSendCallback(this,this));
			}
		}
	}
	
	/**
	 * 初始化计算所有图片显示大小(跟屏幕大小有关，合理布局)
	 */
	private void computeSizes() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// On a 1080 px wide screen at density 3, 22 dp is 66 px, so a cell is (1080 - 66 - 30) / 3
		// = 328. imageMaxWidth becomes 1014 and imageHeight becomes (int)(1014 * 0.691) = 700.
		imageCellWidth = (outMetrics.widthPixels - DensityUtil.dp2px(this, 22.0F) - 30) / 3;
		keyboardThreshold = outMetrics.heightPixels / 4;
		imageMaxWidth = outMetrics.widthPixels - DensityUtil.dp2px(this, 22.0F);
		imageHeight = (int) (imageMaxWidth * 0.691);
	}
	
	/**
	 * 初始化右上角图标
	 */
	private void initRightIcon() {
		// The icon is created in code and added to the base class's moreLayout. It stays hidden
		// until updateCollectIcon runs.
		rightIconView = new ImageView(this);
		rightIconView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		int padding = DensityUtil.dp2px(this, 15.0F);
		rightIconView.setPadding(padding, 10, padding, 10);
		rightIconView.setId(R.id.sns_detail_right_icon);
		rightIconView.setOnClickListener(this);
		rightIconView.setVisibility(View.GONE);
		moreLayout.addView(rightIconView);
	}
	
	/**
	 * 展示进度条
	 */
	private void showLoading(String hintText) {
		loadingDialog = WaitDialogUtil.showWaitDialog(this, hintText, null, false, null);
	}
	
	public static View getChildViewAt(AdapterView aView, int position) {
        // Turns an adapter position into an index among the visible children. With the first
        // visible position at 5, position 7 gives child 2; a position off screen returns null.
        final int offset = position - aView.getFirstVisiblePosition();
        if ((offset < 0 || offset >= aView.getChildCount())) {
            return null;
        }
        return aView.getChildAt(offset);
    }
	
	/**
	 * 将ListView滚动到指定位置，向上（高度为0）或者向下
	 * @param view				滚动的View
	 * @param position			滚动的位置
	 * @param headerHeight		将要显示在头部的坐标值
	 */
	private void scrollListTo(final AbsListView view, final int position, final int headerHeight) {
		View targetView = getChildViewAt(view, position);
		// 如果已经显示到位或者位置为头，滚动至顶部
		if (targetView != null && (targetView.getTop() == 0 || (targetView.getTop() > 0 && !view.canScrollVertically(1))) || headerHeight == 0) {
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					listView.smoothScrollToPosition(0);
				}
			});
		} else {
			new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					view.smoothScrollToPositionFromTop(position, headerHeight);
				}
			});
		}
	}
	
	/**
	 * 重新刷新评论列表
	 */
	final void refreshComments() {
		// The refreshing flag stops a second refresh from starting; paging restarts at index 0
		// with no lastId.
		if (!refreshing) {
			refreshing = true;
			commentIndex = 0;
			lastId = "";
			loadComments();
		}
	}
	
	/**
	 * 检测有无加载更多评论
	 */
	final void checkLoadMore() {
		// More comments load only when at least 10 are already held. With 12 comments it sends
		// index 12 (when lastId is empty); with 7 it sends nothing.
		commentIndex = commentList.size();
		if (commentIndex > 9) {
			loadComments();
		}
	}
	
	/**
	 * 刷新评论Adapter
	 */
	final void refreshAdapter() {
		// Switches between the placeholder and commentAdapter only when the list changes between
		// empty and non-empty; otherwise it just notifies commentAdapter.
		if (commentList.size() == 0) {
			isEmptyList = true;
			listView.setAdapter(emptyAdapter);
		} else {
			if (isEmptyList) {
				// 为空列表时
				isEmptyList = false;
				listView.setAdapter(commentAdapter);
			} else {
				commentAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Created as a field initializer, so it is bound to the thread that builds the activity, and
	 * its scrolls run there.
	 */
	class ScrollHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (msg.arg1 != TYPE_SHOW_COMMENT) {
						// Position 0 scrolls to the top. Otherwise the row is placed just above
						// the bottom bars: with keyboardY 1000 and bar heights 0 and 150, the
						// offset is 850. The + 1 moves the target one row past the saved position.
						if (replyPosition == 0) {
							scrollListTo(listView,
									replyPosition + 1, 0);
						} else {
							int bottomHeight = keyboardY - commentBarLayout.getHeight()
									- commentLayout.getHeight();
							scrollListTo(listView,
									replyPosition + 1, bottomHeight);
						}
					} 
					break;
			}
			super.handleMessage(msg);
		}
	}
}
