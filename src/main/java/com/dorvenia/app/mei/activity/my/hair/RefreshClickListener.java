/*
 * Click handler that starts a new hairstyle load by calling the fragment's loadHairs on each tap.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final MyChooseHairFragment fragment;

    RefreshClickListener(MyChooseHairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadHairs();
    }
}
