/*
 * Wraps a bitmap and a destination path in a Runnable that passes them to
 * CropImageActivity.saveBitmap on whichever thread runs it.
 */
package com.dorvenia.app.mei.activity.user;

import android.graphics.Bitmap;

class SaveBitmapTask implements Runnable {
	private final String savePath;
	final CropImageActivity cropActivity;
	SaveBitmapTask(CropImageActivity cropActivity, Bitmap bitmap, String savePath) {
		this.cropActivity = cropActivity;
		this.bitmap = bitmap;
		this.savePath = savePath;
	}
	private final Bitmap bitmap;
	@Override
	public void run() {
		cropActivity.saveBitmap(bitmap,savePath);
		
	}
}
