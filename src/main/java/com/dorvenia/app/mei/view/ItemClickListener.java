/*
 * Handles a tap on a sort row: marks it as selected, redraws the list so the highlight moves,
 * passes the row's ScoreInfo to the listener if one is set, then closes the popup.
 */
package com.dorvenia.app.mei.view;

import android.view.View;
import android.widget.AdapterView;

import com.dorvenia.app.mei.entity.ScoreInfo;

class ItemClickListener implements AdapterView.OnItemClickListener {
  final ScoreSortPopup owner;

  ItemClickListener(ScoreSortPopup owner) {
    this.owner = owner;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    owner.selectedPosition = position;
    owner.adapter.notifyDataSetChanged();
    ScoreInfo info = (ScoreInfo) owner.listView.getItemAtPosition(position);
    if (owner.listener != null) {
      owner.listener.onScoreSelected(info);
    }
    owner.dismiss();
  }
}
