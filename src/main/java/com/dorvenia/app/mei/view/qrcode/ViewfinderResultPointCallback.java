/*
 * Hands each candidate point reported during a ZXing decode to
 * ViewfinderView.addPossibleResultPoint, which keeps the point until the next onDraw paints it.
 */
package com.dorvenia.app.mei.view.qrcode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback {

	private final ViewfinderView view;

	public ViewfinderResultPointCallback(ViewfinderView view) {
		this.view = view;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		view.addPossibleResultPoint(point);
	}

}
