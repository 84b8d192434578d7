/*
 * Records which update-dialog button was pressed in a shared one-element array, then dismisses the
 * dialog.
 */
package com.dorvenia.app.mei.util;

import android.app.Dialog;
import android.view.View;

import com.dorvenia.app.mei.R;

class UpdateClickListener implements View.OnClickListener
{
    private final int[] resultHolder;
    private final boolean[] checkedState;
    private final Dialog dialog;

    UpdateClickListener(int[] resultHolder, boolean[] checkedState, Dialog dialog) {
        this.resultHolder = resultHolder;
        this.checkedState = checkedState;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Ok sets 5 and ignore sets 7; cancel and close leave the held value untouched (6 from
        // createUpdateDialog) unless the checkbox is checked, which turns them into ignore; every
        // click dismisses.
        if (R.id.umeng_update_id_ok == view.getId()) {
            resultHolder[0] = 5; //更新
        } else if (R.id.umeng_update_id_ignore == view.getId()) {
            resultHolder[0] = 7; //忽略
        } else if (checkedState[0]) {
            resultHolder[0] = 7; //选中了checkbox也按忽略处理
        }
        dialog.dismiss();
    }
}
