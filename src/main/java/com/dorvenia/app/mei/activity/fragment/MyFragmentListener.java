/*
 * Forwards each push count change to MyFragment, which updates its message dot with the new count.
 */
package com.dorvenia.app.mei.activity.fragment;

import com.dorvenia.app.mei.follow.PushCountManager;

class MyFragmentListener implements PushCountManager.CountListener {
    final MyFragment fragment;

    MyFragmentListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int count) {
        fragment.updateMessageDot(count);
    }
}
