/*
 * Opens the topic page for one hot-topic row of SnsContentFragment. The bean is fixed when the row
 * is built, so each row opens its own topic id.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.view.View;

import com.dorvenia.app.mei.entity.TopticMsgBean;
import com.dorvenia.app.mei.util.IntentNavigator;

class TopticItemClickListener implements View.OnClickListener {

    final SnsContentFragment fragment;
    private final TopticMsgBean bean;

    TopticItemClickListener(SnsContentFragment fragment, TopticMsgBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openToptic(fragment.getActivity(), bean.id);
    }
}
