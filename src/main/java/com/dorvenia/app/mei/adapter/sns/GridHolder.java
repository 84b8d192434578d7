/*
 * SnsViewHolder variant that also holds the image grid view bound by SnsGridBinder.
 */
package com.dorvenia.app.mei.adapter.sns;

import com.dorvenia.app.mei.widget.InnGridView;

public class GridHolder extends SnsViewHolder {
	public InnGridView gridView;
}
