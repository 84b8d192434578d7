/*
 * Click handler that asks the Duang hairstyle fragment to reload its list, calling reload() on
 * each tap.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final MyDuangHairFragment fragment;

    ReloadClickListener(MyDuangHairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
