/*
 * Handles a pick in the action sheet for one comment. Item 0 deletes that comment through the
 * activity, and every pick then closes the sheet.
 */
package com.dorvenia.app.mei.activity.sns;

import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.dorvenia.app.mei.entity.SnsCommentBean;

class CommentActionListener implements OnOperItemClickL
{
    final SnsDetailInfoActivity activity;
    private final SnsCommentBean comment;
    private final ActionSheetDialog dialog;

    CommentActionListener(SnsDetailInfoActivity activity, SnsCommentBean comment, ActionSheetDialog dialog)
    {
        this.activity = activity;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions other than 0 do nothing here and only reach the dismiss below.
        switch (position)
        {
        case 0:
            activity.deleteComment(comment);
            break;
        }
        dialog.dismiss();
    }
}
