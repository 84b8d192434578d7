/*
 * Fills one post row held in a SnsViewHolder and wires up its click targets. bind sets the avatar
 * and name, and shows or hides the content area according to the text, topics and mentioned users.
 * It rebuilds the topic tags, chooses between a follow control and a relative time, and sets the
 * like and comment counters. The listener classes in this package keep a reference to this binder
 * and read its activity and bean, PraiseResponseHandler also updates its holder, and praise sends
 * the like request.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.activity.my.MySnsActivity;
import com.dorvenia.app.mei.api.ApiUrls;
import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.entity.TopticBean;
import com.dorvenia.app.mei.follow.FollowButtons;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.DateUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.view.SnsContentFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class SnsBinder {

    /**
     * Read directly by the listener classes and by PraiseResponseHandler in this package.
     */
    protected Activity activity;
    protected SnsBean bean;
    SnsViewHolder holder;

    private boolean clickable, showFollow;
    private CustomerClickListener clickListener = new CustomerClickListener();

    public SnsBinder(Activity activity, SnsViewHolder holder, SnsBean bean, boolean clickable, boolean showFollow) {
        this.activity = activity;
        this.holder = holder;
        this.bean = bean;
        this.clickable = clickable;
        this.showFollow = showFollow;
    }

    /**
     * Returns "" for null or empty input and the trimmed text otherwise, so surrounding whitespace
     * is never displayed.
     */
    private String trimOrEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str.trim();
    }

    public void bind() {
        ImageLoader.getInstance().displayImage(ApiUrls.getImageUrl(bean.headImage),
                holder.avatar, ImageOptions.create(), null);
        holder.avatar.setOnClickListener(clickListener);
        holder.nameView.setOnClickListener(clickListener);
        holder.nameView.setText(trimOrEmpty(bean.name));
        String content = trimOrEmpty(bean.content);
        List<TopticBean> topic = bean.partInTopic;
        List<?> attention = bean.pushUser;
        // The whole user content block is hidden only when there is no text, no topic and no
        // mentioned user, and a null list counts as empty.
        if (TextUtils.isEmpty(content) && (topic == null || topic.size() == 0)
                && (attention == null || attention.size() == 0)) {
            holder.userContentLayout.setVisibility(View.GONE);
        } else {
            holder.userContentLayout.setVisibility(View.VISIBLE);
            // The text view is shown when there is text or at least one mentioned user; a post
            // with only topics leaves it hidden.
            if (!TextUtils.isEmpty(content)
                    || (attention != null && attention.size() != 0)) {
                holder.contentView.setMovementMethod(LinkMovementMethod
                        .getInstance());
                holder.contentView.setText(new SnsContentFormatter(activity)
                        .formatContent(bean));
                holder.contentView.setVisibility(View.VISIBLE);
            } else {
                holder.contentView.setVisibility(View.GONE);
            }
            // Cleared first because the holder may come from a recycled row that still holds
            // another post's topic tags.
            holder.topicLayout.removeAllViews();
            // A non-null but empty topic list still leaves the layout visible, just with no
            // children.
            if (topic != null) {
                holder.topicLayout.setVisibility(View.VISIBLE);
                // Each tag is shown as #title# and gets its own listener bound to that topic.
                for (final TopticBean topicItem : topic) {
                    View view = View.inflate(activity, R.layout.view_toptic_show_name, null);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    tvName.setText("#" + topicItem.title + "#");
                    tvName.setOnClickListener(new TopicClickListener(this, topicItem));
                    holder.topicLayout.addView(view);
                }
            } else {
                holder.topicLayout.setVisibility(View.GONE);
            }
        }
        // The author's own post never shows a follow control: the view loses its background, is
        // disabled and shows the relative creation time.
        if ("1".equals(bean.isMine)) {
            holder.followView.setBackgroundResource(0);
            holder.followView.setEnabled(false);
            holder.followView.setText(DateUtil.friendlyTime(bean.created_date));
        } else {
            String follow = bean.isFocus;
            if (showFollow) {
                // Only an empty or "0" focus state shows the follow control. The text is cleared
                // and the view re-enabled because a recycled row may have been set to the disabled
                // time display. FollowButtons receives accountId, while the callback later updates
                // the cache by customerId.
                if (TextUtils.isEmpty(follow) || "0".equals(follow)) {
                    TextView v = holder.followView;
                    v.setText("");
                    v.setEnabled(true);
                    FollowButtons.bindFollowStateWithListener(activity, bean.accountId,
                            bean.isFocus, v, new FollowCallbackListener(this));
                } else {
                    holder.followView.setBackgroundResource(0);
                    holder.followView.setEnabled(false);
                    holder.followView.setText(DateUtil.friendlyTime(bean.created_date));
                }
            } else {
                holder.followView.setBackgroundResource(0);
                holder.followView.setEnabled(false);
                holder.followView.setText(DateUtil.friendlyTime(bean.created_date));
            }

        }

        // Listeners are created anew on every bind, so each refers to this binder and its bean
        // rather than to an earlier use of the recycled row.
        holder.likeLayout.setOnClickListener(new PraiseClickListener(this));

        holder.commentCount.setText("评论 " + bean.commentNum);

        holder.commentLayout.setOnClickListener(new CommentClickListener(this));
        holder.contentView.setOnClickListener(new ContentClickListener(this));
        holder.itemLayout.setOnClickListener(new ItemClickListener(this));

        // Only "0" counts as not liked; null or any other value shows the checked icon and the red
        // count.
        if ("0".equals(bean.isPraise)) {
            holder.likeIcon.setImageResource(R.drawable.ico_like_unchecked);
            holder.likeCount.setTextColor(activity.getResources().getColor(R.color.gray999));
        } else {
            holder.likeIcon.setImageResource(R.drawable.ico_like_checked);
            holder.likeCount.setTextColor(activity.getResources().getColor(R.color.rede21e));
        }
        holder.likeCount.setText("赞 " + bean.praiseNum);
    }

    /**
     * When no user is logged in, it asks for a login instead, and that path needs the activity to
     * be a BaseActivity or the cast fails. Otherwise it sends shareId and sessionid to the praise
     * URL, and PraiseResponseHandler updates this row from the reply.
     */
    final void praise(String id) {
        if (!UserSession.getInstance().isLoggedIn(activity)) {
            UserSession.getInstance().requireLogin((BaseActivity) activity);
        } else {
            Map<String, String> params = RequestParams.create();
            params.put("shareId", id + "");
            new HttpRequest.RequestBuilder().url(ApiUrls.praiseUrl)
                    .params(params)
                    .param("sessionid", UserSession.getInstance().getSessionId())
                    .execute(new PraiseResponseHandler(this, activity));
        }
    }

    /**
     * Used by both the avatar and the name. It opens the author's page only when rows are
     * clickable and MySnsActivity.canOpenPersonalCenter is true.
     */
    private class CustomerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (clickable) {
                if (MySnsActivity.canOpenPersonalCenter) {
                    IntentNavigator.openPersonalCenter(activity,
                            bean.customerId);
                }
            }
        }
    }
}
