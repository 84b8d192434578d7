/*
 * Reads EXIF rotation, rotates, downsamples, compresses and blurs images using BitmapFactory,
 * ExifInterface and the Universal Image Loader. compressImage chooses a unique cache file and
 * delegates to compressImageToFile, which uses the same sampling rule as decodeSampledBitmap: the
 * longer side, width for landscape or height for portrait, is divided by 480 or 800 and truncated.
 * No method here applies the EXIF angle by itself; readExifRotation and rotateBitmap are separate
 * steps for the caller.
 */
package com.dorvenia.app.mei.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.dorvenia.app.mei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图框工具类
 */
public class ImageUtils {

	/**
	 * 获取旋转的角度
	 */
	public static int readExifRotation(String path) {

		// Stays 0 for normal, flipped or missing orientation tags and when the file cannot be
		// read.
		int rotate = 0;

		try {

			ExifInterface exif = new ExifInterface(path);

			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {

			case ExifInterface.ORIENTATION_ROTATE_90:

				rotate = 90;

				break;
			case ExifInterface.ORIENTATION_ROTATE_180:

				rotate = 180;

				break;
			case ExifInterface.ORIENTATION_ROTATE_270:

				rotate = 270;

				break;
			default:
				break;
			}

		} catch (IOException e) {

			e.printStackTrace();
		}

		return rotate;
	}

	/**
	 * 旋转图像
	 */
	public static Bitmap rotateBitmap(int rotate, Bitmap bitmap) {

		Matrix matrix = new Matrix();

		matrix.postRotate(rotate);

		// Returns a new filtered bitmap rotated by the given degrees; this method does not recycle
		// the input.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * 以最省内存的方式压缩图像
	 */
	public static Bitmap decodeSampledBitmap(String path) {

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true; // 查看图片的宽高等参数，使用inJustDecodeBounds属性

		// This first pass only fills outWidth and outHeight and allocates no pixel memory.
		BitmapFactory.decodeFile(path, options);

		options.inJustDecodeBounds = false; // bitmap位为空，使用BitmapFactory.decodeFile获取一个Bitmap对象

		int w = options.outWidth;
		int h = options.outHeight;

		final float maxWidth = 480.0F;
		final float maxHeight = 800.0F;

		// Example: 4000x3000 is landscape, so 4000/480 = 8.33 truncates to 8; 1080x1920 is
		// portrait, so 1920/800 = 2.4 gives 2; a square image of any size keeps 1 because neither
		// branch divides.
		int inSampleSize = w > h ? (w > maxWidth ? (int) (options.outWidth / maxWidth)
				: 1)
				: (w < h && h > maxHeight ? (int) (options.outHeight / maxHeight) : 1); // 是否大于maxSize

		// 设置inSampleSize，进行采样,即使没有大于maxSize也需要进行小于采样,节约内存
		if (inSampleSize <= 0) {

			inSampleSize = 1;
		}

		options.inSampleSize = inSampleSize;

		// Returns null when the file cannot be decoded.
		return BitmapFactory.decodeFile(path, options); // 将采样后的图片载入内存
	}

	/**
	 * 压缩图像到指定文件，返回压缩文件的路径
	 */
	public static String compressImage(Context context, String imagePath) {

		// The name adds a nanosecond counter to the timestamp, so calls within the same second
		// write to different files.
		File compFile = DensityUtil.getCacheFile(context, "comp"
				+ DateUtil.formatNow("yyyyMMddHHmmss") + "_" + System.nanoTime());

		// On failure the caller gets the original path back, so a failed compression falls back to
		// the uncompressed file.
		if (compressImageToFile(imagePath, compFile)) {

			return compFile.getPath(); // 存在于压缩后的文件夹中
		}

		return imagePath;
	}

	/**
	 * 模糊图像
	 */
	public static void loadBlurredImage(Context context, ImageView imageView,
			String url) {

		DisplayImageOptions options = ImageOptions.getDisplayOptions(
				R.drawable.bg_image_loading);

		// A synchronous load: the calling thread blocks until the image arrives or the load fails.
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url, options);

		if (bitmap == null) {

			// Falls back to the loading placeholder so the blur still has a bitmap when the URL
			// cannot be loaded.
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.bg_image_loading);
		}

		imageView.setImageBitmap(FastBlur.blur(bitmap, 10, false));
	}

	/**
	 * 以最省内存的方式压缩图像到指定的文件
	 */
	public static boolean compressImageToFile(String imagePath, File compFile) {

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true; // 查看图片的宽高等参数，使用inJustDecodeBounds属性

		// Same two-pass sampling as decodeSampledBitmap; the worked example is there.
		BitmapFactory.decodeFile(imagePath, options);

		options.inJustDecodeBounds = false; // bitmap位为空，使用BitmapFactory.decodeFile获取一个Bitmap对象

		int w = options.outWidth;
		int h = options.outHeight;

		final float maxWidth = 480.0F;
		final float maxHeight = 800.0F;

		int inSampleSize = w > h ? (w > maxWidth ? (int) (options.outWidth / maxWidth)
				: 1)
				: (w < h && h > maxHeight ? (int) (options.outHeight / maxHeight) : 1); // 是否大于maxSize

		// 设置inSampleSize，进行采样,即使没有大于maxSize也需要进行小于采样,节约内存
		if (inSampleSize <= 0) {

			inSampleSize = 1;
		}

		options.inSampleSize = inSampleSize;

		Bitmap bm = BitmapFactory.decodeFile(imagePath, options);

		if (bm == null) {

			// A missing or undecodable source writes nothing, and compressImage then keeps the
			// original path.
			return false;
		}

		// Full quality when no downsampling happened and 90 when the image was already reduced;
		// the output is JPEG whatever the source format.
		int quality = inSampleSize == 1 ? 100 : 90;

		FileOutputStream out = null;

		try {

			out = new FileOutputStream(compFile);

			boolean res = bm.compress(Bitmap.CompressFormat.JPEG, quality,
					out);

			// Frees the pixels right after writing; bm must not be used after this.
			bm.recycle(); // 把bt立即回收

			return res;

		} catch (FileNotFoundException e) {

			// A cache file that cannot be opened leaves out null and falls through to return
			// false.
			e.printStackTrace();

		} finally {

			if (out != null) {

				try {

					out.close();

				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}

		return false;
	}
}
