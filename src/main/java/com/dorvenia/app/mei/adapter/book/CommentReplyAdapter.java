/*
 * Lists the replies under one comment, each shown as a highlighted @name followed by its text, and
 * carries out replying and deleting. showInputPopup opens an input box at the bottom of the screen
 * and raises the keyboard. Its confirm button calls sendReply through ReplyClickListener; when the
 * send succeeds, ReplyCallback appends the reply locally with addComment. showDeletePopup drops a
 * small confirm popup under a row, and confirming runs onDeleteConfirmed, which asks the server to
 * delete the reply by id. removeComment drops local entries whose text matches.
 */
package com.dorvenia.app.mei.adapter.book;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.base.BaseListAdapter;
import com.dorvenia.app.mei.entity.MyNodeCommentsBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.builder.RequestBuilder;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;

import java.util.List;
import java.util.Map;

/**
 * 评论的回复adapter
 *
 */
public class CommentReplyAdapter extends BaseListAdapter<MyNodeCommentsBean> {
	/**
	 * A new Handler is created on every showKeyboard call, bound to the looper of the calling
	 * thread.
	 */
	Handler handler;

	private String targetName = null;// 被回复的评论发布者的名字

	private String targetAnswerId = null;// 被回复的评论者的id

	/**
	 * Both target fields stay null, so any reply sent through an adapter built this way has a null
	 * answerId.
	 */
	public CommentReplyAdapter(Context context, List<MyNodeCommentsBean> items) {
		super(context, items);
	}

	public CommentReplyAdapter(Context context, List<MyNodeCommentsBean> items,
							   String targetName, String targetAnswerId) {
		this(context, items);
		this.targetName = targetName;
		this.targetAnswerId = targetAnswerId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_child_comment_item,
					null);
		}
		TextView tv = ViewFindUtils.hold(convertView, R.id.tv_child_comment);
		final MyNodeCommentsBean replyComment = items.get(position);

		SpannableString spanText = buildMentionSpan(replyComment.name,
				replyComment.comment);

		tv.setText(spanText);

		// 当前评论的id
		String id = replyComment.id;
		// 当前评论的发布者id
		String answerId = replyComment.answerId;
		// 回复的是否是我自己的评论
		String isMy = replyComment.isMy;
		// Each bind creates a fresh listener, which keeps a reused row tied to the reply it shows
		// now, including that reply's text.
		convertView.setOnClickListener(new ReplyRowClickListener(this, id, answerId, isMy, replyComment.comment));
		return convertView;
	}

	/**
	 * 给回复内容加上高亮的@XXXX的效果
	 *
	 * @param replyerName 回复者的名字
	 * @param replyContent 回复的内容
	 * @return SpannableString
	 */
	private SpannableString buildMentionSpan(String replyerName,
			String replyContent) {
		// The two spaces are inside the coloured range. For the name "Li" and the text "hi", the
		// string is "@Li  hi" and red covers its first 5 characters, "@Li  ".
		String mentionText = "@" + replyerName + "  ";
		SpannableString spanText = new SpannableString(mentionText
				+ replyContent);
		// 设置高亮样式
		spanText.setSpan(
				new ForegroundColorSpan(context.getResources().getColor(
						R.color.red963b)), 0, mentionText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanText;
	}

	/**
	 * 展示删除Tips
	 */
	void showDeletePopup(View anchor, String id, String content) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.view_delete_pop_window, null);
		// The fourth argument makes the popup focusable, so it takes focus away from the list
		// while it is shown.
		PopupWindow toolTip = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		((TextView) contentView.findViewById(R.id.tv_ok)).setOnClickListener(new DeleteConfirmListener(this, toolTip, id, content));
		toolTip.setTouchable(true);
		// The interceptor returns false, so touches are not consumed and reach the popup's normal
		// handling.
		toolTip.setTouchInterceptor(new PopupTouchListener(this));
		toolTip.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_toast_show));
		toolTip.showAsDropDown(anchor);
	}

	/**
	 * 点击确定删除
	 *
	 * @param id      要删除的回复id
	 * @param content 要删除的回复内容
	 */
	final void onDeleteConfirmed(String id, String content) {
		// Only the reply id goes to the server, with the stored session id as a header.
		// DeleteReplyCallback receives the reply text instead of the id.
		Map<String, String> params = RequestParams.create();
		params.put("commentId", id);
		new RequestBuilder().url(ApiUrls.DELETE_COMMENT).params(params).header("sessionid", LoginPrefs.getInstance(context).getSessionId()).callback(new DeleteReplyCallback(this, content));
	}

	/**
	 * 给一次弹出的EditText设置弹出系统键盘
	 */
	private void showKeyboard(final EditText et) {
		// Posting with zero delay runs the task after the work already queued on this looper, that
		// is, once the popup has been shown.
		handler = new Handler();
		// 时间是0,点完直接弹出系统键盘
		handler.postDelayed(new KeyboardShowTask(this, et), 0);
	}

	/**
	 * 弹出Toast方法
	 */
	void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 发表评论后添加到本地列表并刷新ListView
	 *
	 * @param comment           评论内容
	 * @param name              评论者的名字
	 */
	void addComment(String comment, String name) {
		// The new entry is given only its text and name; its id and answerId keep the defaults of
		// MyNodeCommentsBean. It is appended to the backing list itself, which is then passed back
		// through setItems.
		List<MyNodeCommentsBean> comments = items;
		MyNodeCommentsBean addCommentBean = new MyNodeCommentsBean();
		addCommentBean.comment = comment;
		addCommentBean.name = name;
		String tempId = addCommentBean.id;// 记录最近回复的评论id
		String tempAnswerId = addCommentBean.answerId;// 记录最近回复的评论发布者id
		comments.add(addCommentBean);
		setItems(comments);
	}

	/**
	 * 发表回复
	 *
	 * @param reply       回复内容
	 * @param msgId       评论信息的id
	 * @param toAnswerId  被评论的评论者id
	 */
	void sendReply(String reply, String msgId, String toAnswerId) {
		LogUtil.info("wplog", "评论内容：" + reply);
		// The id logged and sent as answerId is the target id from the constructor, not the
		// toAnswerId argument.
		LogUtil.info("wplog", "评论者id：" + targetAnswerId);
		LogUtil.info("wplog", "评论信息id：" + msgId);
		LogUtil.info("wplog", "被评论的评论者id：" + toAnswerId);

		String sessionid = LoginPrefs.getInstance(context).getSessionId();
		Map<String, String> params = RequestParams.create();
		params.put("comment", reply);
		params.put("answerId", targetAnswerId);
		params.put("msgId", msgId);
		params.put("toAnswerId", toAnswerId);
		// Every reply sent from here has isOfficial set to "0".
		params.put("isOfficial", "0");
		// ReplyCallback keeps the reply text so that it can append the reply locally on success.
		new RequestBuilder().url(ApiUrls.SEND_COMMENT).params(params).header("sessionid", sessionid).callback(new ReplyCallback(this, reply));
	}

	/**
	 * 删除本地的评论列表中的评论
	 *
	 * @param content 要删除的评论内容
	 */
	void removeComment(String content) {
		List<MyNodeCommentsBean> comments = items;
		// Every entry whose text equals content is removed, not just the first. Stepping i back
		// after a removal checks again the index the next entry has moved into. For [a, b, b] and
		// content b: at i=1 the entry is removed, i drops to 0, and the loop tests index 1 again,
		// catching the second b. The comment of every entry must be non-null.
		for (int i = 0; i < comments.size(); i++) {
			if (comments.get(i).comment.equals(content)) {
				comments.remove(i);
				i--;
			}
		}
		setItems(comments);
	}

	/**
	 * 展示弹窗，让发表新评论
	 *
	 * @param v           任意view
	 * @param msgId       回复的消息id
	 * @param toAnswerId  回复的评论者id
	 */
	public void showInputPopup(View v, String msgId, String toAnswerId) {
		RelativeLayout popInputbox = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_input_pop_window, null);
		// Full width and content height; showAtLocation below anchors it at the bottom centre.
		PopupWindow window = new PopupWindow(popInputbox,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		EditText editText = (EditText) popInputbox.findViewById(R.id.et_input_content);
		editText.setHint("回复评论");
		TextView tv_sure = (TextView) popInputbox.findViewById(R.id.tv_comfirm);

		editText.setFocusable(true);
		tv_sure.setFocusable(true);
		// An empty ColorDrawable background together with outside touch lets a tap outside the box
		// dismiss the popup.
		window.setBackgroundDrawable(new ColorDrawable());
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.AnimationPreview);
		window.update();
		window.setTouchable(true);
		// INPUT_METHOD_NEEDED together with ADJUST_RESIZE keeps the input box above the keyboard
		// instead of underneath it.
		window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		window.setFocusable(true);
		window.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		// 显示第一次弹系统键盘
		showKeyboard(editText);

		// The confirm handler is attached after the popup is shown, and it keeps msgId and
		// toAnswerId for sendReply.
		tv_sure.setOnClickListener(new ReplyClickListener(this, editText, window, msgId, toAnswerId));
	}

}
