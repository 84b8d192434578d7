/*
 * Done button of the barber list: when changed is true it sets result code 1002 with isFresh and
 * the barbers list; otherwise it finishes without setting a result.
 */
package com.dorvenia.app.mei.activity.book;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class BarberListDoneListener implements View.OnClickListener {

    final BarberListActivity activity;

    BarberListDoneListener(BarberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.changed == true) {
            Intent intent = new Intent();
            intent.putExtra("isFresh", activity.changed);
            intent.putExtra("hairStylistBeans", (Serializable)activity.barbers);
            activity.setResult(1002, intent);
        }
        activity.finish();
    }

}
