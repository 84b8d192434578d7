/*
 * Update-check listener that opens MainActivity's update dialog with the returned UpdateResponse
 * only when updateStatus is 0; it does nothing for any other status.
 */
package com.dorvenia.app.mei.activity;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * UMeng update response listener for MainActivity.
 */
class UmengUpdateResponseListener implements UmengUpdateListener {
    final MainActivity activity;

    UmengUpdateResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0:
                activity.showUpdateDialog(updateInfo);
        }
    }
}
