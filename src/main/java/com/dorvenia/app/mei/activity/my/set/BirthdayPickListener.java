/*
 * Turns a date picked in the birthday dialog into a "year-month-day" string, stores it on the
 * activity and sends it as the "birthday" profile update.
 */
package com.dorvenia.app.mei.activity.my.set;

import com.dorvenia.app.mei.view.BirthdayPickerDialog;

class BirthdayPickListener implements BirthdayPickerDialog.OnDatePickedListener {
    final UserInfoActivity activity;

    BirthdayPickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDatePicked(String year, String month, String day) {
        String str = year + "-" + month + "-" + day;
        this.activity.birthday = str;
        this.activity.updateInfo("birthday", str);
    }
}
