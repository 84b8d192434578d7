/*
 * Click listener that finishes UserAgreementActivity when the view it is attached to is tapped.
 */
package com.dorvenia.app.mei.activity.user;

import android.view.View;

class UserAgreementBackListener implements View.OnClickListener {

    final UserAgreementActivity activity;

    UserAgreementBackListener(UserAgreementActivity activity) {
        this.activity = activity;
    }


    @Override public void onClick(View v) {
        activity.finish();
    }
}
