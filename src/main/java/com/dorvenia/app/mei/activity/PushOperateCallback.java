/*
 * Push operation callback for MainActivity whose onSuccess and onFail bodies are both empty, so no
 * returned data, flag, error code or message is acted on.
 */
package com.dorvenia.app.mei.activity;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * Callback for Tencent XG Push operations; results are ignored.
 */
class PushOperateCallback implements XGIOperateCallback {
    final MainActivity activity;

    PushOperateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
    }

    @Override
    public void onSuccess(Object data, int flag) {
    }
}
