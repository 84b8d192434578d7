package com.dorvenia.app.mei.activity.sns;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;

/**
 * The dialog is dismissed before deleteSns runs, so it is closed whatever deleteSns does next.
 */
class ConfirmDialogListener implements OnBtnClickL
{
    final SnsDetailInfoActivity activity;
    private final MaterialDialog dialog;

    ConfirmDialogListener(SnsDetailInfoActivity activity, MaterialDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick()
    {
        dialog.dismiss();
        activity.deleteSns();
    }
}
