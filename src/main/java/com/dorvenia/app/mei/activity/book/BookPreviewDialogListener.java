/*
 * Button handler for a MaterialDialog on the preview screen. It dismisses that dialog first and
 * only then finishes the activity, so the dialog is closed before its window goes away.
 */
package com.dorvenia.app.mei.activity.book;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;

class BookPreviewDialogListener implements OnBtnClickL {

    final BookPreviewActivity activity;
    private final MaterialDialog dialog;

    BookPreviewDialogListener(BookPreviewActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        activity.finish();
    }
}
