/*
 * Handles the confirm button of the discard dialog built by SendNewSnsActivity.confirmDiscard: it
 * dismisses the dialog first and then finishes the activity, so the unsent draft is dropped.
 */
package com.dorvenia.app.mei.activity.sns;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;

class DiscardDialogListener
implements OnBtnClickL {
    final SendNewSnsActivity activity;
    private final MaterialDialog dialog;

    DiscardDialogListener(SendNewSnsActivity sendNewSnsActivity, MaterialDialog materialDialog) {
        this.activity = sendNewSnsActivity;
        this.dialog = materialDialog;
    }

    @Override
    public void onBtnClick() {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
