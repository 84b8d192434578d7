/*
 * Wait-dialog callback tied to a SettingActivity.DialogCallback. Both cancel hooks are empty, so a
 * cancelled dialog triggers nothing from this class.
 */
package com.dorvenia.app.mei.activity.my;

import android.app.Dialog;

import com.dorvenia.app.mei.view.WaitDialogUtil;

class SettingDialogCallback implements WaitDialogUtil.DialogCallback {
    final SettingActivity.DialogCallback owner;

    SettingDialogCallback(SettingActivity.DialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int resultCode, Object extra) {
    }

    @Override
    public void onCancelled(Dialog dialog, Object extra) {
    }
}
