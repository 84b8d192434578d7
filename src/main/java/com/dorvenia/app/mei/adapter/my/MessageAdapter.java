/*
 * Builds rows for a message category list, each with a local icon resource, a name, and either an
 * unread count or an arrow. Rows are inflated once and reuse a holder kept in the view tag, so
 * every bind must set both the arrow and the count view.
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
import com.dorvenia.app.mei.entity.MessageAlterBean;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Activity activity;
    private List<MessageAlterBean> messages;

    public MessageAdapter(Activity activity, List<MessageAlterBean> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.view_message_item, null);
            holder = new MessageViewHolder();
            holder.icon=(ImageView)convertView.findViewById(R.id.iv_icon);
            holder.arrow=(ImageView)convertView.findViewById(R.id.iv_arrow);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        MessageAlterBean bean = messages.get(position);
        // bean.icon is a drawable resource id, not a URL, so it is set directly without the image
        // loader.
        holder.icon.setImageResource(bean.icon);
        // Appending an empty string turns a null name into the text "null" instead of passing null
        // to setText.
        holder.name.setText(bean.name+"");
        String unReadCount = bean.unReadCount;
        // A null, empty or "0" count shows the arrow and hides the count; any other string, for
        // example "3", hides the arrow and shows the string as is.
        if (TextUtils.isEmpty(unReadCount)||"0".equals(unReadCount)) {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.stateView.setVisibility(View.GONE);
            // Clearing the text keeps a recycled row from holding an old count while hidden.
            holder.stateView.setText("");
        }else{
            holder.arrow.setVisibility(View.GONE);
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText(unReadCount+"");
        }
        return convertView;
    }

    static class MessageViewHolder {
        public TextView name;
        public TextView stateView;
        public ImageView arrow;
        public ImageView icon;
    }

}
