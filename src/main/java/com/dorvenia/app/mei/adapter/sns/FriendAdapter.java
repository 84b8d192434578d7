/*
 * List adapter for friend rows. Each row shows either an initial letter or an avatar image, the
 * account, the name and a follow button. The data is the caller's FriendInfo list, read on every
 * bind. Each bind creates fresh listeners: a FriendFocusCallback that writes the new follow status
 * back onto the bean, so a recycled row shows the current state when it is bound again, and a
 * ContactClickListener on the avatar. The held activity serves as the context for inflating rows,
 * loading images, binding the follow button and navigating from the avatar listener.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.FriendInfo;
import com.dorvenia.app.mei.follow.FollowButtons;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FriendAdapter extends BaseAdapter {
    /**
     * Caller-owned list, kept by reference, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private List<FriendInfo> friends;
    /**
     * Package-visible so ContactClickListener can use it as the navigation context.
     */
    Activity activity;

    public FriendAdapter(Activity activity, List<FriendInfo> friends) {
        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a null convertView inflates a new row and caches its child views in a
        // tag, and a non-null one reuses the cached holder.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.view_phone_contacts_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.accountView = (TextView) convertView.findViewById(R.id.tv_name1);
            viewHolder.initial = (TextView) convertView.findViewById(R.id.tv_icon);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.divider = convertView.findViewById(R.id.view_line);
            viewHolder.secondDivider = convertView.findViewById(R.id.view_line1);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FriendInfo friend = friends.get(position);
        // A registered value of exactly "0" takes the initial-letter branch; any other value,
        // including null, loads the avatar image. For example, a name of "Lina" shows "L", and an
        // empty or null name shows "?".
        if ("0".equals(friend.registered)) {
            viewHolder.avatar.setVisibility(View.GONE);
            viewHolder.initial.setVisibility(View.VISIBLE);
            String initial = TextUtils.isEmpty(friend.name) ? "?" : friend.name.substring(0, 1);
            viewHolder.initial.setText(initial);
        }
        else {
            viewHolder.avatar.setVisibility(View.VISIBLE);
            viewHolder.initial.setVisibility(View.GONE);
            // The avatar view is made visible again in this branch because a recycled row may have
            // hidden it for an unregistered friend.
            ImageLoader.getInstance().displayImage(
                    ApiUrls.buildImageUrl(friend.headImage), viewHolder.avatar,
                    ImageOptions.avatarOptions(), null);
        }
        String account = friend.account;
        String name = friend.name;
        // Hide the account line when it is empty, and make it visible again otherwise, so a
        // recycled row does not keep the previous row's visibility.
        if (TextUtils.isEmpty(account)) {
            viewHolder.accountView.setVisibility(View.GONE);
        }
        else {
            viewHolder.accountView.setVisibility(View.VISIBLE);
            viewHolder.accountView.setText(account);
        }
        // Concatenating with "" produces a String even when name is null, which then shows as the
        // text "null".
        viewHolder.nameView.setText("" + name);
        // The callback writes the follow result onto this friend, so the state survives row
        // recycling.
        FollowButtons.bindFollowStateWithListener(activity, friend.customerId, friend.isFocus,
                viewHolder.stateView, new FriendFocusCallback(this, friend));
        viewHolder.avatar.setOnClickListener(new ContactClickListener(this, friend));
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    static class ViewHolder {
        public TextView nameView;
        public ImageView avatar;
        public TextView stateView;
        public TextView accountView;
        public TextView initial;
        public View divider;
        public View secondDivider;
    }
}
