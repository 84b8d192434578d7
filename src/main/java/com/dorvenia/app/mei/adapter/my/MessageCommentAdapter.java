/*
 * Lists the user's comments, each with author avatar, name, relative time, text and an optional
 * preview of the item commented on. Rows keep a CommentViewHolder in the view tag, so views are
 * found once per inflated row and every field is reset on each bind. The preview's look and its
 * click depend on msgType. CommentClickListener reads activity from this adapter to open the
 * matching screen.
 */
package com.dorvenia.app.mei.adapter.my;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.MessageCommentBean;
import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.DateUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的评论对应的adapter
 *
 */
public class MessageCommentAdapter extends BaseAdapter{

	/**
	 * Package-private so CommentClickListener can start screens from it.
	 */
	Activity activity;
	private List<MessageCommentBean> comments;
	
	public MessageCommentAdapter(Activity acitivity, List<MessageCommentBean> comments) {
		this.activity = acitivity;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		// The first use of a row builds and tags the holder; later binds only read it back from
		// the tag.
		if(convertView == null){
			convertView = View.inflate(activity, R.layout.view_message_comment_item, null);
			holder = new CommentViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_user_icon);
			holder.snsIcon = (ImageView) convertView.findViewById(R.id.iv_sns_icon);
			holder.snsLayout = (LinearLayout) convertView.findViewById(R.id.ll_sns);
			holder.userName = (TextView) convertView.findViewById(R.id.tv_usr_name);
			holder.publishTime = (TextView) convertView.findViewById(R.id.tv_publish_time);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.snsTitle = (TextView) convertView.findViewById(R.id.tv_sns_title);
			holder.snsContent = (TextView) convertView.findViewById(R.id.tv_sns_content);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		final MessageCommentBean comment = comments.get(position);
		ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(comment.headImage), holder.avatar, ImageOptions.iconOptions(), null);
		// Concatenating an empty string makes a null name display as the text null.
		holder.userName.setText(comment.name+"");
		holder.publishTime.setText(DateUtil.friendlyTime(comment.created_date));
		holder.content.setText(comment.content+"");
		
		final SnsBean preview = comment.preview;
		String msgType = comment.msgType;
		if(preview != null){
			List<String> smallImage = preview.smallImg;
			String url;
			// The first small image is preferred; with a null or empty list the preview's head
			// image is used.
			if(smallImage != null && smallImage.size() > 0 )
				url = smallImage.get(0);
			else
				url = preview.headImage;
			ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(url), holder.snsIcon, ImageOptions.pictureOptions(), null);
			if("0".equals(msgType)){
				holder.snsTitle.setText("");
				holder.snsContent.setText(preview.title+"");
			} else if("1".equals(msgType)){
				// Type 1 cancels the load started above and shows a fixed booking icon instead.
				ImageLoader.getInstance().cancelDisplayTask(holder.snsIcon);
				holder.snsIcon.setImageResource(R.drawable.icon_booking);
				holder.snsTitle.setText(preview.name+"");
				holder.snsContent.setText(preview.content+"");
			} else if ("2".equals(msgType)){
				holder.snsTitle.setText(preview.name+"");
				holder.snsContent.setText(preview.content+"");
			}

			// A new listener per bind ties the click to this row's comment and type, not to those
			// of a row this view showed before.
			holder.snsLayout.setOnClickListener(new CommentClickListener(this, msgType, comment));
		} else {
			// Without a preview, the recycled row's icon, texts and click are cleared. Any pending
			// image load is cancelled so it cannot fill the icon later.
			ImageLoader.getInstance().cancelDisplayTask(holder.snsIcon);
			holder.snsIcon.setImageDrawable(null);
			holder.snsTitle.setText("");
			holder.snsContent.setText("");
			holder.snsLayout.setOnClickListener(null);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views; the last three belong to the preview area.
	 */
	public class CommentViewHolder {
		public ImageView avatar;//用户头像
		public TextView userName;//用户昵称
		public TextView publishTime;//发布时间
		public TextView content;//发布内容
		public LinearLayout snsLayout;//关联的动态--容器
		public ImageView snsIcon;
		public TextView snsTitle;
		public TextView snsContent;
	}
}
