/*
 * Calls HairTypeManager.moveToFront for the given hair type, then redraws the hair fragment's hair
 * types so the change shows.
 */
package com.dorvenia.app.mei.activity.fragment;

import com.dorvenia.app.mei.entity.HairTypeBean;
import com.dorvenia.app.mei.follow.HairTypeManager;

class HairTypeOpenTask implements Runnable {
    private final HairTypeBean bean;
    final HairFragment fragment;

    HairTypeOpenTask(HairFragment fragment, HairTypeBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void run() {
        HairTypeManager.getInstance().moveToFront(fragment.getActivity(), bean);
        fragment.showHairTypes();
    }

}
