/*
 * Reports upload progress in a text view, calls the activity's finishWithResult on success, and
 * dismisses the progress dialog when the request ends.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dorvenia.app.mei.net.callback.HttpCallback;

import java.text.NumberFormat;

class UploadCallback extends HttpCallback<String>
{
    final SendNewSnsActivity activity;

    private final Dialog dialog;
    private final TextView textView;

    UploadCallback(SendNewSnsActivity activity, Activity context, Dialog dialog, TextView textView)
    {
        super(context);
        this.activity = activity;
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public void onProgress(double percent)
    {
        // The percent formatter multiplies by 100, so percent is a fraction: 0.42 shows as 42%.
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(0);
        // Zero or negative progress leaves the text unchanged.
        if (percent <= 0)
        {

        } else
        {
            String p = nf.format(percent);
            textView.setText("上传中：" + p);
        }
    }


    @Override
    public void onSuccess(String data)
    {
        activity.finishWithResult();
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        dialog.dismiss();
    }

}
