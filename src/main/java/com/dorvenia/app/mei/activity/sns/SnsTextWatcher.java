/*
 * Watches the post editor and cuts oversized input back, moving the cursor to the end and showing
 * a toast.
 */
package com.dorvenia.app.mei.activity.sns;

import android.text.Editable;
import android.text.TextWatcher;

class SnsTextWatcher implements TextWatcher
{
    final SendNewSnsActivity activity;

    SnsTextWatcher(SendNewSnsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Limit the post to 140 characters
        String text = s.toString().trim();
        if (text.length() > 140)
        {
            // For 150 characters the first 140 are kept; setText fires this watcher again, but 140
            // passes the check, so it does not loop.
            String newText = text.substring(0, 140);
            activity.contentEdit.setText(newText);
            activity.contentEdit.setSelection(newText.length());
            activity.showToast("最多只能发表140个字哦~");
        }
    }

}
