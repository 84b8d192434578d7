/*
 * Lets the user crop one image passed in by URI and returns the cropped file's URI to the caller.
 * onCreate reads the URI and binds the views. It then resolves the URI to a file path, checks the
 * EXIF orientation and decodes a scaled bitmap into the ClipImageLayout. Save posts a
 * SaveBitmapTask with the clipped bitmap and a path derived from mImagePath, then finishes with
 * RESULT_OK; cancel finishes with RESULT_CANCELED.
 */
package com.dorvenia.app.mei.activity.user;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.util.ImageUtils;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.view.ClipImageLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {

	private static final String EXTRA_IMAGE_URI = "image_uri";
	private static final String EXTRA_CROP_IMAGE_URI = "crop_image_uri";
	private ContentResolver mContentResolver;
	private Uri mImageUri;
	private String mImagePath;
	/**
	 * Set by isExifRotated during initData and read by loadImage to decide whether to rotate the
	 * decoded bitmap.
	 */
	private boolean mMayRotated;
	private Bitmap mBitmap;
	/**
	 * Created during field initialisation on the main thread, so posted tasks run on the main
	 * looper after the current callback returns.
	 */
	private final Handler mHandler = new Handler();
	private ClipImageLayout mClipImageLayout;
	private TextView cancel;
	private TextView save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_crop_image);
		// initFromIntent must run first and bindViews before initData, because loading needs
		// mImageUri, mContentResolver and mClipImageLayout.
		initFromIntent();
		bindViews();
		bindListeners();
		initData();
	}

	private void bindViews() {
		cancel = (TextView) findViewById(R.id.tv_cancle);
		save = (TextView) findViewById(R.id.tv_save);
		mClipImageLayout = (ClipImageLayout) findViewById(R.id.cil_image);
	}

	private void bindListeners() {
		cancel.setOnClickListener(this);
		save.setOnClickListener(this);
	}

	private void initData() {
		mMayRotated = false;
		// mBitmap starts null, so on a fresh instance the image is always loaded here.
		if (mBitmap == null) {
			mImagePath = resolvePath(mImageUri);
			LogUtil.info("wplog",
					"initData image path:" + mImageUri.getPath());
			mMayRotated = isExifRotated(mImagePath);
			loadImage(mImagePath);
		}
	}

	private void initFromIntent() {
		mContentResolver = getContentResolver();
		mImageUri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
		Log.i("wplog", "CropImageActivity image path:" + mImageUri.getPath());
	}

	private String resolvePath(Uri uri) {
		String path = null;
		try {
			// A file URI already holds the path; other schemes are looked up through the content
			// resolver's data column.
			if (uri.getScheme().equals("file")) {
				path = uri.getPath();
			} else {
				path = queryFilePath(uri);
			}
		} catch (FileNotFoundException e) {
		}
		// Null when the query returns no cursor or no row, or when FileNotFoundException is
		// caught.
		return path;
	}

	private String queryFilePath(Uri uri) throws FileNotFoundException {
		Cursor cursor = mContentResolver.query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			// Takes the path from the data column of the first row.
			return cursor.getString(0);
		} finally {
			cursor.close();
		}
	}

	private void loadImage(String imagePath) {
		mBitmap = ImageUtils.decodeSampledBitmap(imagePath);
		if (mMayRotated) {
			// Reads the rotation from mImagePath, which initData set to the same path passed in as
			// imagePath.
			int rotate = ImageUtils.readExifRotation(mImagePath);
			mBitmap = ImageUtils.rotateBitmap(rotate, mBitmap);
		}

		mClipImageLayout.setImage(mBitmap);
	}

	private boolean isExifRotated(String imagePath) {
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			int value = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// ORIENTATION_ROTATE_90, 180 and 270 count. Other values return false and are
			// shown unrotated.
			if (value == ExifInterface.ORIENTATION_ROTATE_90
					|| value == ExifInterface.ORIENTATION_ROTATE_180
					|| value == ExifInterface.ORIENTATION_ROTATE_270) {
				return true;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return false;
	}

	final void saveBitmap(Bitmap bitmap, String filePath) {
		Log.i("wplog", "saveDrawableToCache() filePath:" + filePath);
		try {
			File file = new File(filePath);
			// createNewFile returns false without error when the file already exists; the stream
			// below then overwrites it.
			file.createNewFile();
			OutputStream fOut = new FileOutputStream(file);

			try {
				// Quality 100 is the highest JPEG setting. Closing in finally releases the stream
				// even if compress or flush throws, and any IOException is only printed.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
			} finally {
				fOut.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	private void saveCropImage() {
		Log.i("wplog", "onSaveClicked() imgPath:" + mImagePath);
		// Only the extension's dot is replaced: "/sdcard/a.jpg" becomes "/sdcard/a_crop_image.jpg".
		String imgPath = mImagePath.replaceAll("\\.(?=[^./]*$)", "_crop_image.");
		// If the file name has no dot, the regex matches nothing and imgPath equals mImagePath.
		imgPath = imgPath.trim();
		Bitmap b = mClipImageLayout.getClippedBitmap();
		// The posted task runs on a later turn of the main loop, so setResult and finish below are
		// called before it runs.
		mHandler.post(new SaveBitmapTask(this, b, imgPath));

		Uri uri = Uri.fromFile(new File(imgPath));
		// The caller reads the cropped file's URI from the crop_image_uri extra.
		Intent intent = new Intent("inline-data");
		intent.putExtra(EXTRA_CROP_IMAGE_URI, uri);

		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancle:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.tv_save:
			saveCropImage();
			break;
		}
	}

}
