/*
 * Calls RegistActivity.updateNextButton from onTextChanged on every change to a watched field; the
 * other two hooks do nothing. PhoneTextWatcher also calls it.
 */
package com.dorvenia.app.mei.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the next button whenever the code or password text changes.
 */
class InputTextWatcher implements TextWatcher {
    final RegistActivity activity;

    InputTextWatcher(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateNextButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
