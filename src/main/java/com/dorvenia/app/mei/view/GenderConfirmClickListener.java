/*
 * Handles the OK tap of GenderPickDialog: it reports the current selectedGender to pickListener
 * when one is set, then always dismisses the dialog.
 */
package com.dorvenia.app.mei.view;

import android.view.View;

class GenderConfirmClickListener implements android.view.View.OnClickListener {

	final GenderPickDialog owner;

	GenderConfirmClickListener(GenderPickDialog hostView) {
		owner = hostView;
	}

	@Override
	public void onClick(View v) {
		if (owner.pickListener != null) {
			owner.pickListener.onPick(owner.selectedGender);
		}
		owner.dismiss();
	}
}
