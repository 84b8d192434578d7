/*
 * Adapter with a single row showing a fixed text, inflating view_toptic_null_bottom on every call
 * without recycling. The text view is set to 100 dp high with a white background.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicNullAdapter extends BaseAdapter {

    /**
     * Holds only the one text passed to the constructor, so getCount returns 1.
     */
    private List<String> texts = new ArrayList<String>();
    private Context context;

    public TopicNullAdapter(Context context, String text) {
        texts.add(text);
        this.context = context;
    }

    @Override
    public int getCount() {
        return texts.size();
    }

    @Override
    public Object getItem(int position) {
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.view_toptic_null_bottom, null);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        // Changes the layout params the TextView already has from the inflated layout, so it is
        // 100 dp high whatever height the layout declares.
        tv.getLayoutParams().height = DensityUtil.dpToPx(context, 100);
        tv.setBackgroundColor(context.getResources().getColor(R.color.white));
        tv.setText(texts.get(position));

        return view;
    }
}
