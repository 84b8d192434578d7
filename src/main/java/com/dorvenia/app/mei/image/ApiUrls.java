/*
 * Holds the server endpoints as static strings, each made at class initialization by appending a
 * path to BASE_URL. getImageUrl turns an image path from the server into a full URL, and four more
 * methods return its result. Some fields only copy another field's value, and the ApiUrls classes
 * in api and config, Server and ImageUrlBuilder read from here.
 */
package com.dorvenia.app.mei.image;

/**
 * The app's server addresses. The base URL is read at run time from the system property
 * "mei.api.base" (default: the backend stand-in on this machine); the fields are not compile-time
 * constants, so callers read them when they run.
 */
public class ApiUrls {
    /**
     * The property is read once, at class initialization. Changing it afterwards, or reassigning
     * BASE_URL, alters none of the fields below, since each was concatenated at that time.
     */
    public static String BASE_URL = System.getProperty("mei.api.base", "http://127.0.0.1:8090");
    /**
     * Static fields initialize in textual order, so BASE_URL must stay above every field that uses
     * it. With a base "B", image paths resolve under "B/image/".
     */
    public static String IMAGE_BASE_URL = BASE_URL + "/image/";

    // accounts
    public static String LOGIN = BASE_URL + "/user/login";
    /**
     * An alias copies the value at initialization, so reassigning LOGIN later leaves LOGIN_URL
     * with the old string. AUTH_VERIFY_URL, COLLECT_URL, hairTypesUrl, serviceTimeUrl and
     * URL_COLLECT_HAIR_IMAGE behave the same way.
     */
    public static String LOGIN_URL = LOGIN;
    public static String THIRD_PARTY_LOGIN = BASE_URL + "/user/third_login";
    public static String AUTH_VERIFY_URL = THIRD_PARTY_LOGIN;
    public static String ACCOUNT_BIND_URL = BASE_URL + "/user/bind";
    public static String SEND_CODE = BASE_URL + "/user/send_code";
    public static String CHECK_CODE = BASE_URL + "/user/check_code";
    public static String REGISTER = BASE_URL + "/user/register";
    public static String RESET_PASSWORD = BASE_URL + "/user/reset_password";
    public static String LOGOUT = BASE_URL + "/user/logout";
    public static String USER_INFO = BASE_URL + "/user/info";
    public static String CUSTOMER_INFO = BASE_URL + "/user/customer_info";
    public static String UPDATE_USER_INFO_URL = BASE_URL + "/user/update";
    public static String UPLOAD_HEAD_IMAGE_URL = BASE_URL + "/user/head_image";
    public static String UPDATE_DEFAULT_BARBER_URL = BASE_URL + "/user/default_barber";
    public static String MESSAGE_COUNT_URL = BASE_URL + "/message/count";
    public static String MESSAGE_BOX = BASE_URL + "/message/box";

    // booking
    public static String SHOP_LIST = BASE_URL + "/shop/list";
    public static String SHOP_DETAIL_URL = BASE_URL + "/shop/detail";
    public static String SHOP_COMMENT_URL = BASE_URL + "/shop/comments";
    public static String BARBER_DETAIL = BASE_URL + "/barber/detail";
    public static String BARBER_COMMENT_URL = BASE_URL + "/barber/comments";
    public static String DELETE_COMMENT_URL = BASE_URL + "/comment/praise";
    public static String QUERY_TIMES = BASE_URL + "/barber/times";
    public static String SUBMIT_ORDER = BASE_URL + "/order/create";
    public static String SUBMIT_BOOK = BASE_URL + "/order/submit";
    public static String ORDER_LIST = BASE_URL + "/order/list";
    public static String ORDER_DETAIL = BASE_URL + "/order/detail";
    public static String CANCEL_ORDER = BASE_URL + "/order/cancel";
    public static String ORDER_COMMENT = BASE_URL + "/order/comment";
    public static String LOCATION_LIST = BASE_URL + "/city/areas";
    public static String CITY_LIST = BASE_URL + "/city/list";
    public static String COLLECT = BASE_URL + "/collect";
    public static String COLLECT_URL = COLLECT;
    public static String COLLECTION_LIST_URL = BASE_URL + "/collect/list";
    public static String CANCEL_COLLECTION_URL = BASE_URL + "/collect/cancel";

    // hair and news
    public static String bannerUrl = BASE_URL + "/home/banners";
    public static String newsUrl = BASE_URL + "/news/list";
    public static String HAIR_TYPE_LIST = BASE_URL + "/hair/types";
    public static String hairTypesUrl = HAIR_TYPE_LIST;
    public static String barberDetailUrl = BASE_URL + "/barber/services";
    public static String serviceTimeUrl = QUERY_TIMES;
    public static String HAIR_IMAGE_LIST = BASE_URL + "/hair/images";
    public static String HAIR_IMAGE_COLLECT = BASE_URL + "/hair/image_collect";
    public static String URL_COLLECT_HAIR_IMAGE = HAIR_IMAGE_COLLECT;
    public static String URL_MY_HAIR_COLLECT = BASE_URL + "/hair/my_collect";
    /** QR capture (home.CaptureActivity): param code = the scanned text. */
    public static String QR_VERIFY = BASE_URL + "/qr/verify";
    public static String URL_MY_DUANG_HAIR = BASE_URL + "/hair/my_duang";
    public static String URL_DELETE_HAIR_RECORD = BASE_URL + "/hair/record_delete";
    public static String URL_DELETE_MIRROR_PHOTO = BASE_URL + "/hair/mirror_delete";
    public static String DAIRY_DETAIL = BASE_URL + "/news/detail";
    public static String COMMENT_LIST = BASE_URL + "/comment/list";
    public static String SEND_COMMENT = BASE_URL + "/comment/send";
    public static String DELETE_COMMENT = BASE_URL + "/comment/delete";
    public static String PRAISE = BASE_URL + "/praise";

    // social
    public static String SNS_LIST_URL = BASE_URL + "/sns/list";
    public static String MY_SNS_LIST = BASE_URL + "/sns/mine";
    public static String PERSONAL_SNS_LIST = BASE_URL + "/sns/personal";
    public static String SEND_SNS = BASE_URL + "/sns/send";
    public static String DELETE_SHARES = BASE_URL + "/sns/delete";
    public static String ATTENTION_LIST = BASE_URL + "/sns/attention";
    public static String PRAISE_USERS = BASE_URL + "/sns/praise_users";
    public static String OFFICIAL_PRAISE_USERS = BASE_URL + "/topic/users";
    /**
     * Three similar names point to three different paths, /topic/home, /topic/list and
     * /topic/more, so choose these by their path, not by their name.
     */
    public static String TOPTIC_LIST_URL = BASE_URL + "/topic/home";
    public static String TOPIC_LIST = BASE_URL + "/topic/list";
    public static String TOPTIC_LIST = BASE_URL + "/topic/more";
    public static String TOPTIC_SNS_LIST = BASE_URL + "/topic/sns";
    public static String TOPTIC_COLLECT = BASE_URL + "/topic/follow";
    public static String ADD_FRIEND = BASE_URL + "/friend/follow";
    public static String SEARCH_FRIENDS = BASE_URL + "/friend/search";
    public static String RECOMMEND_USERS = BASE_URL + "/friend/recommend";
    public static String MATCH_PHONE_CONTACTS = BASE_URL + "/friend/contacts";
    public static String PLATFORM_FRIENDS = BASE_URL + "/friend/platform";

    /** Full URL of an image path from the server; null for none, absolute URLs unchanged. */
    public static String getImageUrl(String path) {
        // Null or empty gives null rather than the bare image base, so callers get null for "no
        // image".
        if (path == null || path.length() == 0) {
            return null;
        }
        if (path.startsWith("http") || path.startsWith("file") || path.startsWith("drawable")) {
            return path;
        }
        // Any other path is appended as given: "a/b.jpg" gives BASE_URL + "/image/a/b.jpg".
        return IMAGE_BASE_URL + path;
    }

    /**
     * This method and the next three return getImageUrl's result unchanged.
     */
    public static String buildImageUrl(String path) {
        return getImageUrl(path);
    }

    public static String imageUrl(String path) {
        return getImageUrl(path);
    }

    public static String buildUrl(String path) {
        return getImageUrl(path);
    }

    public static String ImageUrlBuilder(String path) {
        return getImageUrl(path);
    }
}
