/*
 * Handles the reply to a follow toggle on TopticActivity. On success it flips favoriteFlag between
 * "0" and "1" and redraws the collect icon. On finish it dismisses the dialog it was given.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;
import android.app.Dialog;

import com.dorvenia.app.mei.net.callback.HttpCallback;

class FocusToggleCallback extends HttpCallback<String>
{
    final TopticActivity activity;
    private final Dialog dialog;

    FocusToggleCallback(TopticActivity activity, Activity context, Dialog dialog)
    {
        super(context);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        dialog.dismiss();
    }

    @Override
    public void onSuccess(String data)
    {
        // Only "0" becomes "1"; any other value, including null, becomes "0".
        if ("0".equals(activity.favoriteFlag))
        {
            activity.favoriteFlag = "1";
        }
        else
        {
            activity.favoriteFlag = "0";
        }
        activity.updateCollectIcon();
    }
}
