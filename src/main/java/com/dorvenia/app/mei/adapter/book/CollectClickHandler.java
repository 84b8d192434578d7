/*
 * Click listener for a barber row's collect area: it passes its stored row position to the
 * adapter's collectListener, which must be non-null at tap time.
 */
package com.dorvenia.app.mei.adapter.book;

import android.view.View;

final class CollectClickHandler implements View.OnClickListener
{
    final BarbersAdapter adapter;

    private final int position;

    CollectClickHandler(BarbersAdapter adapter, int position)
    {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.collectListener.onCollectClick(position);
    }
}
