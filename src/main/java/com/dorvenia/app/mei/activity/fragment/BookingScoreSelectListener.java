/*
 * Applies a score sort choice from the popup: shows its name, sets the fragment's orderBy to its
 * id, empties the shop list and requests shops again.
 */
package com.dorvenia.app.mei.activity.fragment;

import com.dorvenia.app.mei.entity.ScoreInfo;
import com.dorvenia.app.mei.view.ScoreSortPopup;

/**
 * Score select Listener
 * 
 */
class BookingScoreSelectListener implements ScoreSortPopup.OnScoreSelectedListener {
    final BookingFragment fragment;

    BookingScoreSelectListener(BookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScoreSelected(ScoreInfo scoreInfo) {
        fragment.scoreText.setText(scoreInfo.name);
        fragment.orderBy = scoreInfo.id;
        fragment.clearShops();
        // Clears requestBlocked so the new sort can load even after the last list reached its end.
        fragment.requestBlocked = false;
        fragment.requestShops();
    }
}
