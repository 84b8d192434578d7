/*
 * Builds rows for a list of topics, each with a title, a participant count line and a header image
 * whose height scales with the screen width. The height is computed once in the constructor from
 * the activity's display metrics and applied to each row's image when the row is first inflated;
 * recycled rows keep it. Title, count and image are rebound from the item at each position.
 */
package com.dorvenia.app.mei.adapter.my;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.JoinTopticBean;
import com.dorvenia.app.mei.image.ImageUrlBuilder;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopticMoreAdapter extends BaseAdapter {
    private Activity activity;
    private List<JoinTopticBean> items;
    /**
     * Height in pixels; for example a 1080-pixel-wide display gives (int)(1080 * 0.456) = 492.
     */
    private int imageHeight;

    public TopticMoreAdapter(Activity activity, List<JoinTopticBean> items) {
        this.activity = activity;
        this.items = items;
        computeImageHeight();
    }

    private void computeImageHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Computed only here, so the value stays fixed for this adapter's lifetime even if the
        // window width changes.
        imageHeight = (int) (dm.widthPixels * 0.456);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        TopticMoreViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.view_toptic_more_item, null);
            holder = new TopticMoreViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_toptic_title);
            holder.people = (TextView) convertView.findViewById(R.id.tv_toptic_people);
            ImageView image = (ImageView)convertView.findViewById(R.id.iv_toptic_image);
            // Changing the existing layout params keeps the width and other settings from the
            // layout file and overrides only the height.
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.height = imageHeight;
            image.setLayoutParams(layoutParams);
            holder.image = image;
            convertView.setTag(holder);
        } else {
            holder = (TopticMoreViewHolder) convertView.getTag();
        }
        JoinTopticBean bean = items.get(i);
        // Appending an empty string turns a null title into the text "null".
        holder.title.setText(bean.title+"");
        // For example, partInNum 12 gives "已有12人参与".
        holder.people.setText("已有"+bean.partInNum+"人参与");
        ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(bean.urlHeadImage), holder.image,
                ImageOptions.hairOptions(), null);
        return convertView;
    }

    static class TopticMoreViewHolder {
        public TextView title;
        public TextView people;
        public ImageView image;
    }
}
