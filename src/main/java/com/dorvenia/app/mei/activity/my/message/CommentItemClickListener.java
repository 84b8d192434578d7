/*
 * Turns a tap on a comment message into a reply target. For msgType "0" or "2" with a preview, it
 * copies the preview's id and isOfficial and the message's answerId onto the activity and opens
 * the reply panel. A null item, a missing preview and every other msgType leave everything
 * unchanged.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.entity.MessageCommentBean;
import com.dorvenia.app.mei.entity.SnsBean;

class CommentItemClickListener implements AdapterView.OnItemClickListener{
    final CommentActivity activity;
    CommentItemClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the list view, not from the comments list by index.
        MessageCommentBean messageCommentBean = (MessageCommentBean) activity.listView.getItemAtPosition(position);
        if (messageCommentBean == null) {
            return;
        }
        SnsBean snsBean = messageCommentBean.preview;
        String msgType = messageCommentBean.msgType;
        if (snsBean != null) {
            if ("0".equals(msgType) || "2".equals(msgType)) {
                // 被评论内容的id
                activity.msgId = snsBean.id;
                // 是否为官方帖
                activity.isOfficial = snsBean.isOfficial;
                // 被评价用户的id
                activity.answeredId = messageCommentBean.answerId;
                activity.setCommentPanelState(1);
            } else if ("1".equals(msgType)) {
            }
        }
    }
}
