/*
 * Forwards a click on its view to AboutUsActivity.checkUpdate, so tapping the row starts the
 * update check there.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.view.View;

class AboutUsActionListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsActionListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkUpdate();
    }
}
