/*
 * Runs when the user confirms the DUANG delete dialog. It closes the dialog, logs the image name
 * and asks the activity to send the delete request for that name.
 */
package com.dorvenia.app.mei.activity.my.hair;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.dorvenia.app.mei.util.LogUtil;

class DeleteDuangDialogListener implements OnBtnClickL {

		final ImageShowAndDoActivity activity;
		private final MaterialDialog dialog;
		private final String imgName;

		DeleteDuangDialogListener(
				ImageShowAndDoActivity imageShowAndDoActivity,
				MaterialDialog dialog, String imgName) {
			activity = imageShowAndDoActivity;
			this.dialog = dialog;
			this.imgName = imgName;
		}

		@Override
		public void onBtnClick() {
			dialog.dismiss();
			LogUtil.info("wplog", "deleteDuangDialog imgName:"+ imgName);
			activity.deleteDuang(imgName);
		}
	}
