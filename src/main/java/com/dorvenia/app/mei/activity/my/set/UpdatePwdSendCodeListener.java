/*
 * Calls UpdatePwdActivity.startCountdown when its view is clicked; the activity's method decides
 * what follows.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.view.View;

class UpdatePwdSendCodeListener implements View.OnClickListener {
    final UpdatePwdActivity activity;

    UpdatePwdSendCodeListener(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startCountdown();
    }
}
