package com.dorvenia.app.mei.activity.sns;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the typed text in the search header row; empty text removes the row.
 */
class SearchTextWatcher implements TextWatcher
{
    final SearchFriendsActivity activity;

    SearchTextWatcher(SearchFriendsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        activity.updateHeader(s.toString());
    }
}
