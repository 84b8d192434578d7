/*
 * Action-sheet item handler for the barber detail screen: the tapped position indexes the items
 * array shown in the sheet, that entry is dialled as a tel: URI, and the sheet is then dismissed.
 */
package com.dorvenia.app.mei.activity.book;

import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

class BarberCallDialogListener implements OnOperItemClickL {

    final BarberDetailActivity activity;
    private final String[] items;
    private final ActionSheetDialog dialog;

    BarberCallDialogListener(BarberDetailActivity activity, String[] items, ActionSheetDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sheet rows must follow the items order, e.g. tapping position 1 dials items[1].
        activity.dialPhone("tel:" + items[position]);
        dialog.dismiss();
    }

}
