/*
 * Closes UpdateNickOrSignActivity when clicked, returning to the previous page; it sets no result
 * of its own before finishing.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.view.View;

/**
 * 返回上一页面
 */
class UpdateNickOrSignBackListener implements View.OnClickListener {
    final UpdateNickOrSignActivity activity;

    UpdateNickOrSignBackListener(UpdateNickOrSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
