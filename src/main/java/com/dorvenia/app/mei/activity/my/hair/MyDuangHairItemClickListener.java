/*
 * Adapter item-click callback that passes the tapped position to the fragment's openImageViewer,
 * so the fragment decides how the image viewer opens.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.view.View;

import com.dorvenia.app.mei.adapter.my.MyDuanHairAdapter;

class MyDuangHairItemClickListener implements MyDuanHairAdapter.DuanHairItemClickCallback {

    final MyDuangHairFragment fragment;

    MyDuangHairItemClickListener(MyDuangHairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        fragment.openImageViewer(position);
    }
}
