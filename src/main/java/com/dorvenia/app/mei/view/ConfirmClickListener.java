package com.dorvenia.app.mei.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
  final BirthdayPickerDialog owner;

  ConfirmClickListener(BirthdayPickerDialog owner) {
    this.owner = owner;
  }

  /**
   * Reports the strings last stored by the wheel listeners or a wheel's rebuild, then closes the
   * dialog whether or not a listener is set.
   */
  @Override public void onClick(View view) {
    if (owner.listener != null) {
      owner.listener.onDatePicked(owner.selectedYear, owner.selectedMonth, owner.selectedDay);
    }
    owner.dismiss();
  }
}
