/*
 * Renders SnsCommentBean comments as rows with an avatar, a name, a relative time and formatted
 * content. getView follows the holder pattern: a CommentHolder is built on the first inflation of
 * view_sns_detail_item and kept as the view's tag. Every call then rebinds all four views from the
 * comment at that position. Avatar taps go through CommentAvatarClickListener, which reads this
 * adapter's package-visible activity field to open the commenter's personal center.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.api.ApiUrls;
import com.dorvenia.app.mei.entity.SnsCommentBean;
import com.dorvenia.app.mei.util.DateUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.view.CommentTextFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private List<SnsCommentBean> comments;
    /**
     * Package-visible so that CommentAvatarClickListener can reach it.
     */
    Activity activity;

    public CommentAdapter(Activity activity, List<SnsCommentBean> comments) {
        this.activity = activity;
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
        CommentHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.view_sns_detail_item, null);
            holder = new CommentHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        SnsCommentBean bean = comments.get(position);
        ImageLoader.getInstance().displayImage(ApiUrls.getImageUrl(bean.headImage), holder.avatar, ImageOptions.create(), null);
        holder.name.setText(bean.name);
        holder.timeView.setText(DateUtil.friendlyTime(bean.created_date));
        // LinkMovementMethod lets the clickable spans produced by CommentTextFormatter react to
        // taps, and it is set again on every bind.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // After the text is set, the row blocks descendant focus, because a TextView with a
        // movement method takes focus and would otherwise stop the ListView from reporting clicks
        // on the whole row.
        holder.contentView.setText(new CommentTextFormatter(activity).formatComment(bean));
        ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // A new listener on each bind captures this position's bean, so a recycled avatar opens
        // the right commenter.
        holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, bean));
        return convertView;
    }

    public class CommentHolder {
        public ImageView avatar;
        public TextView name, timeView, contentView;
    }
}
