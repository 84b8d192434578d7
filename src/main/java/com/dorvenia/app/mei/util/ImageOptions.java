/*
 * Builds image loader DisplayImageOptions for the app's pictures. One private builder holds the
 * list settings: getDisplayOptions(int) builds it with a caller's placeholder, defaultOptions
 * builds it with the loading background, and thumbnailOptions changes only its scale type.
 * getLargeImageOptions is built on its own, and the short methods below forward to one of these.
 * Each call builds a new options object, so callers share nothing between calls.
 */
package com.dorvenia.app.mei.util;

import android.graphics.Bitmap;

import com.dorvenia.app.mei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The image loader's display options. Three sets: list pictures (placeholder, memory and disk
 * cache, 2 bytes a pixel), large pictures (full colour, disk cache only, reset before loading)
 * and small thumbnails (sampled down by powers of two); the other names are the list set or a
 * list set with another placeholder.
 */
public class ImageOptions {

    /**
     * One drawable serves as the loading, empty-uri and failure image. RGB_565 takes 2 bytes a
     * pixel against 4 for ARGB_8888, so a 1000 x 1000 picture holds 2 MB in memory instead of 4,
     * and it has no alpha.
     */
    private static DisplayImageOptions.Builder listBuilder(int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY);
    }

    public static DisplayImageOptions getDisplayOptions(int placeholder) {
        return listBuilder(placeholder).build();
    }

    public static DisplayImageOptions defaultOptions() {
        return getDisplayOptions(R.drawable.bg_image_loading);
    }

    /**
     * No loading image is set; the view is reset before loading instead, so an old picture does
     * not stay while a new one loads. Memory caching is off, so each display decodes the picture
     * again, from the disk cache when the file is there.
     */
    public static DisplayImageOptions getLargeImageOptions() {
        return new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_image_loading)
                .showImageOnFail(R.drawable.bg_image_loading).resetViewBeforeLoading(true)
                .cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    public static DisplayImageOptions thumbnailOptions() {
        // This later imageScaleType call replaces EXACTLY from listBuilder; the rest of the list
        // set stays.
        return listBuilder(R.drawable.bg_image_loading).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
    }

    public static DisplayImageOptions iconOptions(int placeholder) { return getDisplayOptions(placeholder); }
    public static DisplayImageOptions placeholderOptions(int placeholder) { return getDisplayOptions(placeholder); }
    public static DisplayImageOptions getDefaultOptions() { return defaultOptions(); }
    public static DisplayImageOptions getOptions() { return defaultOptions(); }
    public static DisplayImageOptions create() { return defaultOptions(); }
    public static DisplayImageOptions avatarOptions() { return defaultOptions(); }
    public static DisplayImageOptions getAvatarOptions() { return defaultOptions(); }
    public static DisplayImageOptions iconOptions() { return defaultOptions(); }
    public static DisplayImageOptions barberIconOptions() { return defaultOptions(); }
    public static DisplayImageOptions photoOptions() { return defaultOptions(); }
    public static DisplayImageOptions getPhotoOptions() { return defaultOptions(); }
    public static DisplayImageOptions pictureOptions() { return defaultOptions(); }
    public static DisplayImageOptions hairOptions() { return defaultOptions(); }
    public static DisplayImageOptions orderOptions() { return defaultOptions(); }
    public static DisplayImageOptions coverOptions() { return defaultOptions(); }
    public static DisplayImageOptions topicImageOptions() { return defaultOptions(); }
    public static DisplayImageOptions topticImageOptions() { return defaultOptions(); }
    /**
     * Unlike getDisplayOptions(int), this overload with no argument returns the large-picture set,
     * as detailOptions does.
     */
    public static DisplayImageOptions getDisplayOptions() { return getLargeImageOptions(); }
    public static DisplayImageOptions detailOptions() { return getLargeImageOptions(); }
}
