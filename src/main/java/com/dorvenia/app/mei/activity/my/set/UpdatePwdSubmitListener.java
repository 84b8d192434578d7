/*
 * Calls UpdatePwdActivity.submitNewPassword when its view is clicked, leaving the rest to the
 * activity.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.view.View;

class UpdatePwdSubmitListener implements View.OnClickListener {
    final UpdatePwdActivity activity;

    UpdatePwdSubmitListener(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitNewPassword();
    }
}
