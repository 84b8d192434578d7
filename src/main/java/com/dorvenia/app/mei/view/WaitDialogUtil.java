/*
 * Builds and shows a rounded, untitled wait dialog with an optional message, and returns it so the
 * caller can dismiss it. Touching outside never cancels it, and the back key cancels it only when
 * canCancel is true. Any cancel reaches callback.onCancelled, along with the caller's tag, through
 * CancelCallbackListener.
 */
package com.dorvenia.app.mei.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvenia.app.mei.R;

@SuppressLint("InflateParams")
public class WaitDialogUtil {
	/**
	 * A String.format pattern that zero-pads the year to four digits and the month and day to two.
	 */
	public static final String DATE_FORMAT = "%04d-%02d-%02d";

	/**
	 * @param message 提示内容
	 * @param callback 取消时的回调
	 * @param canCancel 是否可以取消
	 * @param tag 取消时回调传给调用者用来区分数据源
	 */
	public static Dialog showWaitDialog(Context ctx, String message,
			final DialogCallback callback, boolean canCancel, Object tag) {
		final Dialog dialog = new Dialog(ctx,
				R.style.DialogNoTitleRoundCornerStyle);
		// ctx must be an Activity, because any other Context fails this cast with
		// ClassCastException.
		final Activity activity = (Activity) ctx;
		dialog.setOwnerActivity(activity);
		LayoutInflater layoutInflater = LayoutInflater.from(ctx);
		View view = layoutInflater.inflate(R.layout.dialog_wait_common_layout,
				null);
		TextView tv = (TextView) view.findViewById(R.id.dialog_content_tv);
		// A null or empty message keeps the text the layout already has.
		if (!TextUtils.isEmpty(message)) {
			tv.setText(message);
		}

		dialog.setOnCancelListener(new CancelCallbackListener(callback, tag));

		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(canCancel);
		dialog.setContentView(view);
		dialog.show();
		return dialog;
	}

	public interface DialogCallback {
		public void onCancelled(Dialog dialog, Object tag);

		public void onCancelledWithCode(Dialog dialog, int requestCode,
				Object tag);
	}

	/** The same callback under the name some screens use. */
	public interface WaitDialogListener extends DialogCallback {
	}

}
