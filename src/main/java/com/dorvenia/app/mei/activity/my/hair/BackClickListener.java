/*
 * Click handler that closes the activity owning the given photo adapter, reaching it through the
 * adapter's outerActivity field.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ImageShowAndDoActivity.PhotoAdapter adapter;

    BackClickListener(ImageShowAndDoActivity.PhotoAdapter photoAdapter) {
        adapter = photoAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.outerActivity.finish();
    }
}
