/*
 * Keeps GenderPickDialog's selectedGender in step with its loop view. On each selection it reads
 * the "code" entry of the item at that index, stores its string form in the dialog, and logs it.
 */
package com.dorvenia.app.mei.view;

import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.view.loopview.OnItemSelectedListener;

/**
 * 设置选中的条目的监听
 */
class LocationSelectListener implements OnItemSelectedListener {

    final GenderPickDialog host;

    LocationSelectListener(GenderPickDialog dialog) {
        host = dialog;
    }

    @Override
    public void onItemSelected(int index) {

        String code = host.genderLoopView.getItem(index).get("code").toString();
        host.selectedGender = code;

        LogUtil.info("wplog", "code:" + code);

    }
}
