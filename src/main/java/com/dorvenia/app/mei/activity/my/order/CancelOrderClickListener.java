/*
 * Confirm-button handler for the cancel-order dialog: it dismisses the dialog first, then has the
 * detail activity send the cancel request.
 */
package com.dorvenia.app.mei.activity.my.order;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;

class CancelOrderClickListener implements OnBtnClickL {
	final OrderDetailActivity activity;
			
	private final MaterialDialog dialog;
	CancelOrderClickListener(OrderDetailActivity activity, MaterialDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onBtnClick() {
		dialog.dismiss();
		activity.cancelOrder();
	}
}
