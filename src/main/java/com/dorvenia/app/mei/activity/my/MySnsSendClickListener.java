/*
 * Click handler that forwards the tap to MySnsActivity.goSend. It holds no state beyond the
 * activity reference.
 */
package com.dorvenia.app.mei.activity.my;

import android.view.View;

class MySnsSendClickListener implements View.OnClickListener {
    final MySnsActivity owner;

    MySnsSendClickListener(MySnsActivity owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        owner.goSend();
    }
}
