/*
 * Handles a choice in the sex action sheet: the row index becomes the code sent as the "sex"
 * profile update, then the sheet closes.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

class SexItemClickListener implements OnOperItemClickL {
    final UserInfoActivity activity;
    private final ActionSheetDialog dialog;

    SexItemClickListener(UserInfoActivity activity, ActionSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String str;
        // Positions 0, 1 and 2 map to "0", "1" and "2". Any other position sends nothing but still
        // dismisses the dialog.
        switch (position) {
            case 0:
                str = "0";
                // The activity field is set before the request so the success handler can read the
                // chosen value from it.
                this.activity.sex = str;
                this.activity.updateInfo("sex", this.activity.sex);
                break;
            case 1:
                str = "1";
                this.activity.sex = str;
                this.activity.updateInfo("sex", this.activity.sex);
                break;
            case 2:
                str = "2";
                this.activity.sex = str;
                this.activity.updateInfo("sex", this.activity.sex);
                break;
        }
        this.dialog.dismiss();
    }
}
