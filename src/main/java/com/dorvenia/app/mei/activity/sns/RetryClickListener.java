/*
 * Retry handler built by TopticDetailCallback that restarts loading by calling refresh on the
 * callback's TopticActivity.
 */
package com.dorvenia.app.mei.activity.sns;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
    final TopticDetailCallback callback;

    RetryClickListener(TopticDetailCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClick(View v)
    {
        callback.activity.refresh();
    }
}
