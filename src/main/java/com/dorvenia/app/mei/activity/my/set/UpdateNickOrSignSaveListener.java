/*
 * Validates and submits the edited text when save is tapped in UpdateNickOrSignActivity.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.text.TextUtils;
import android.view.View;

/**
 * 保存事件
 */
class UpdateNickOrSignSaveListener implements View.OnClickListener {
    final UpdateNickOrSignActivity activity;

    UpdateNickOrSignSaveListener(UpdateNickOrSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //0 昵称，1 个性签名
        if ("0".equals(activity.editType)) {
            String nickName = activity.nickEdit.getText().toString().trim();
            // Input is trimmed first, so a nickname of only spaces counts as empty and is rejected
            // with a toast.
            if (TextUtils.isEmpty(nickName)) {
                activity.showToast("昵称不能为空");
                return;
            }
            activity.updateProfile("name", nickName);
        } else {
            // A signature is not checked, so an empty string is sent as is.
            String sign = activity.signEdit.getText().toString().trim();
            activity.updateProfile("signature", sign);
        }
    }
}
