/*
 * Handles a year wheel selection: stores the item's code as selectedYear, moves selectedDate to
 * that year and calls onYearChanged to rebuild the month and day wheels.
 */
package com.dorvenia.app.mei.view;

import com.dorvenia.app.mei.view.loopview.OnItemSelectedListener;

import java.util.Calendar;
import java.util.Map;

class YearChangedListener implements OnItemSelectedListener {
  final BirthdayPickerDialog owner;

  YearChangedListener(BirthdayPickerDialog owner) {
    this.owner = owner;
  }

  @SuppressWarnings("unchecked") @Override public void onItemSelected(int index) {
    Map<String, Object> itemMap = owner.yearView.getItem(index);
    String code = itemMap.get("code").toString();
    owner.selectedYear = code;
    // selectedDate must hold the new year before onYearChanged runs, because updateDays reads its
    // year against the bounds.
    owner.selectedDate.set(Calendar.YEAR, Integer.valueOf(code));
    int year = Integer.valueOf(code);
    owner.onYearChanged(year, owner.monthView, owner.dayView);
  }
}
