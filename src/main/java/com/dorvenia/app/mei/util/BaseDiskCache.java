package com.dorvenia.app.mei.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片磁盘缓存，主目录不可用时使用备用目录
 *
 */
public abstract class BaseDiskCache implements DiskCache {

	/** {@value} */
	public static final int DEFAULT_BUFFER_SIZE = 32 * 1024; // 32 Kb
	/** {@value} */
	public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	/** {@value} */
	public static final int DEFAULT_COMPRESS_QUALITY = 100;

	/**
	 * Prefixed with the argument name, e.g. "cacheDir argument must be not null".
	 */
	private static final String ERROR_ARG_NULL = " argument must be not null";
	private static final String TEMP_IMAGE_POSTFIX = ".tmp";

	protected int bufferSize = DEFAULT_BUFFER_SIZE;
	protected final File cacheDir;
	protected Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
	protected int compressQuality = DEFAULT_COMPRESS_QUALITY;
	protected final FileNameGenerator fileNameGenerator;
	protected final File reserveCacheDir;

	/**
	 * @param cacheDir
	 *            Directory for file caching. <b>Important:</b> Specify separate
	 *            folder for cached files. It's needed for right cache clearing.
	 */
	public BaseDiskCache(File cacheDir) {
		this(cacheDir, null);
	}

	/**
	 * @param cacheDir
	 *            Directory for file caching. <b>Important:</b> Specify separate
	 *            folder for cached files. It's needed for right cache clearing.
	 * @param reserveCacheDir
	 *            null-ok; Reserve directory for file caching. It's used when
	 *            the primary directory isn't available.
	 */
	public BaseDiskCache(File cacheDir, File reserveCacheDir) {
		this(cacheDir, reserveCacheDir,
				DefaultConfigurationFactory.createFileNameGenerator());
	}

	/**
	 * @param cacheDir
	 *            Directory for file caching. <b>Important:</b> Specify separate
	 *            folder for cached files. It's needed for right cache clearing.
	 * @param reserveCacheDir
	 *            null-ok; Reserve directory for file caching. It's used when
	 *            the primary directory isn't available.
	 * @param fileNameGenerator
	 *            {@linkplain FileNameGenerator Name generator} for cached files
	 */
	public BaseDiskCache(File cacheDir, File reserveCacheDir,
			FileNameGenerator fileNameGenerator) {

		// reserveCacheDir may be null, but cacheDir and fileNameGenerator must not be.
		if (cacheDir == null) {

			throw new IllegalArgumentException("cacheDir" + ERROR_ARG_NULL);
		}

		if (fileNameGenerator == null) {

			throw new IllegalArgumentException("fileNameGenerator"
					+ ERROR_ARG_NULL);
		}

		this.cacheDir = cacheDir;
		this.reserveCacheDir = reserveCacheDir;
		this.fileNameGenerator = fileNameGenerator;
	}

	protected File buildFile(String imageUri) {

		String fileName = fileNameGenerator.generate(imageUri);

		File dir = cacheDir; // 保存到指定的文件夹中

		// The reserve directory is tried only when cacheDir is missing and cannot be created. If
		// that also fails, the path still points into cacheDir.
		if (!cacheDir.exists()) {

			if (!dir.mkdirs()) {

				if (reserveCacheDir != null
						&& (reserveCacheDir.exists() || reserveCacheDir
								.mkdirs())) {

					dir = reserveCacheDir;
				}
			}
		}

		return new File(dir, fileName);
	}

	public void setBufferSize(int bufferSize) {

		this.bufferSize = bufferSize;
	}

	public void setCompressFormat(Bitmap.CompressFormat compressFormat) {

		this.compressFormat = compressFormat;
	}

	public void setCompressQuality(int compressQuality) {

		this.compressQuality = compressQuality;
	}

	// #################### Overriden methods ####################

	@Override
	public void clear() {

		// Clears only cacheDir, never reserveCacheDir; listFiles returns null when the directory
		// is missing.
		File[] files = cacheDir.listFiles();

		if (files != null) {

			for (File f : files) {

				f.delete();
			}
		}
	}

	@Override
	public void close() {
	}

	@Override
	public File get(String imageUri) {

		// Always returns a File, whether or not it exists on disk yet.
		return buildFile(imageUri);
	}

	@Override
	public File getDirectory() {

		return cacheDir;
	}

	@Override
	public boolean remove(String imageUri) {

		return buildFile(imageUri).delete();
	}

	@Override
	public boolean save(String imageUri, Bitmap bitmap) throws IOException {

		File imageFile = buildFile(imageUri);

		// Writing to "name.tmp" and renaming afterwards means a half-written image never appears
		// under its final name.
		File tmpFile = new File(imageFile.getAbsolutePath()
				+ TEMP_IMAGE_POSTFIX);

		BufferedOutputStream os = null;

		boolean savedSuccessfully = false;

		try {

			os = new BufferedOutputStream(new FileOutputStream(tmpFile),
					bufferSize);

			savedSuccessfully = bitmap.compress(compressFormat,
					compressQuality, os);

		} finally {

			// Closing flushes the buffer, so this must happen before the rename.
			IoUtils.closeSilently(os);

			if (!savedSuccessfully) {

				tmpFile.delete();
			}
		}

		// A failed rename counts as a failed save, and the temporary file is removed.
		if (savedSuccessfully
				&& !tmpFile.renameTo(imageFile)) {

			savedSuccessfully = false;
		}

		if (!savedSuccessfully) {

			tmpFile.delete();
		}

		// The bitmap is recycled on success and on failure alike, so callers must not use it after
		// save returns. This step is skipped only when an exception propagates.
		bitmap.recycle();

		return savedSuccessfully;
	}

	@Override
	public boolean save(String imageUri, InputStream imageStream,
			IoUtils.CopyListener listener) throws IOException {

		File imageFile = buildFile(imageUri);
		File tmpFile = new File(imageFile.getAbsolutePath()
				+ TEMP_IMAGE_POSTFIX);

		BufferedOutputStream os = null;

		boolean savedSuccessfully = false;

		try {

			os = new BufferedOutputStream(new FileOutputStream(tmpFile),
					bufferSize);

			// The result depends on IoUtils.copyStream, which can report false when the listener
			// stops the copy.
			savedSuccessfully = IoUtils.copyStream(imageStream, os, listener,
					bufferSize);

		} finally {

			IoUtils.closeSilently(os);

			if (!savedSuccessfully) {

				tmpFile.delete();
			}
		}

		if (savedSuccessfully
				&& !tmpFile.renameTo(imageFile)) {

			savedSuccessfully = false;
		}

		if (!savedSuccessfully) {

			tmpFile.delete();
		}

		return savedSuccessfully;
	}
}
