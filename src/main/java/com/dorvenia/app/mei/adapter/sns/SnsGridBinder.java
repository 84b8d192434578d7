/*
 * Binds a post shown as an image grid. After the shared SnsBinder binding, it sets a new
 * SnsImageGridAdapter on the holder's grid. It also attaches cell-tap and empty-area listeners,
 * both of which read this binder's activity and bean.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;

import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.widget.InnGridView;

public class SnsGridBinder extends SnsBinder {

	private SnsImageGridAdapter gridAdapter;
	private GridHolder gridHolder;
	private int imageSize;

	public SnsGridBinder(Activity activity, GridHolder holder, SnsBean snsBean, int imageSize, boolean addPadding,
			boolean showFollow) {
		super(activity, holder, snsBean, addPadding, showFollow);
		this.gridHolder = holder;
		this.imageSize = imageSize;
	}

	@Override
	public void bind() {
		super.bind();
		InnGridView gridView = gridHolder.gridView;
		gridAdapter = new SnsImageGridAdapter(activity, bean, imageSize);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		gridView.setOnTouchInvalidPositionListener(new GridInvalidTouchListener(this));
	}
}
