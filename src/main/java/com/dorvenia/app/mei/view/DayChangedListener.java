/*
 * Stores the selected day item's code as selectedDay, the value ConfirmClickListener reports; no
 * wheel is rebuilt.
 */
package com.dorvenia.app.mei.view;

import com.dorvenia.app.mei.view.loopview.OnItemSelectedListener;

import java.util.Map;

class DayChangedListener implements OnItemSelectedListener {
  final BirthdayPickerDialog owner;

  DayChangedListener(BirthdayPickerDialog owner) {
    this.owner = owner;
  }

  @SuppressWarnings("unchecked") @Override public void onItemSelected(int index) {
    Map<String, Object> itemMap = owner.dayView.getItem(index);
    String code = itemMap.get("code").toString();
    owner.selectedDay = code;
  }
}
