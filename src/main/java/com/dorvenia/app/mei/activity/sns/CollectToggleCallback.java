/*
 * Handles the reply to a collect toggle on SnsDetailInfoActivity. On success it flips collectFlag
 * between "1" and "0" and swaps the favorites icon to match. On finish it dismisses the loading
 * dialog if there is one.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.net.callback.HttpCallback;

class CollectToggleCallback extends HttpCallback<String>
{
    final SnsDetailInfoActivity activity;

    CollectToggleCallback(SnsDetailInfoActivity activity, Activity context)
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
        // Any value other than "1", including null, counts as not collected and becomes "1".
        if ("1".equals(activity.collectFlag))
        {
            activity.rightIconView.setImageResource(R.drawable.btn_favorites_unchecked);
            activity.collectFlag = "0";
        }
        else
        {
            activity.rightIconView.setImageResource(R.drawable.btn_favorites_checked);
            activity.collectFlag = "1";
        }
    }
}
