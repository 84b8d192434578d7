/*
 * On a double tap, zooms the ClipZoomImageView around the tapped point. It zooms toward maxScale,
 * or back to initScale once the scale is at or above maxScale, by posting a ZoomAnimator after 16
 * ms. It also sets animating, and further double taps do nothing while that flag stays set.
 */
package com.dorvenia.app.mei.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
  final ClipZoomImageView owner;

  DoubleTapListener(ClipZoomImageView owner) {
    this.owner = owner;
  }

  @Override public boolean onDoubleTap(MotionEvent event) {
    if (!owner.animating) {
      float x = event.getX();
      float y = event.getY();
      // 判断当前点击区域缩放级别
      if (owner.getScale() < ClipZoomImageView.maxScale) {
        owner.postDelayed(owner.new ZoomAnimator(ClipZoomImageView.maxScale, x, y), 16);
        owner.animating = true;
      } else {
        owner.postDelayed(owner.new ZoomAnimator(owner.initScale, x, y), 16);
        owner.animating = true;
      }
    }
    return true;
  }
}
