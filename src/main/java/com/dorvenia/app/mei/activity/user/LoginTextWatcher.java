/*
 * Calls LoginActivity.updateLoginButton from onTextChanged on every change to a watched field, so
 * the button follows each keystroke; the before and after hooks do nothing.
 */
package com.dorvenia.app.mei.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the login button whenever the phone or password text changes.
 */
class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateLoginButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
