/*
 * Drives the code-button countdown on UpdatePwdActivity one step per message, using the activity's
 * countdown field as the shared counter.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.os.Handler;
import android.os.Message;

/**
 * 60秒倒计时
 */
class UpdatePwdCountdownHandler extends Handler {
    final UpdatePwdActivity activity;

    UpdatePwdCountdownHandler(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Counter 0 shows "60s" and counter 59 shows "1s"; the message after that, at 60, resets
        // the counter, ends the countdown state and re-enables the button.
        if (activity.countdown >= 60) {
            activity.countdown = 0;
            activity.countingDown = false;// 结束倒计时状态
            activity.updateCodeButton(true);
        } else {
            int nextCount = 60 - activity.countdown;
            activity.getCodeView.setText(nextCount + "s");
            activity.countdown++;
        }
    }

}
