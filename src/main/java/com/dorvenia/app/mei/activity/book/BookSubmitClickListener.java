package com.dorvenia.app.mei.activity.book;

import android.view.View;

/** Shows the loading view and reloads the page when clicked */
class BookSubmitClickListener implements View.OnClickListener {
    final BookActivity activity;

    BookSubmitClickListener(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Loading is shown before refresh starts so it covers the page during the reload.
        activity.statusLayer.showLoadingDefault();
        activity.refresh();
    }
}
