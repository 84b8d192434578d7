/*
 * Posted to the settings screen's handler after CacheClearThread finishes deleting. It blanks the
 * size label, dismisses the loading dialog, re-enables the clear-cache view and shows a completion
 * toast.
 */
package com.dorvenia.app.mei.activity.my;

class CacheClearDoneRunnable implements Runnable {
    final CacheClearThread owner;


    CacheClearDoneRunnable(CacheClearThread cacheClearThread) {
        owner = cacheClearThread;
    }

    @Override
    public void run() {
        // The views are reached through two owner hops: first this runnable's CacheClearThread,
        // then that thread's SettingActivity.
        owner.owner.cacheSizeText.setText("");
        owner.owner.loadingDialog.dismiss();
        owner.owner.clearCacheView.setEnabled(true);
        owner.owner.showToast("清除完成");
    }
}
