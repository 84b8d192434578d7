/*
 * Action-sheet handler for shop phone numbers: the tapped position indexes the activity's
 * phoneArray, that number is dialled as a tel: URI, and the sheet is then dismissed.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

class ShopCallDialogListener implements OnOperItemClickL {

    final BussinessInfoActivity activity;
    private final ActionSheetDialog dialog;

    ShopCallDialogListener(BussinessInfoActivity activity, ActionSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sheet rows must follow phoneArray's order.
        activity.dialNumber("tel:" + activity.phoneArray[position]);
        dialog.dismiss();
    }

}
