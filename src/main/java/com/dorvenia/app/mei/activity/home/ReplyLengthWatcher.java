/*
 * Caps the comment box at 140 characters, measured after trimming. Longer text is cut, written
 * back with the caret at its end, and a toast is shown.
 */
package com.dorvenia.app.mei.activity.home;

import android.text.Editable;
import android.text.TextWatcher;

class ReplyLengthWatcher implements TextWatcher {
    final DairyDetailActivity activity;

    ReplyLengthWatcher(DairyDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String contentNoSpace = s.toString().trim();
        // Because of the trim, 150 characters padded with spaces keep their first 140 inner
        // characters. setText fires this watcher again, but the new text is at most 140 long, so
        // that second pass changes nothing.
        if (contentNoSpace.length() > 140) {
            String text = contentNoSpace.substring(0, 140);
            activity.commentEdit.setText(text);
            activity.commentEdit.setSelection(text.length());
            activity.showToast("最多只能回复140个字哦~");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
