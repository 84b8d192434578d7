// Stand-in for FlycoDialog's NormalDialog (com.flyco.dialog.widget): title, content, buttons;
// style 1 centres title and content, the title's colour and size can be set.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.base.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog style(int style) {
        centered = style == 1;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NormalDialog titleTextSize(float size) {
        titleTextSize = size;
        return this;
    }
}
