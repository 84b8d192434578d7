/*
 * Button handler for a SettingActivity NormalDialog. It only dismisses the dialog passed to its
 * constructor and has no other effect.
 */
package com.dorvenia.app.mei.activity.my;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

class SettingDismissListener implements OnBtnClickL {

    final SettingActivity owner;
    private final NormalDialog dialog;

    SettingDismissListener(SettingActivity settingActivity, NormalDialog dialog) {
        owner = settingActivity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
