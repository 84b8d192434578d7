/*
 * One-shot pre-draw hook that moves the preview view up out of sight just before its first frame,
 * once its height is measured.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.ViewTreeObserver;

class BookPreviewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final BookPreviewActivity activity;

    BookPreviewPreDrawListener(BookPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so this runs only once; if it stayed registered, every
        // later redraw would snap the view back up.
        activity.previewView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Shifting up by its own height places the view just above its normal spot. For example, a
        // 300 px view starts at translationY -300.
        activity.previewView.setTranslationY(-activity.previewView.getHeight());
        // ...and slides it back down into place.
        activity.previewView.animate().translationY(0);
        return true;

    }
}
