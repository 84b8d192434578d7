/*
 * Flips the shop's collect state: a flag of 0 becomes 1 and marks it collected; any other value,
 * null included, becomes 0 and marks it not collected.
 */
package com.dorvenia.app.mei.activity.book;

class ToggleRunnable implements Runnable {

    final BussinessInfoActivity activity;

    ToggleRunnable(BussinessInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 更新收藏勾选状态.
        if("0".equals(activity.collectedFlag)) {
            activity.collectedFlag = "1";
            activity.setCollected(true);
        } else {
            activity.collectedFlag = "0";
            activity.setCollected(false);
        }
    }

}
