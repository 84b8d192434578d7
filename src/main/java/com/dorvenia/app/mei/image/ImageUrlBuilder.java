/*
 * Both methods return ApiUrls.getImageUrl's result: null for null or empty, absolute paths
 * unchanged.
 */
package com.dorvenia.app.mei.image;

/** Image URLs, by ApiUrls.getImageUrl. */
public class ImageUrlBuilder {
    public static String build(String path) {
        return ApiUrls.getImageUrl(path);
    }

    public static String buildUrl(String path) {
        return ApiUrls.getImageUrl(path);
    }
}
