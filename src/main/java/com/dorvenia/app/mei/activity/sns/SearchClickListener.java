/*
 * Starts a friend search with the header field's text, passed to goSearch as typed, without
 * trimming or an empty check.
 */
package com.dorvenia.app.mei.activity.sns;

import android.view.View;

class SearchClickListener implements View.OnClickListener
{
    final SearchFriendsActivity activity;

    SearchClickListener(SearchFriendsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String keyword = activity.headerText.getText().toString();
        activity.goSearch(keyword);
    }

}
