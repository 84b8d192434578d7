/*
 * Forwards a tap on the like area to SnsBinder.praise with the bound post's id.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.view.View;

class PraiseClickListener implements View.OnClickListener {
    final SnsBinder outer;
    PraiseClickListener(SnsBinder snsBinder) {
        this.outer = snsBinder;
    }
    @Override
    public void onClick(View v) {
        outer.praise(outer.bean.id);
    }
}
