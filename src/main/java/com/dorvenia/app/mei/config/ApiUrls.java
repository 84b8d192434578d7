/*
 * Each field copies an image.ApiUrls value, or its BASE_URL plus a path, once when this class
 * initializes; BARBER_LIST and MY_COLLECTION_LIST hold the same string.
 */
package com.dorvenia.app.mei.config;

/** Booking and "my" addresses, on image.ApiUrls' base. */
public class ApiUrls {
    public static String COLLECT = com.dorvenia.app.mei.image.ApiUrls.COLLECT;
    public static String BARBER_TIMES = com.dorvenia.app.mei.image.ApiUrls.QUERY_TIMES;
    public static String BARBER_SERVICES = com.dorvenia.app.mei.image.ApiUrls.barberDetailUrl;
    public static String BARBER_LIST = com.dorvenia.app.mei.image.ApiUrls.COLLECTION_LIST_URL;
    public static String MY_COLLECTION_LIST = com.dorvenia.app.mei.image.ApiUrls.COLLECTION_LIST_URL;
    public static String HAIR_RECORD_LIST = com.dorvenia.app.mei.image.ApiUrls.BASE_URL + "/record/list";
    public static String ADD_HAIR_RECORD = com.dorvenia.app.mei.image.ApiUrls.BASE_URL + "/record/add";
    public static String MY_FANS_LIST = com.dorvenia.app.mei.image.ApiUrls.BASE_URL + "/friend/fans";
    public static String MY_FOCUS_LIST = com.dorvenia.app.mei.image.ApiUrls.BASE_URL + "/friend/focus";

    /**
     * Returns image.ApiUrls.getImageUrl's result: null for null or empty, absolute paths
     * unchanged, otherwise the image base plus the path.
     */
    public static String buildImageUrl(String path) {
        return com.dorvenia.app.mei.image.ApiUrls.getImageUrl(path);
    }
}
