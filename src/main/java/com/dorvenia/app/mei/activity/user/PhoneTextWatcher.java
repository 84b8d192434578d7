package com.dorvenia.app.mei.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Phone field watcher: the code button is usable once 11 digits are typed and no countdown runs.
 */
class PhoneTextWatcher implements TextWatcher {
    final RegistActivity activity;

    PhoneTextWatcher(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!activity.counting) {
            activity.getCodeView.setEnabled(s.toString().trim().length() == 11);
        }
        activity.updateNextButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
