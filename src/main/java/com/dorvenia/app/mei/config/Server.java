/*
 * baseUrl copies IMAGE_BASE_URL when the class loads; imageUrl returns getImageUrl's result.
 */
package com.dorvenia.app.mei.config;

import com.dorvenia.app.mei.image.ApiUrls;

/** The image host, from image.ApiUrls. */
public class Server {
    public static String baseUrl = ApiUrls.IMAGE_BASE_URL;

    public static String imageUrl(String path) {
        return ApiUrls.getImageUrl(path);
    }
}
