/*
 * Adds no behaviour of its own: each of the three constructors hands its cache directory, optional
 * reserve directory and optional FileNameGenerator unchanged to BaseDiskCache.
 */
package com.dorvenia.app.mei.util;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class FileDiskCache extends BaseDiskCache {

	public FileDiskCache(File cacheDir) {
		super(cacheDir);
	}

	public FileDiskCache(File cacheDir, File reserveCacheDir){
		super(cacheDir, reserveCacheDir);
	}
	
	public FileDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
		super(cacheDir, reserveCacheDir, fileNameGenerator);
	}

}
