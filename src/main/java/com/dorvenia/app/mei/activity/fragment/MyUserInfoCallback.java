/*
 * Shows the user info response in MyFragment; when the request finishes, successful or not, it
 * clears needsRefresh and hides the fragment's loading view.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.app.Activity;

import com.dorvenia.app.mei.entity.UserInfoData;
import com.dorvenia.app.mei.net.callback.HttpCallback;

class MyUserInfoCallback extends HttpCallback<UserInfoData> {
    final MyFragment fragment;

    MyUserInfoCallback(MyFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    public void showUserInfo(UserInfoData data) {
        fragment.showUserInfo(data);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.needsRefresh = false;
        fragment.loadingView.hide();
    }

    @Override
    public void onSuccess(UserInfoData data) {
        showUserInfo(data);
    }
}
