/*
 * Forwards a tap on a comment's "useful" button, with the view and the stored row position, to the
 * adapter's praiseListener, which must be set beforehand.
 */
package com.dorvenia.app.mei.adapter.book;

import android.view.View;

final class PraiseClickHandler
    implements
        View.OnClickListener
{
    final CommentAdapter adapter;

    private final int position;

    PraiseClickHandler(CommentAdapter adapter, int position)
    {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.praiseListener.onPraiseClick(v, position);
    }
}
