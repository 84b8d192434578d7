/*
 * Opens the QR code help page on click. The capture screen is not finished, so it stays beneath
 * the help page.
 */
package com.dorvenia.app.mei.activity.home;

import android.content.Intent;
import android.view.View;

class QrIntroClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    QrIntroClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, QrCodeIntroActivity.class));
    }
}
