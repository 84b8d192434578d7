/*
 * Plain container for the views of one post row. SnsItemBuilder fills it and keeps it as the row's
 * tag, SnsBinder reads it, and GridHolder extends it for the grid layout.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.widget.AutoNextLineLinearlayout;

public class SnsViewHolder {
    public LinearLayout imagesLayout, userContentLayout, itemLayout;
    public AutoNextLineLinearlayout topicLayout;
    public LinearLayout likeLayout, commentLayout;
    public ImageView avatar, likeIcon, commentIcon;
    public TextView nameView, followView, contentView;
    public TextView likeCount, commentCount;
}
