package com.dorvenia.app.mei.adapter.sns;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows progressLayout while an image loads. Done, failed and cancelled all hide it, so it is
 * never left showing.
 */
class LoadingVisibilityListener implements ImageLoadingListener {
	final PhotoShowAdapter adapter;
	private final RelativeLayout progressLayout;

	LoadingVisibilityListener(PhotoShowAdapter adapter,
			RelativeLayout progressLayout) {
		this.adapter = adapter;
		this.progressLayout = progressLayout;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		progressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
		progressLayout.setVisibility(View.VISIBLE);
	}
}
