/*
 * Callback given a selected index; SelectNotifier passes it LoopView.getSelectedItem().
 */
package com.dorvenia.app.mei.view.loopview;

// 选中回调
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
