/*
 * A NoUnderlineClickableSpan that, on click, starts BarberDetailActivity with the stored id under
 * the hairstylist_id extra, whatever text the span covers.
 */
package com.dorvenia.app.mei.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvenia.app.mei.activity.book.BarberDetailActivity;
import com.dorvenia.app.mei.view.NoUnderlineClickableSpan;

class MentionClickSpan extends NoUnderlineClickableSpan {

	private final Context context;
	
	private final String hairstylistId;
	
	MentionClickSpan(Context context, String hairstylistId) {
		super();
		
		this.context = context;
		
		this.hairstylistId = hairstylistId;
	}
	
	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(context, BarberDetailActivity.class);
		intent.putExtra("hairstylist_id", hairstylistId);
		// No FLAG_ACTIVITY_NEW_TASK is added, so context must be an Activity for startActivity to
		// succeed.
		context.startActivity(intent);
	}

}
