package com.dorvenia.app.mei.util.cache;

/**
 * Settings MeiApplication gives RongUserInfoCache at start.
 */
public class CacheConstants {
    /** Kept in memory only. */
    public static final int DEFAULT_MODE = 0;
    /** The newest put replaces an entry. */
    public static final int DEFAULT_POLICY = 0;
    /** Entries kept at most. */
    public static final int DEFAULT_LEVEL = 500;
}
