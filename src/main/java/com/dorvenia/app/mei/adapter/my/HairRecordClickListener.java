/*
 * Relays a click on a hair record picture to HairRecordAdapter's listener, with the record id and
 * image URL fixed at bind time.
 */
package com.dorvenia.app.mei.adapter.my;

import android.view.View;

class HairRecordClickListener implements View.OnClickListener{

	final HairRecordAdapter adapter;
	private final String id;
	private final String imagePath;
	HairRecordClickListener(HairRecordAdapter adapter,String id, String imagePath){
		this.adapter = adapter;
		this.id = id;
		this.imagePath = imagePath;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onRecordClick(v, id
				,imagePath);
	}
}
