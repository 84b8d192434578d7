/*
 * Staggered-grid item-click callback that passes the tapped position straight to the fragment's
 * openImageViewer, which decides how the chosen hairstyle is shown.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.view.View;

import com.dorvenia.app.mei.adapter.my.StaggeredMyHairAdapter;

class MyHairItemClickListener implements StaggeredMyHairAdapter.OnHairItemClickListener {

    final MyChooseHairFragment fragment;

    MyHairItemClickListener(MyChooseHairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.openImageViewer(position);
    }
}
