/*
 * Supplies list rows for a list of fans, each with an avatar, a name and, when enabled, a
 * follow-state view. getView inflates a row once, caches its subviews in a holder stored as the
 * view tag, and rebinds the fan at that position on every call. Follow-state results and avatar
 * clicks go to separate callback classes that keep a reference back to this adapter and to the
 * bound FansBean, so a follow change is written into that bean and shows on the next bind.
 */
package com.dorvenia.app.mei.adapter.my;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.FansBean;
import com.dorvenia.app.mei.follow.FollowButtons;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FansAdapter extends BaseAdapter {

    Activity activity;
    private List<FansBean> fans;
    /**
     * When false, rows get no follow-state binding and no avatar click listener from this adapter.
     */
    private boolean showAttention;

    public FansAdapter(Activity activity, List<FansBean> fans, boolean showAttention) {
        this.activity = activity;
        this.fans = fans;
        this.showAttention = showAttention;
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int i) {
        return fans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        FansViewHolder holder = null;
        // A recycled row already carries its holder as the tag, so findViewById runs only when a
        // row is first inflated.
        if (view == null) {
            view = View.inflate(activity, R.layout.view_fans_item, null);
            holder = new FansViewHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.iv_icon);
            holder.stateView = (TextView) view.findViewById(R.id.tv_state);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.newDotView = (TextView) view.findViewById(R.id.tv_new_dot);
            view.setTag(holder);
        } else {
            holder = (FansViewHolder) view.getTag();
        }

        final FansBean bean = fans.get(i);
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(bean.photo), holder.avatar, ImageOptions.avatarOptions(), null);
        holder.nameView.setText(bean.name);

        if (showAttention) {
            String isFocus = bean.isFocus;
            TextView stateView = holder.stateView;

            // A new callback is created on each bind around the bean at this position, so its
            // result is written into that bean.
            FollowButtons.bindReadOnlyStateWithListener(activity, bean.customerId, isFocus, stateView, new FansFocusCallback(this, bean));
            holder.avatar.setOnClickListener(new FansAvatarClickListener(this, bean));
        }
        return view;
    }

    public class FansViewHolder {
        public ImageView avatar;
        public TextView nameView;
        public TextView stateView;
        public TextView newDotView;
    }
}
