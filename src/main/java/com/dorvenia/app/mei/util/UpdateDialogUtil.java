/*
 * Builds the in-app update dialog from an UpdateResponse, together with the small view and
 * formatting helpers around it. createUpdateDialog inflates the layout and shows a Wi-Fi hint only
 * for automatic checks made while Wi-Fi is not connected. It wires all four buttons to one
 * UpdateClickListener and the checkbox to an UpdateCheckListener. Those listeners and the
 * UpdateDismissListener share two one-element arrays, the checked flag and a result code that
 * starts at 6, so whatever a click stores is what the dismiss listener is handed.
 * buildUpdateContent and formatFileSize produce the text body.
 */
package com.dorvenia.app.mei.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.umeng.update.UpdateResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;

public class UpdateDialogUtil {

	/**
	 * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, truncated to 28.
	 */
	public static int dpToPx(Context context,float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
	
	/**
	 * Measures first because getMeasuredHeight is only meaningful after measure has run.
	 */
	public static int getMeasuredViewHeight(View view) {
       measureView(view);
       return view.getMeasuredHeight();
    }
	
	@SuppressLint("InflateParams")
	public static Dialog createUpdateDialog(UpdateResponse u, boolean isManual, File apkFile, Context activity)
    {
        final boolean[] checkbox = {false}; //checkbox选中标记

        //用户操作选项最终结果，默认值为6
        final int[] status = {6};
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);

        View root = LayoutInflater.from(activity).inflate(R.layout.umeng_update_dialog, null);

        ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	NetworkInfo.State state = networkInfo.getState();
		//wifi未连接且不是手动更新时显示wifi提示
		int visibility = (NetworkInfo.State.CONNECTED == state || isManual) ? View.GONE : View.VISIBLE;
		root.findViewById(R.id.umeng_update_wifi_indicator).setVisibility(visibility);
        
        //为各个功能键加点击监听
        UpdateClickListener upDateClickListener = new UpdateClickListener(status, checkbox, dialog);
        UpdateCheckListener checkListener = new UpdateCheckListener(checkbox);
        // Dialogs are cancelable by default, so dismissing with the back key reaches this listener
        // with status still at its default 6.
        UpdateDismissListener upDismissListener = new UpdateDismissListener(status, apkFile, activity, u);
        dialog.setOnDismissListener(upDismissListener);
        root.findViewById(R.id.umeng_update_id_ok).setOnClickListener(upDateClickListener);
        root.findViewById(R.id.umeng_update_id_cancel).setOnClickListener(upDateClickListener);
        root.findViewById(R.id.umeng_update_id_ignore).setOnClickListener(upDateClickListener);
        root.findViewById(R.id.umeng_update_id_close).setOnClickListener(upDateClickListener);

        CheckBox checkBox = (CheckBox) root.findViewById(R.id.umeng_update_id_check);
        checkBox.setOnCheckedChangeListener(checkListener);
        
        //文字显示描述
        String text = buildUpdateContent(u, isManual, activity);
        TextView mUpdateContent = (TextView) root.findViewById(R.id.umeng_update_content);
        mUpdateContent.requestFocus();
        mUpdateContent.setText(text);

        dialog.setContentView(root);
        return dialog;
    }
	
	/**
	 * Fills a new DisplayMetrics from the default display of the activity's window manager, with
	 * sizes in pixels.
	 */
	public static DisplayMetrics getScreenMetrics(Activity activity){
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
	
	public static String buildUpdateContent(UpdateResponse u, boolean isManual, Context context) {
        String updateInfo;
        String newVer = context.getString(R.string.UMNewVersion);
        String targetSize = context.getString(R.string.UMTargetSize);
        String deltaSize = context.getString(R.string.UMUpdateSize);
        String updateLog = context.getString(R.string.UMUpdateContent);
        String detailInfo = context.getString(R.string.UMDialog_InstallAPK);

        // Manual checks show the version, the install note and the changelog; automatic checks
        // show the target size instead of the install note, plus the patch size for delta updates.
        if (isManual) {
            updateInfo = String.format("%s %s\n%s\n\n%s\n%s\n", newVer, u.version, detailInfo, updateLog,
                    u.updateLog);
        } else {
            // The delta line carries its own leading newline, so it sits under the target size, or
            // adds nothing for a full update.
            String deltaUpdate = u.delta ? String.format("\n%s %s", deltaSize, formatFileSize(u.size)) : "";
            updateInfo = String.format("%s %s\n%s %s%s\n\n%s\n%s\n", newVer, u.version, targetSize,
                    formatFileSize(u.target_size), deltaUpdate, updateLog, u.updateLog);
        }

        return updateInfo;
    }
	
	/**
	 * Input that does not parse as a long, including null, makes Long.valueOf throw
	 * NumberFormatException and is returned unchanged.
	 */
	public static String formatFileSize(String sizeStr) {
        long sizeLong = 0;
        try {
            sizeLong = Long.valueOf(sizeStr);
        } catch (NumberFormatException e) {
            return sizeStr;
        }

        if (sizeLong < 1024l) { //size<1k
            return (int) sizeLong + "B";
        }
        // Example: 1536 is at least 1024 but below 1048576, so 1536 / 1024 = 1.5 is formatted as
        // "1.50K".
        if (sizeLong < 1024l*1024l) { //1M>size>1k
            DecimalFormat fnum  =   new   DecimalFormat("#0.00");
            return fnum.format((float)sizeLong/(1024.0)) + "K";
        }

        if (sizeLong < 1024l*1024l*1024l) { //1G>size>1M
            DecimalFormat fnum  =   new   DecimalFormat("#0.00");
            return fnum.format((float)sizeLong/(1024.0*1024.0)) + "M";
        }
        
        //size>1G
        DecimalFormat fnum  =   new   DecimalFormat("#0.00");
        // Anything from 1024³ bytes upward ends here, so 2147483648 gives "2.00G".
        return fnum.format((float)sizeLong/(1024.0*1024.0*1024.0)) + "G";
    }
	
	public static void measureView(View child) {
        // An unspecified width lets the view take its natural width. Height is AT_MOST a very
        // large bound, and Integer.MAX_VALUE >> 2 keeps that size inside the bits MeasureSpec
        // reserves for it, so the view reports its full content height.
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int maxLimit = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        child.measure(childWidthSpec, maxLimit);
    }
	
	/**
	 * Compresses into an in-memory PNG; when recycle is true the bitmap is recycled right after
	 * compressing, so the caller must not draw it again.
	 */
	public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // PNG is a lossless format, the compression factor (100) is ignored
        if(recycle){
           bitmap.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            // toByteArray has already copied the data out, so closing afterwards cannot change the
            // returned bytes.
            baos.close();
        } catch (Exception e) {
           e.printStackTrace();
        }

        return bytes;

    }
}
