/*
 * Handles the share action sheet. Picking the first item saves the current DUANG image through the
 * activity's download, and any pick closes the sheet.
 */
package com.dorvenia.app.mei.activity.my.hair;

import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.dorvenia.app.mei.entity.MyDuanHairBean;
import com.dorvenia.app.mei.image.ApiUrls;

class ShareItemClickListener implements OnOperItemClickL {
	final ImageShowAndDoActivity activity;
	private final ActionSheetDialog dialog;

	ShareItemClickListener(ImageShowAndDoActivity imageShowAndDoActivity,
			ActionSheetDialog dialog) {
		activity = imageShowAndDoActivity;
		this.dialog = dialog;
	}

	@Override
	public void onOperItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			// Reads the bean at currentPosition, so the image saved is the page in view when the
			// sheet was opened.
			MyDuanHairBean duang = activity.duangHairs.get(activity.currentPosition);
			activity.saveImage(ApiUrls.getImageUrl(duang.url));
			break;

		default:
			break;
		}
		dialog.dismiss();
	}
}
