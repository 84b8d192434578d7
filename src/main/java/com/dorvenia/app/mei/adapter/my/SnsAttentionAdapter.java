/*
 * Builds rows for a list of users with avatar, name and, when enabled, a follow-state view and an
 * avatar click that opens that user's personal center. Rows are inflated once and reuse a holder
 * stored in the view tag. Follow results go to SnsAttentionFocusCallback, which writes back into
 * this adapter's list by position and into the shared SnsCache by customer id.
 */
package com.dorvenia.app.mei.adapter.my;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.follow.FollowButtons;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SnsAttentionAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Package-visible so SnsAttentionFocusCallback can write a new follow state back by index; the
     * list must keep its order while a follow result is pending, since the write goes to whatever
     * item is then at that position.
     */
    List<SnsAttentionBean> attentions;
    /**
     * When false, rows get no follow-state binding and no avatar click listener from this adapter.
     */
    private boolean showAttention;

    public SnsAttentionAdapter(Activity activity, List<SnsAttentionBean> attentions, boolean showAttention) {
        this.activity = activity;
        this.attentions = attentions;
        this.showAttention = showAttention;
    }

    @Override
    public int getCount() {
        return attentions.size();
    }

    @Override
    public Object getItem(int i) {
        return attentions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        SnsAttentionViewHolder holder = null;
        if (view == null) {
            view = View.inflate(activity, R.layout.view_fouces_item, null);
            holder = new SnsAttentionViewHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.iv_icon);
            holder.stateView = (TextView) view.findViewById(R.id.tv_state);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (SnsAttentionViewHolder) view.getTag();
        }

        SnsAttentionBean bean = attentions.get(i);
        // Taken once so the state binding, its callback and the avatar listener all use the same
        // id.
        final String customerId = bean.customerId;
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(bean.photo), holder.avatar, ImageOptions.avatarOptions(), null);
        holder.nameView.setText(bean.name);
        if (showAttention) {
            String isFocus = bean.isFocus;
            TextView stateView = holder.stateView;

            // A new callback is created per bind with the current position and id, so results
            // apply to the item shown at bind time.
            FollowButtons.bindReadOnlyStateWithListener(activity, customerId, isFocus, stateView, new SnsAttentionFocusCallback(this, i, customerId));
            holder.avatar.setOnClickListener(new SnsAttentionAvatarClickListener(this, customerId));
        }

        return view;
    }

    public class SnsAttentionViewHolder {
        public ImageView avatar;
        public TextView nameView;
        public TextView stateView;
    }
}
