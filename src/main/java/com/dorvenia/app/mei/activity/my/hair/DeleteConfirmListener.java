/*
 * Runs when the user confirms the delete dialog of ImageShowAndDoActivity. It closes the dialog
 * first, then acts on the type it was built with: it either sends a collect request for the shown
 * image's id and name, or it deletes the current hair record.
 */
package com.dorvenia.app.mei.activity.my.hair;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;

class DeleteConfirmListener implements OnBtnClickL {

		final ImageShowAndDoActivity activity;
		private final MaterialDialog dialog;
		private final int type;
		private final String id;
		private final String name;

		DeleteConfirmListener(
				ImageShowAndDoActivity imageShowAndDoActivity,
				MaterialDialog dialog, int type, String id, String name) {
			this.activity = imageShowAndDoActivity;
			this.dialog = dialog;
			this.type = type;
			this.id = id;
			this.name = name;
		}

		@Override
		public void onBtnClick() {
			dialog.dismiss();
			// 2：我的美发，取消收藏；否则删除美发记录
			if (type == 2) {
				activity.collectImage(id, name);
			} else {
				activity.deleteRecord();
			}
		}
	}
