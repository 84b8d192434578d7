/*
 * Caps the comment input on SnsDetailInfoActivity at 140 characters. Longer text is cut back, the
 * cursor moves to its end and a toast is shown.
 */
package com.dorvenia.app.mei.activity.sns;

import android.text.Editable;
import android.text.TextWatcher;

class LengthLimitWatcher implements TextWatcher
{
    final SnsDetailInfoActivity activity;

    LengthLimitWatcher(SnsDetailInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Length is measured after trim, so leading and trailing spaces do not count, and the cut
        // text loses them too.
        String text = s.toString().trim();
        if (text.length() > 140)
        {
            text = text.substring(0, 140);
            // setText fires this watcher again, but the cut text is at most 140 long, so it stops
            // there.
            activity.commentEditText.setText(text);
            activity.commentEditText.setSelection(text.length());
            activity.showToast("最多只能回复140个字哦~");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
