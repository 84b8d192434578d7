/*
 * Touch interceptor for the delete popup: it returns false for every event, so no touch is
 * consumed and the popup handles each one as usual.
 */
package com.dorvenia.app.mei.adapter.book;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener
{
    final CommentReplyAdapter adapter;

    PopupTouchListener(CommentReplyAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return false;
    }
}
