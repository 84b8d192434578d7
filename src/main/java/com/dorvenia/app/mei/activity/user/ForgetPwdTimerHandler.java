/*
 * Drives the forgot-password code button's countdown through the activity's shared countdown and
 * counting fields, one step per message, and re-enables the button once the count reaches 60.
 */
package com.dorvenia.app.mei.activity.user;

import android.os.Handler;
import android.os.Message;

class ForgetPwdTimerHandler extends Handler {

    final LoginForgetPwdActivity activity;

    ForgetPwdTimerHandler(LoginForgetPwdActivity activity) {
        this.activity = activity;
    }


    @Override public void handleMessage(Message msg) {
        if (activity.countdown >= 60) {
            activity.countdown = 0;
            activity.counting = false;
            LoginForgetPwdActivity.applyCodeButtonState(activity, true);
            return;
        }
        // For example, countdown 0 shows "60s" and countdown 59 shows "1s"; the next message
        // resets the count.
        final int secondLeft = 60 - activity.countdown;
        activity.getCodeView.setText(secondLeft + "s");
        activity.countdown++;
    }
}
