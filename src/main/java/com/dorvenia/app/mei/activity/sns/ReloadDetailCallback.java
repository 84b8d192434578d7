/*
 * On finish it dismisses any loading dialog of SnsDetailInfoActivity, and on success it ends the
 * activity through finishWithResult. The reply body itself is not read.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.net.callback.HttpCallback;

class ReloadDetailCallback extends HttpCallback<String>
{
    final SnsDetailInfoActivity activity;

    ReloadDetailCallback(SnsDetailInfoActivity activity, Activity context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        if (activity.loadingDialog != null)
        {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String data)
    {
        activity.finishWithResult();
    }
}
