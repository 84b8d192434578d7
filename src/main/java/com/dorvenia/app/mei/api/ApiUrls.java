/*
 * Each field copies the value of an image.ApiUrls field, or that class's BASE_URL plus a path,
 * once when this class initializes. Reassigning the source fields later doesn't change these
 * copies.
 */
package com.dorvenia.app.mei.api;

/**
 * Settings-screen addresses, on image.ApiUrls' base. RESET_PASSWORD here is the login call
 * (UpdatePwdActivity logs in again with it); the password change is UPDATE_PASSWORD.
 */
public class ApiUrls {
    public static String RESET_PASSWORD = com.dorvenia.app.mei.image.ApiUrls.LOGIN;
    public static String SEND_CODE = com.dorvenia.app.mei.image.ApiUrls.SEND_CODE;
    public static String UPDATE_PASSWORD = com.dorvenia.app.mei.image.ApiUrls.RESET_PASSWORD;
    public static String UPDATE_PROFILE = com.dorvenia.app.mei.image.ApiUrls.UPDATE_USER_INFO_URL;
    public static String BIND_THIRD_PARTY = com.dorvenia.app.mei.image.ApiUrls.ACCOUNT_BIND_URL;
    public static String UNBIND_THIRD_PARTY = com.dorvenia.app.mei.image.ApiUrls.BASE_URL + "/user/unbind";
    public static String FEEDBACK = com.dorvenia.app.mei.image.ApiUrls.BASE_URL + "/user/feedback";
    public static String praiseUrl = com.dorvenia.app.mei.image.ApiUrls.PRAISE;

    /**
     * Both methods return image.ApiUrls.getImageUrl's result: a relative path gets the image base
     * in front, and null or empty gives null.
     */
    public static String getImageUrl(String path) {
        return com.dorvenia.app.mei.image.ApiUrls.getImageUrl(path);
    }

    public static String buildUrl(String path) {
        return com.dorvenia.app.mei.image.ApiUrls.getImageUrl(path);
    }
}
