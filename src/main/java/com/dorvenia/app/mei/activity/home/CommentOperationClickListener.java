/*
 * Handles a tap in a comment's action sheet. The first option (position 0) asks the detail
 * activity to delete the comment this listener was built with.
 */
package com.dorvenia.app.mei.activity.home;

import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.dorvenia.app.mei.entity.SnsCommentBean;

class CommentOperationClickListener implements OnOperItemClickL {
    final DairyDetailActivity activity;
    private final SnsCommentBean bean;
    private final ActionSheetDialog dialog;

    CommentOperationClickListener(DairyDetailActivity activity, SnsCommentBean bean, ActionSheetDialog dialog) {
        this.activity = activity;
        this.bean = bean;
        this.dialog = dialog;
    }

    @Override
    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.deleteComment(bean);
                break;
            default:
                break;
        }
        // The sheet is dismissed for every position, including the ones that do nothing.
        dialog.dismiss();
    }
}
