/*
 * Feeds a list view with one row per SnsAttentionBean, showing an avatar, a name, a follow-state
 * button and up to four square thumbnails. The constructor fixes one thumbnail size from the
 * screen width before any row is built. getView reuses inflated rows through an
 * AttentionViewHolder stored as the view tag. Each bind attaches fresh listeners that carry that
 * row's bean, so follow results write back into the bean and taps open the customer's personal
 * center.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.follow.FollowButtons;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AttentionListAdapter extends BaseAdapter {

	/**
	 * Package-visible so the click listeners in this package can use it as their navigation
	 * context.
	 */
	Activity activity;
	private int imageSize;
	/**
	 * Kept by reference; getCount and getView read it directly, so a caller that changes the list
	 * must notify the adapter.
	 */
	private List<SnsAttentionBean> attentions;
	private DisplayImageOptions displayOptions;

	public AttentionListAdapter(Activity activity, List<SnsAttentionBean> attentions) {
		super();
		this.activity = activity;
		this.attentions = attentions;
		// Both must run before any getView; computeImageSize needs activity, which is already set
		// above.
		initDisplayOptions();
		computeImageSize();
	}

	/**
	 * Reads the default display's pixel width and splits what remains after a 51 dp margin into
	 * four equal thumbnail sides. Example: at 1080 px wide, if dipToPx returns 153, the result is
	 * (1080 - 153) / 4 = 231 px after integer division.
	 */
	private void computeImageSize() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = activity.getWindowManager();
		Display display = manager.getDefaultDisplay();
		display.getMetrics(dm);
		// 屏幕宽度减去边距后四等分
		imageSize = (dm.widthPixels - DensityUtil.dipToPx(activity, 51.0F)) / 4;
	}

	/**
	 * Overwrites the existing layout params in place, so the ImageView must already have params
	 * from the inflated layout; called only when a row is first inflated.
	 */
	private void applyImageSize(ImageView iv) {
		ViewGroup.LayoutParams params = iv.getLayoutParams();
		params.width = imageSize;
		params.height = imageSize;
		iv.setLayoutParams(params);
	}

	private void initDisplayOptions() {
		this.displayOptions = ImageOptions.photoOptions();
	}

	@Override
	public int getCount() {
		return attentions.size();
	}

	@Override
	public Object getItem(int position) {
		return attentions.get(position);
	}

	/**
	 * Always 0; ids are not used to tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AttentionViewHolder holder;
		// Only a newly inflated row looks up its views and sizes its thumbnails; a recycled row
		// takes the holder from its tag and keeps its earlier sizing.
		if (convertView == null) {
			holder = new AttentionViewHolder();
			convertView = View.inflate(activity, R.layout.view_sns_attention_item, null);
			holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.ll_image);
			ImageView iv1 = (ImageView) convertView.findViewById(R.id.iv_1);
			ImageView iv2 = (ImageView) convertView.findViewById(R.id.iv_2);
			ImageView iv3 = (ImageView) convertView.findViewById(R.id.iv_3);
			ImageView iv4 = (ImageView) convertView.findViewById(R.id.iv_4);

			applyImageSize(iv1);
			applyImageSize(iv2);
			applyImageSize(iv3);
			applyImageSize(iv4);

			holder.image1 = iv1;
			holder.image2 = iv2;
			holder.image3 = iv3;
			holder.image4 = iv4;

			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_user_icon);
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
			holder.userNameText = (TextView) convertView.findViewById(R.id.tv_user_name);
			convertView.setTag(holder);
		} else {
			holder = (AttentionViewHolder) convertView.getTag();
		}

		// Everything below is rebound on every call because a recycled row may still show another
		// item's content.
		final SnsAttentionBean item = attentions.get(position);

		ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(item.photo), holder.avatar,
				ImageOptions.avatarOptions(), null);
		holder.userNameText.setText(item.name);

		List<String> images = item.images;
		// A null list and an empty list both hide the whole image strip.
		if (images == null || images.size() == 0) {
			holder.imageContainer.setVisibility(View.GONE);
		} else {
			holder.imageContainer.setVisibility(View.VISIBLE);
			// Counts 1 to 3 load that many thumbnails and mark the rest INVISIBLE, which keeps
			// their space so the shown images stay in place; 4 or more fall to default, which
			// shows only the first four.
			switch (images.size()) {
			case 1:
				ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(images.get(0)), holder.image1, displayOptions,
						null);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.INVISIBLE);
				holder.image3.setVisibility(View.INVISIBLE);
				holder.image4.setVisibility(View.INVISIBLE);
				break;
			case 2:
				ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(images.get(0)), holder.image1, displayOptions,
						null);
				ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(images.get(1)), holder.image2, displayOptions,
						null);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.INVISIBLE);
				holder.image4.setVisibility(View.INVISIBLE);
				break;
			case 3:
				ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(images.get(0)), holder.image1, displayOptions,
						null);
				ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(images.get(1)), holder.image2, displayOptions,
						null);
				ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(images.get(2)), holder.image3, displayOptions,
						null);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				holder.image4.setVisibility(View.INVISIBLE);
				break;

			default:
				ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(images.get(0)), holder.image1, displayOptions,
						null);
				ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(images.get(1)), holder.image2, displayOptions,
						null);
				ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(images.get(2)), holder.image3, displayOptions,
						null);
				ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(images.get(3)), holder.image4, displayOptions,
						null);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.VISIBLE);
				holder.image4.setVisibility(View.VISIBLE);
				break;
			}
		}

		// 设置关注状态
		TextView tvState = holder.stateText;
		String isFocus = item.isFocus;
		// The callback stores the new follow value back into this bean, so a later rebind of the
		// row shows the updated state.
		FollowButtons.bindFollowStateWithListener(activity, item.customerId, isFocus,
				tvState, new FocusCallback(this, item));

		// 头像点击进入个人中心
		holder.avatar.setOnClickListener(new AttentionIconClickListener(this, item));

		// 姓名点击进入个人中心
		holder.userNameText.setOnClickListener(new AttentionNameClickListener(this, item));

		return convertView;
	}

	/**
	 * Caches a row's views so a recycled row skips findViewById; every field is filled once, at
	 * inflation.
	 */
	public static class AttentionViewHolder {
		public LinearLayout imageContainer;
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public ImageView image4;
		public ImageView avatar;
		public TextView stateText;
		public TextView userNameText;
	}
}
