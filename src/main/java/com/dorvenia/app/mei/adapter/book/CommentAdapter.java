/*
 * Binds each comment to a row with avatar, name, stars, spend, date, linked text, a reply count, a
 * "useful" button and a thumbnail grid; getView fills the row with bindViews, then bindImages. A
 * tap on the reply count runs toggleChildComments through ToggleChildCommentsListener, which fills
 * a nested list with a CommentReplyAdapter and flips its visibility. A tap on "useful" reports the
 * view and position to the PraiseClickListener. A tap on a thumbnail opens the full-size image
 * list through ImagePreviewClickListener. The image options and thumbnail width are worked out
 * once in the constructor and shared by every row's grid.
 */
package com.dorvenia.app.mei.adapter.book;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.bannersamples.utils.ViewFindUtils;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.adapter.base.BaseListAdapter;
import com.dorvenia.app.mei.entity.CommentBean;
import com.dorvenia.app.mei.entity.MyNodeCommentsBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.LinkifyHelper;
import com.dorvenia.app.mei.util.RatingStarUtil;
import com.dorvenia.app.mei.view.CustomListView;
import com.dorvenia.app.mei.widget.InnGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表adapter
 *
 */
public class CommentAdapter extends BaseListAdapter<CommentBean> {
	public interface PraiseClickListener {

		public void onPraiseClick(View view, int position);
	}

	/**
	 * PraiseClickHandler reads this at tap time, so it must be set before the first "useful" tap.
	 */
	PraiseClickListener praiseListener;

	private DisplayImageOptions imageOptions;

	/**
	 * Holds only the grid adapter of the row bound most recently; each bind with images replaces
	 * it.
	 */
	private ImageGridAdapter imageAdapter;

	/**
	 * Side length in pixels of each thumbnail cell, passed to ImageGridAdapter.
	 */
	private int itemWidth;

	public CommentAdapter(Context context, List<CommentBean> items) {
		super(context, items);
		initConfig();
	}

	private void initConfig() {
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_image_loading)
				.showImageForEmptyUri(R.drawable.bg_image_loading)
				.showImageOnFail(R.drawable.bg_image_loading)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new SimpleBitmapDisplayer()).build();

		// context must be an Activity, because it is cast to reach the window manager.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// The screen width minus 45dp is split into three columns. For a 1080 px screen where 45dp
		// converts to 135 px: (1080 - 135) / 3 = 315 px per cell.
		itemWidth = (int) ((dm.widthPixels - DensityUtil.dp2px(context, 45f)) / 3);
	}

	private void bindImages(View convertView, CommentBean bean) {
		InnGridView imgGv = (InnGridView) ViewFindUtils.hold(convertView,
				R.id.imgs_grv);
		List<String> images = bean.commentSmallImage;

		// A null or empty list hides the grid, so a reused row never keeps another comment's
		// thumbnails.
		if (images != null && images.size() > 0) {
			imgGv.setVisibility(View.VISIBLE);
			imageAdapter = new ImageGridAdapter(context, images, imageOptions,
					itemWidth);
			imgGv.setAdapter(imageAdapter);
			// The grid shows the small images, but a tap opens commentImage at the tapped index,
			// so both lists must be in the same order. commentImage must also be an ArrayList, or
			// this cast throws.
			ArrayList<String> imgList = (ArrayList<String>) bean.commentImage;
			imgGv.setOnItemClickListener(new ImagePreviewClickListener(this,
					imgList));
		} else {
			imgGv.setVisibility(View.GONE);
		}
	}

	private void bindViews(final View convertView, final CommentBean bean,
			final int position) {
		ImageView iv = ViewFindUtils.hold(convertView, R.id.iv_customer_icon);
		TextView tv_name = ViewFindUtils.hold(convertView, R.id.tv_name);
		ImageView iv_star1 = ViewFindUtils.hold(convertView, R.id.iv_1);
		ImageView iv_star2 = ViewFindUtils.hold(convertView, R.id.iv_2);
		ImageView iv_star3 = ViewFindUtils.hold(convertView, R.id.iv_3);
		ImageView iv_star4 = ViewFindUtils.hold(convertView, R.id.iv_4);
		ImageView iv_star5 = ViewFindUtils.hold(convertView, R.id.iv_5);
		TextView tv_money = ViewFindUtils.hold(convertView, R.id.tv_consumption);
		TextView tv_date = ViewFindUtils.hold(convertView, R.id.tv_time);
		TextView tv_content = ViewFindUtils.hold(convertView,
				R.id.tv_comment_content);
		TextView tv_commentNum = ViewFindUtils.hold(convertView,
				R.id.tv_comments_num);
		TextView tv_usefullNum = ViewFindUtils.hold(convertView,
				R.id.tv_use_num);
		LinearLayout ll_childList = ViewFindUtils.hold(convertView,
				R.id.ll_child_comments);
		ImageView iv_icon = ViewFindUtils.hold(convertView, R.id.iv_icon);
		CustomListView lv_comment = ViewFindUtils.hold(convertView,
				R.id.lv_child_comment);

		ImageLoader.getInstance().displayImage(
				ApiUrls.imageUrl(bean.headImage), iv,
				ImageOptions.avatarOptions(), null);
		tv_name.setText(bean.name);
		RatingStarUtil.setRatingStars(bean.starScore, iv_star1, iv_star2,
				iv_star3, iv_star4, iv_star5);
		if (!TextUtils.isEmpty(bean.consumption)) {
			tv_money.setVisibility(View.VISIBLE);
			tv_money.setText("消费：￥" + bean.consumption);
		} else {
			tv_money.setVisibility(View.GONE);
		}
		tv_date.setText(bean.created_date);
		// The barber name is put in front as an @mention, and LinkifyHelper gets the barber id
		// together with the full text.
		String text = "@" + bean.barberName + " " + bean.comment;
		tv_content.setText(LinkifyHelper.linkify(context, text, tv_content,
				bean.barber_id));

		/**
		 * 二级评论的实现
		 */
		final List<MyNodeCommentsBean> comments = bean.nodeComments;
		// nodeComments must be non-null here, because its size is read directly just below; only
		// toggleChildComments checks it for null.
		tv_commentNum.setOnClickListener(new ToggleChildCommentsListener(this,
				convertView, bean, iv_icon, ll_childList, lv_comment));
		tv_commentNum.setText("回复" + comments.size());

		/**
		 * “xx有用”
		 */
		if ("1".equals(bean.isPraise)) {
			// An isPraise value of "1" draws the button red; any other value, null included, draws
			// it gray.
			tv_usefullNum.setTextColor(context.getResources().getColor(
					R.color.rede21e));
			tv_usefullNum.setBackgroundResource(R.drawable.red_frame_big_cron);
		} else {
			tv_usefullNum.setTextColor(context.getResources().getColor(
					R.color.gray999));
			tv_usefullNum.setBackgroundResource(R.drawable.gray_frame_big_cron);
		}
		tv_usefullNum.setText("有用" + bean.praiseNum);
		// The listener receives only the tapped view and the row position.
		tv_usefullNum.setOnClickListener(new PraiseClickHandler(this, position));

		/**
		 * 设置回复布局可见性
		 */
		if (comments.size() == 0) {
			// With no replies, the list, the icon and the count are all hidden. With replies, only
			// the count is made visible here; the list's visibility is left to
			// toggleChildComments.
			ll_childList.setVisibility(View.GONE);
			iv_icon.setVisibility(View.GONE);
			tv_commentNum.setVisibility(View.GONE);
		} else {
			tv_commentNum.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * On every tap the nested list is rebuilt with a new CommentReplyAdapter, which carries this
	 * comment's author name and answerId as the reply target. The list and the icon are then
	 * flipped between visible and gone. A null or empty reply list forces both to gone.
	 */
	final void toggleChildComments(View convertView, CommentBean comment,
			ImageView iv_icon, LinearLayout ll_list, CustomListView listView) {
		List<MyNodeCommentsBean> comments = comment.nodeComments;
		String targetName = comment.name;
		String targetAnswerId = comment.answerId;
		if (comments != null && comments.size() > 0) {
			listView.setAdapter(new CommentReplyAdapter(context, comments,
					targetName, targetAnswerId));
			if (ll_list.getVisibility() == View.VISIBLE) {
				ll_list.setVisibility(View.GONE);
				iv_icon.setVisibility(View.GONE);
			} else {
				ll_list.setVisibility(View.VISIBLE);
				iv_icon.setVisibility(View.VISIBLE);
			}
		} else {
			ll_list.setVisibility(View.GONE);
			iv_icon.setVisibility(View.GONE);
		}
	}

	public void setPraiseListener(PraiseClickListener listener) {
		this.praiseListener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_commentlist_item, null);
		}
		final CommentBean bean = items.get(position);
		bindViews(convertView, bean, position);
		bindImages(convertView, bean);
		return convertView;
	}
}
