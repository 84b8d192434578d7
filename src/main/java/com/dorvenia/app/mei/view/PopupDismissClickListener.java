/*
 * Click listener that dismisses its LocationPopup; show() attaches it to the popup's ll_out
 * container.
 */
package com.dorvenia.app.mei.view;

import android.view.View;

/**
 * 消失窗口点击事件
 */
class PopupDismissClickListener implements View.OnClickListener {

    PopupDismissClickListener(LocationPopup popup) {
        this.owner = popup;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }

    final LocationPopup owner;
}
