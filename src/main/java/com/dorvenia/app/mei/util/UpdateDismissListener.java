/*
 * When the update dialog closes, reads the action code held in the first slot of a shared array,
 * then starts the download, installs an existing APK, or ignores the update; any other code does
 * nothing.
 */
package com.dorvenia.app.mei.util;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

/**
 * 更新对话框关闭监听
 */
class UpdateDismissListener implements DialogInterface.OnDismissListener {

	/**
	 * A one-element array lets other code set the code after construction; only index 0 is read,
	 * at dismiss time.
	 */
	private final int[] actionCode;
	private final File apkFile;

	private final Context context;

	private final UpdateResponse updateResponse;

	UpdateDismissListener(int[] actionCode, File apkFile, Context context,
			UpdateResponse updateResponse) {

		this.actionCode = actionCode;
		this.apkFile = apkFile;
		this.context = context;
		this.updateResponse = updateResponse;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		switch (actionCode[0]) {
		case 5:

			// For code 5, with no downloaded file the update is downloaded first; otherwise the
			// existing APK is installed.
			if (apkFile == null) {

				UmengUpdateAgent.startDownload(context, updateResponse);

			} else {

				UmengUpdateAgent.startInstall(context, apkFile);
			}

			break;
		case 7:

			// Code 7 hands the response to ignoreUpdate.
			UmengUpdateAgent.ignoreUpdate(context, updateResponse);

			break;
		default:
			break;
		}
	}
}
