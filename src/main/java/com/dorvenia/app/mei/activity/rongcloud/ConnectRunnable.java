/*
 * Starts the RongIM connection with the token RongConnector read earlier and reports the outcome
 * to RongConnectCallback.
 */
package com.dorvenia.app.mei.activity.rongcloud;

import io.rong.imkit.RongIM;

class ConnectRunnable implements Runnable {
    ConnectRunnable() {
    }

    @Override
    public void run() {
        RongIM.connect(RongConnector.token, new RongConnectCallback(this));
    }
}
