/*
 * Click listener for a comment's reply count. It holds the row's views and comment as they were at
 * bind time and hands them to toggleChildComments, which shows or hides that row's nested replies.
 */
package com.dorvenia.app.mei.adapter.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvenia.app.mei.entity.CommentBean;
import com.dorvenia.app.mei.view.CustomListView;

final class ToggleChildCommentsListener implements View.OnClickListener
{
    final CommentAdapter adapter;

    private final View itemView;

    private final CommentBean comment;

    private final ImageView replyIcon;

    private final LinearLayout childLayout;

    private final CustomListView childList;

    /**
     * CommentAdapter creates a new instance on every bind, so a reused row always points at the
     * comment it currently shows and at its own child views.
     */
    ToggleChildCommentsListener(CommentAdapter adapter, View convertView, CommentBean comment, ImageView iv_icon, LinearLayout ll_list, CustomListView listView)
    {
        super();
        this.adapter = adapter;
        this.itemView = convertView;
        this.comment = comment;
        this.replyIcon = iv_icon;
        this.childLayout = ll_list;
        this.childList = listView;
    }

    @Override
    public void onClick(View v)
    {
        adapter.toggleChildComments(itemView, comment, replyIcon, childLayout, childList);
    }
}
