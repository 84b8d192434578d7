/*
 * Closes the owning ScoreSortPopup on any click on the view it is attached to.
 */
package com.dorvenia.app.mei.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
  final ScoreSortPopup owner;

  DismissClickListener(ScoreSortPopup owner) {
    this.owner = owner;
  }

  @Override public void onClick(View view) {
    owner.dismiss();
  }
}
