/*
 * Holder variant that adds the single ImageView bound by SingleImageBinder.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.widget.ImageView;

public class SingleImageHolder extends SnsViewHolder {
	public ImageView imageView;
}
