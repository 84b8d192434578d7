/*
 * Retry button handler for the personal center loading view; it reaches the activity through the
 * callback that created it and calls refresh().
 */
package com.dorvenia.app.mei.activity.sns;

import android.view.View;

class PersonalCenterRetryListener implements View.OnClickListener
{
    final PersonalCenterCallback callback;

    PersonalCenterRetryListener(PersonalCenterCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClick(View v)
    {
        callback.activity.refresh();
    }

}
