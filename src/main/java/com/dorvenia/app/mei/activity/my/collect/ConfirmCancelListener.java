/*
 * Confirm-button handler for the barber removal dialog. It dismisses the dialog, then cancels the
 * collection of the barber at the swiped position by passing its barberId to cancelCollect.
 */
package com.dorvenia.app.mei.activity.my.collect;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.dorvenia.app.mei.entity.CollectionsBarberBean;

class ConfirmCancelListener implements OnBtnClickL {
	final MyCollectionDetailActivity activity;
	private final MaterialDialog dialog;
	private final int position;

	ConfirmCancelListener(MyCollectionDetailActivity activity, MaterialDialog dialog, int position) {
		this.activity = activity;
		this.dialog = dialog;
		this.position = position;
	}

	@Override
	public void onBtnClick() {
		dialog.dismiss();
		CollectionsBarberBean item = activity.barberAdapter.getItem(position);
		activity.cancelCollect(position, item.barberId);
	}
}
