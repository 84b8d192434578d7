/*
 * Static help page showing where to find the QR code. It supplies a layout and a fixed title and
 * needs no view setup.
 */
package com.dorvenia.app.mei.activity.home;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseViewActivity;

public class QrCodeIntroActivity extends BaseViewActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_qr_code_intro;
    }

    @Override
    public String getPageTitle() {
        return "二维码在哪里？";
    }

    @Override
    public void initViews() {}
}
