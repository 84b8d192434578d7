/*
 * Click handler that closes the photo adapter's activity on any click.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final PhotoShowAdapter adapter;

	FinishClickListener(PhotoShowAdapter photoShowAdapter) {
		this.adapter = photoShowAdapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.finish();
	}
}
