/*
 * Runnable posted by showKeyboard that toggles the soft keyboard for the reply input box.
 */
package com.dorvenia.app.mei.adapter.book;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class KeyboardShowTask
    implements Runnable
{
    private final EditText input;

    final CommentReplyAdapter adapter;

    KeyboardShowTask(CommentReplyAdapter adapter, EditText input)
    {
        super();
        this.adapter = adapter;
        this.input = input;
    }

    @Override
    public void run()
    {
        InputMethodManager inputMgr = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so the keyboard opens only if it is
        // hidden when this runs.
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
