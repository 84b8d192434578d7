/*
 * A clickable span whose click does nothing. super.updateDrawState runs first, and the text color
 * is then set to the app's red963b with the underline turned off.
 */
package com.dorvenia.app.mei.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorvenia.app.mei.MeiApplication;
import com.dorvenia.app.mei.R;

/**
 * 不带下划线的可点击的span
 */
public class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void onClick(View view) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(MeiApplication.getInstance().getResources().getColor(R.color.red963b));
        ds.setUnderlineText(false);
    }
}
