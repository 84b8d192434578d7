/*
 * Closes UpdatePwdActivity when the back control is clicked, by calling finish on the activity it
 * holds.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.view.View;

/**
 * 返回操作
 */
class UpdatePwdBackListener implements View.OnClickListener {
    final UpdatePwdActivity activity;

    UpdatePwdBackListener(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
