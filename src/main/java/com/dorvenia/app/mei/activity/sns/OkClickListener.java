/*
 * Forwards a click on the confirm view to the topic activity's ok() method, with no checks of its
 * own.
 */
package com.dorvenia.app.mei.activity.sns;

import android.view.View;

class OkClickListener implements View.OnClickListener
{
    final JoinTopticActivity activity;

    OkClickListener(JoinTopticActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.ok();
    }

}
