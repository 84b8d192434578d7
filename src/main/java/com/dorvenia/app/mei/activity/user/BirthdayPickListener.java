/*
 * Joins the three strings with hyphens as given, with no padding: "1990", "5", "12" gives
 * "1990-5-12". The result is stored in birthday and shown in birthdayView.
 */
package com.dorvenia.app.mei.activity.user;

import com.dorvenia.app.mei.view.BirthdayPickerDialog;

/**
 * Shows the picked birthday and keeps it for the registration request.
 */
class BirthdayPickListener implements BirthdayPickerDialog.OnDatePickedListener {
    final RegistFullDataActivity activity;

    BirthdayPickListener(RegistFullDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDatePicked(String year, String month, String day) {
        String str = year + "-" + month + "-" + day;
        activity.birthday = str;
        activity.birthdayView.setText(str);
    }
}
