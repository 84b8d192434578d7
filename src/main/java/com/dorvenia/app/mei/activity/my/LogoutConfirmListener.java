/*
 * Confirm-button handler for the logout NormalDialog. It asks SettingActivity to log out and then
 * closes the dialog it was built with.
 */
package com.dorvenia.app.mei.activity.my;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;

class LogoutConfirmListener implements OnBtnClickL {
    final SettingActivity owner;
    private final NormalDialog dialog;


    LogoutConfirmListener(SettingActivity settingActivity, NormalDialog dialog) {
        owner = settingActivity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        // logout() runs before dismiss(), so the dialog stays on screen until logout() returns.
        owner.logout();
        dialog.dismiss();
    }
}
