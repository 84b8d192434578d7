// Stand-in for FlycoDialog's MaterialDialog (com.flyco.dialog.widget): title, content, buttons.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.base.BaseAlertDialog;

public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {
    public MaterialDialog(Context context) {
        super(context);
    }
}
