/*
 * Forwards a click on a short-hair row's image to the adapter's current callback, passing the row
 * position captured when the row was bound.
 */
package com.dorvenia.app.mei.adapter.my;

import android.view.View;

class DuanHairClickListener implements View.OnClickListener {
    final MyDuanHairAdapter adapter;
    private final int position;

    DuanHairClickListener(MyDuanHairAdapter myDuanHairAdapter, int i) {
        adapter = myDuanHairAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(view, position);
    }
}
