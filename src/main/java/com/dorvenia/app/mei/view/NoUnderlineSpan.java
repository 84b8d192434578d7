/*
 * Draws the covered text in the paint's linkColor without underline; super is not called, so
 * UnderlineSpan's own underline never applies.
 */
package com.dorvenia.app.mei.view;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
