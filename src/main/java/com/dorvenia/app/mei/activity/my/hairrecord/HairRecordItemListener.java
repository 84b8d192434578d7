/*
 * Opens the image viewer for a tapped record, passing its id, its image URL and type 3, with
 * request code 1 and an entry animation. A result code 1 from that screen makes HairRecordActivity
 * reload from index 0.
 */
package com.dorvenia.app.mei.activity.my.hairrecord;

import android.content.Intent;
import android.view.View;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.my.hair.ImageShowAndDoActivity;
import com.dorvenia.app.mei.adapter.my.HairRecordAdapter;

class HairRecordItemListener implements HairRecordAdapter.OnRecordClickListener {

	final HairRecordActivity activity;
	
	HairRecordItemListener(HairRecordActivity a) {
		activity = a;
	}
	
	@Override
	public void onRecordClick(View v, String hairRecordId, String imgUrl) {
		Intent intent = new Intent(activity, ImageShowAndDoActivity.class);
		intent.putExtra("hairRecordId", hairRecordId);
		intent.putExtra("type", 3);
		intent.putExtra("imgUrl", imgUrl);
		activity.startActivityForResult(intent, 1);
		activity.overridePendingTransition(R.anim.image_show_in, 0);
	}

}
