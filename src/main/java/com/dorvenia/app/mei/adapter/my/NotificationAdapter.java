/*
 * Builds notification rows showing a type name, content text and an image that is either loaded
 * from headImage or falls back to a local booking icon. Rows are inflated once and their subviews
 * cached in a holder in the view tag. Display options for remote images are created on first use
 * and then reused for every row.
 */
package com.dorvenia.app.mei.adapter.my;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.NotificationBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    private Activity activity;
    private List<NotificationBean> notifications;
    /**
     * Null until getDefaultOptions first runs; built with icon_booking, the same drawable set
     * directly when a row has no image.
     */
    private DisplayImageOptions defaultOptions;

    public NotificationAdapter(Activity activity, List<NotificationBean> notifications) {
        this.activity = activity;
        this.notifications = notifications;
    }

    /**
     * Creates the options on the first call and returns the same instance afterwards.
     */
    private DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = ImageOptions.iconOptions(R.drawable.icon_booking);
        }
        return defaultOptions;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int i) {
        return notifications.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        NotificationViewHolder holder = null;
        if (view == null) {
            view = View.inflate(activity, R.layout.view_notification_order, null);
            holder = new NotificationViewHolder();
            holder.typeView = (TextView) view.findViewById(R.id.tv_type);
            holder.detailView = (TextView) view.findViewById(R.id.tv_go_detail);
            holder.contentView = (TextView) view.findViewById(R.id.tv_content);
            holder.image = (ImageView) view.findViewById(R.id.iv_image);
            view.setTag(holder);
        } else {
            holder = (NotificationViewHolder) view.getTag();
        }

        NotificationBean bean = notifications.get(i);
        holder.typeView.setText(bean.name);
        holder.contentView.setText(bean.content);
        // A null or empty headImage cancels any pending load for this row and sets the local icon directly.
        if (TextUtils.isEmpty(bean.headImage)) {
            // Without cancelling, a load started for an earlier notification in this recycled view
            // could finish later and replace the local icon.
            ImageLoader.getInstance().cancelDisplayTask(holder.image);
            holder.image.setImageResource(R.drawable.icon_booking);
        } else {
            // headImage is turned into a full URL by ImageUrlBuilder before loading.
            ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(bean.headImage), holder.image, getDefaultOptions(), null);
        }

        return view;
    }

    public class NotificationViewHolder {
        public TextView typeView;
        public TextView detailView;
        public TextView contentView;
        public ImageView image;
    }
}
