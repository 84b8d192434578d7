/*
 * Copies the checkbox state into the first slot of a one-element array that it shares with
 * UpdateClickListener, which reads it on a click.
 */
package com.dorvenia.app.mei.util;

import android.widget.CompoundButton;

class UpdateCheckListener implements CompoundButton.OnCheckedChangeListener
{
    private final boolean[] checkedHolder;

    UpdateCheckListener(boolean[] checkedHolder) {
        this.checkedHolder = checkedHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        checkedHolder[0] = isChecked;
    }
}
