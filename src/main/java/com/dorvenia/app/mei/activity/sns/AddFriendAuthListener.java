/*
 * Receives the Tencent tauth UI callbacks for an AddFriendActivity; cancel, completion and error
 * are all ignored, and the held activity reference is never read here.
 */
package com.dorvenia.app.mei.activity.sns;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class AddFriendAuthListener
implements IUiListener {
    final AddFriendActivity activity;

    AddFriendAuthListener(AddFriendActivity addFriendActivity) {
        this.activity = addFriendActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object object) {
    }

    @Override
    public void onError(UiError uiError) {
    }
}
