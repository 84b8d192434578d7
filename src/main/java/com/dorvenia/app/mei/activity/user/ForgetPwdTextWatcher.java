/*
 * Calls LoginForgetPwdActivity.updateFinishButton from onTextChanged on every change, so the
 * button follows each keystroke; the other two hooks do nothing. ForgetPwdInputWatcher inherits
 * this unchanged.
 */
package com.dorvenia.app.mei.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the finish button when the watched text changes.
 */
class ForgetPwdTextWatcher implements TextWatcher {
    final LoginForgetPwdActivity activity;

    ForgetPwdTextWatcher(LoginForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateFinishButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
