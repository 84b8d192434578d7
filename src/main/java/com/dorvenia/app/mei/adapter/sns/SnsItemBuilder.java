/*
 * Builds one post row from view_sns_item and gathers its child views into a SnsViewHolder. The
 * constructor only looks up the views. getHolder copies them into the holder, lets a subclass add
 * its own through onBindViews, and stores the holder as the root view's tag, which SnsAdapter
 * reads back when the view is recycled. getHolder therefore has to be called after construction
 * and before the view is reused.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.widget.AutoNextLineLinearlayout;

public class SnsItemBuilder {
	protected View rootView;
	protected LinearLayout itemLayout, imagesLayout;
	protected LinearLayout likeLayout, commentLayout;
	protected ImageView avatar, likeIcon, commentIcon;
	protected TextView nameView, followView, contentView;
	protected TextView likeCount, commentCount;
	private LinearLayout userContentLayout;
	protected AutoNextLineLinearlayout topicLayout;

	public SnsItemBuilder(Activity activity) {
		rootView = View.inflate(activity, R.layout.view_sns_item, null);
		itemLayout = (LinearLayout) rootView.findViewById(R.id.ll_item);
		imagesLayout = (LinearLayout) rootView.findViewById(R.id.ll_images);
		likeLayout = (LinearLayout) rootView.findViewById(R.id.ll_zan);
		commentLayout = (LinearLayout) rootView.findViewById(R.id.ll_comment);
		userContentLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_user_content);
		topicLayout = (AutoNextLineLinearlayout) rootView
				.findViewById(R.id.ll_toptic_item);


		avatar = (ImageView) rootView.findViewById(R.id.iv_user_icon);
		followView = (TextView) rootView.findViewById(R.id.tv_use_fouces);
		likeIcon = (ImageView) rootView.findViewById(R.id.iv_zan);
		commentIcon = (ImageView) rootView.findViewById(R.id.iv_comment);
		nameView = (TextView) rootView.findViewById(R.id.tv_usr_name);
		contentView = (TextView) rootView.findViewById(R.id.tv_user_content);
		likeCount = (TextView) rootView.findViewById(R.id.tv_zan_count);
		commentCount = (TextView) rootView.findViewById(R.id.tv_comment_count);
	}

	/**
	 * Field initializers run before the constructor body, so createHolder, possibly a subclass
	 * override, runs before any view is found and before the subclass's own fields are
	 * initialised.
	 */
	protected SnsViewHolder holder = createHolder();

	private void bindHolder() {
		holder.itemLayout = itemLayout;
		holder.imagesLayout = imagesLayout;
		holder.likeLayout = likeLayout;
		holder.commentLayout = commentLayout;
		holder.userContentLayout = userContentLayout;
		holder.topicLayout = topicLayout;

		holder.avatar = avatar;
		holder.followView = followView;
		holder.likeIcon = likeIcon;
		holder.commentIcon = commentIcon;
		holder.nameView = nameView;
		holder.contentView = contentView;
		holder.likeCount = likeCount;
		holder.commentCount = commentCount;

		onBindViews();
	}

	/**
	 * Hook for subclasses, called at the end of bindHolder after the shared views are in the
	 * holder.
	 */
	protected void onBindViews() {
	}
	
	public View getRootView() {
		return rootView;
	}

	protected SnsViewHolder createHolder() {
		return new SnsViewHolder();
	}

	/**
	 * Repeated calls copy the same views into the same holder again, so the result does not
	 * change.
	 */
	public SnsViewHolder getHolder() {
		bindHolder();
		rootView.setTag(holder);
		return holder;
	}
}
