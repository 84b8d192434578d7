/*
 * Turns a flat friend list into a sectioned list by inserting a header item wherever the
 * registered flag changes. Headers and contacts are then shown with two view types. rebuildItems
 * fills friendItems from friends and marks each header with registered "-1", which getItemViewType
 * uses to tell it apart. Unregistered contacts get an initial character and an invite button;
 * registered ones get an avatar and a follow button.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表适配器
 */
public class FriendListAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * Display list of friends plus the inserted headers; only rebuildItems writes it.
	 */
	private List<FriendInfo> friendItems = new ArrayList<FriendInfo>();
	private List<FriendInfo> friends;

	public FriendListAdapter(Activity activity, List<FriendInfo> friends) {
		super();
		this.activity = activity;
		this.friends = friends;
		rebuildItems();
	}

	// 重新构建列表数组,添加头布局数据
	public void rebuildItems() {
		// Cleared first so repeated calls do not duplicate entries; if friends is null or empty
		// the list stays empty.
		friendItems.clear();
		String registeredHead;
		if (friends != null && friends.size() > 0) {
			FriendInfo firstHead = new FriendInfo();
			// The first friend's flag picks the title of the first header.
			registeredHead = friends.get(0).registered;
			if ("0".equals(registeredHead)) {
				firstHead.name = "邀请来一起美";
			} else {
				firstHead.name = "已加入一起美";
			}
			firstHead.registered = "-1";
			friendItems.add(firstHead);
		} else {
			return;
		}
		// Each friend whose flag differs from the previous friend's gets a new header first.
		// Example: flags 1,1,0,1 give header,f1,f2,header,f3,header,f4. Headers follow changes,
		// not distinct values, so unsorted input repeats headers.
		for (int i = 0; i < friends.size(); i++) {
			FriendInfo friend = friends.get(i);
			String registered = friend.registered;
			if (registered.equals(registeredHead)) {
				friendItems.add(friend);
			} else {
				FriendInfo head = new FriendInfo();
				if ("0".equals(registered)) {
					head.name = "邀请来一起美";
				} else {
					head.name = "已加入一起美";
				}
				head.registered = "-1";
				friendItems.add(head);
				friendItems.add(friend);
				registeredHead = registered;
			}
		}
	}

	@Override
	public int getCount() {
		return friendItems.size();
	}

	@Override
	public Object getItem(int position) {
		return friendItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Two recycling pools, so a header view is never handed to a contact row or the other way
	 * round.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the "-1" marker set by rebuildItems makes a header.
		if ("-1".equals(friendItems.get(position).registered)) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int viewType = getItemViewType(position);
		HeadViewHolder headHolder = null;
		ContactViewHolder contactHolder = null;
		switch (viewType) {
		case 0:
			// Any convertView comes from the pool for the same view type, so the tag cast matches.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.view_toptic_more_item_head, null);
				headHolder = new HeadViewHolder();
				headHolder.titleText = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(headHolder);
			} else {
				headHolder = (HeadViewHolder) convertView.getTag();
			}
			break;

		case 1:
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.view_phone_contacts_item, null);
				contactHolder = new ContactViewHolder();
				contactHolder.screenNameText = (TextView) convertView.findViewById(R.id.tv_name); // 昵称
				contactHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name1);
				contactHolder.iconText = (TextView) convertView.findViewById(R.id.tv_icon); // 无头像时
				contactHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_icon); // 头像
				contactHolder.stateText = (TextView) convertView.findViewById(R.id.tv_state); // 关注按钮或邀请按钮
				contactHolder.lineTop = convertView.findViewById(R.id.view_line);
				contactHolder.lineBottom = convertView.findViewById(R.id.view_line1);
				convertView.setTag(contactHolder);
			} else {
				contactHolder = (ContactViewHolder) convertView.getTag();
			}
			break;
		}

		FriendInfo item = friendItems.get(position);
		String screenName = item.screen_name;
		String name = item.name;

		switch (viewType) {
		case 0:
			headHolder.titleText.setText(item.name);
			break;
		case 1:
			String registered = item.registered;
			if ("0".equals(registered)) { // 未注册: 显示昵称首字和邀请按钮
				// Each branch sets both the avatar and the icon text visibility because a recycled
				// row may come from the other branch.
				contactHolder.avatar.setVisibility(View.GONE);
				contactHolder.iconText.setVisibility(View.VISIBLE);
				// TextUtils.isEmpty covers both null and empty, which show "?" instead of a first
				// character.
				contactHolder.iconText.setText(TextUtils.isEmpty(screenName) ? "?" : screenName.substring(0, 1));
				contactHolder.stateText.setBackgroundResource(R.drawable.icon_invite);
				// A new listener on each bind carries the current item, so a recycled row never
				// acts on its previous contact.
				contactHolder.stateText.setOnClickListener(new SmsInviteListener(this, item));
			} else { // 已注册: 显示头像和关注状态
				contactHolder.avatar.setVisibility(View.VISIBLE);
				contactHolder.iconText.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(ApiUrls.imageUrl(item.headImage), contactHolder.avatar,
						ImageOptions.avatarOptions(), null);
				String isFocus = item.isFocus;
				// 根据关注状态设置按钮
				FollowButtons.bindFollowStateWithListener(activity, item.account_id, isFocus, contactHolder.stateText,
						new FriendFocusCallback(this, item));

			}

			// The second name line is hidden when the name is null or empty.
			if (TextUtils.isEmpty(name)) {
				contactHolder.nameText.setVisibility(View.GONE);
			} else {
				contactHolder.nameText.setVisibility(View.VISIBLE);
				contactHolder.nameText.setText(name);
			}
			// Concatenating with an empty string turns a null screen name into the text "null".
			contactHolder.screenNameText.setText(screenName + "");
			break;
		}

		return convertView;
	}

	/**
	 * A header row holds only a title.
	 */
	static class HeadViewHolder {
		public TextView titleText;
	}

	static class ContactViewHolder {
		public TextView screenNameText; // 昵称
		public TextView nameText; // 名字
		public TextView iconText; // 无头像时显示昵称的第一个字
		public ImageView avatar; // 头像
		public TextView stateText; // 邀请或关注按钮
		public View lineTop;
		public View lineBottom;
	}

}
