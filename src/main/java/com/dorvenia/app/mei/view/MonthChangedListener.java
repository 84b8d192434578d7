/*
 * Handles a month wheel selection: stores the code as selectedMonth, moves selectedDate to that
 * month and rebuilds the day wheel through updateDays.
 */
package com.dorvenia.app.mei.view;

import com.dorvenia.app.mei.view.loopview.OnItemSelectedListener;

import java.util.Calendar;
import java.util.Map;

class MonthChangedListener implements OnItemSelectedListener {
  final BirthdayPickerDialog owner;

  MonthChangedListener(BirthdayPickerDialog owner) {
    this.owner = owner;
  }

  @SuppressWarnings("unchecked") @Override public void onItemSelected(int index) {
    Map<String, Object> itemMap = owner.monthView.getItem(index);
    String code = itemMap.get("code").toString();
    owner.selectedMonth = code;
    int day = owner.selectedDate.get(Calendar.DAY_OF_MONTH);
    // The day goes to 1 first so a day like 31 cannot roll into the next month. It is then clamped
    // to the new month's length, so 31 moved into a 30-day month becomes 30.
    owner.selectedDate.set(Calendar.DAY_OF_MONTH, 1);
    owner.selectedDate.set(Calendar.MONTH, Integer.valueOf(code) - 1);
    owner.selectedDate.set(Calendar.DAY_OF_MONTH,
        Math.min(day, owner.selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
    owner.updateDays(owner.selectedDate, owner.dayView);
  }
}
