/*
 * Shows a list of SnsAttentionBean entries as rows with an avatar and a name, using the usual
 * ListView holder pattern. getView inflates view_at_friend_item only when no recycled view is
 * offered. It then keeps the two child views in an AttentionHolder stored as the view's tag, and
 * on reuse reads that tag back instead of searching the layout again.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.api.ApiUrls;
import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AttentionAdapter extends BaseAdapter {

    /**
     * The list passed to the constructor is kept by reference, and getCount and getView read it
     * directly on each call.
     */
    private List<SnsAttentionBean> attentions;
    private Activity activity;

    public AttentionAdapter(Activity activity, List<SnsAttentionBean> attentions) {
        this.activity = activity;
        this.attentions = attentions;
    }

    @Override
    public int getCount() {
        return attentions.size();
    }

    @Override
    public Object getItem(int position) {
        return attentions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttentionHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.view_at_friend_item, null);
            holder = new AttentionHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (AttentionHolder) convertView.getTag();
        }
        // Every bind sets both the image and the name, so a recycled row never keeps the previous
        // entry's data.
        SnsAttentionBean bean = attentions.get(position);
        // The avatar URL is built from the bean's photo field through ApiUrls.getImageUrl.
        ImageLoader.getInstance().displayImage(ApiUrls.getImageUrl(bean.photo), holder.icon, ImageOptions.create(), null);
        holder.name.setText(bean.name);
        return convertView;
    }

    public class AttentionHolder {
        public ImageView icon;
        public TextView name;
    }
}
