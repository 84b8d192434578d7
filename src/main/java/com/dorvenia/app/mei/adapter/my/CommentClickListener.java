/*
 * Opens the item a comment refers to when its preview area is clicked, choosing the screen by the
 * comment's message type.
 */
package com.dorvenia.app.mei.adapter.my;

import android.view.View;

import com.dorvenia.app.mei.entity.MessageCommentBean;
import com.dorvenia.app.mei.util.IntentNavigator;

class CommentClickListener implements View.OnClickListener{

	final MessageCommentAdapter adapter;
	private final String msgType;
	private final MessageCommentBean comment;

	CommentClickListener(MessageCommentAdapter adapter,String msgType, MessageCommentBean comment){
		this.adapter = adapter;
		this.msgType = msgType;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// Type 0 opens the diary screen by the preview's id, and type 2 opens the post detail with
		// the whole preview.
		if("0".equals(msgType)){
			IntentNavigator.openDairyDetail(adapter.activity, comment.preview.id);
		} else if("1".equals(msgType)){
		} else if("2".equals(msgType)){
			IntentNavigator.openSnsDetail(adapter.activity, comment.preview, false);
		}
	}
	
}
