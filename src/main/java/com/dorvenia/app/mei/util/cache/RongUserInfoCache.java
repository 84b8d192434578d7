/*
 * One shared LRU map from user id to chat user info, created on the first getInstance call. Reads
 * and writes are synchronized on the instance because the access-ordered LinkedHashMap reorders
 * itself even on get.
 */
package com.dorvenia.app.mei.util.cache;

import com.dorvenia.app.mei.entity.RongUserInfoBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Chat user infos (name and avatar) by user id, for RongCloudManager's user info provider.
 * Holds at most the set level of entries; the least recently used goes first.
 */
public class RongUserInfoCache {

    private static RongUserInfoCache instance;
    private static int mode = CacheConstants.DEFAULT_MODE;
    private static int policy = CacheConstants.DEFAULT_POLICY;
    private static int level = CacheConstants.DEFAULT_LEVEL;

    private final Map<String, RongUserInfoBean> beans = new LinkedHashMap<String, RongUserInfoBean>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, RongUserInfoBean> eldest) {
            // Checked after each put. With level 500, the 501st distinct key evicts the least
            // recently used entry. Lowering level later removes at most one entry per put.
            return size() > level;
        }
    };

    public static synchronized RongUserInfoCache getInstance() {
        if (instance == null) {
            instance = new RongUserInfoCache();
        }
        return instance;
    }

    public static void setMode(int m) {
        mode = m;
    }

    public static void setPolicy(int p) {
        policy = p;
    }

    public static void setLevel(int l) {
        level = l;
    }

    public synchronized void put(String key, RongUserInfoBean bean) {
        // Null keys and beans are skipped, so a null from getBean means the id is absent.
        if (key != null && bean != null) {
            beans.put(key, bean);
        }
    }

    public void putBean(String key, RongUserInfoBean bean) {
        put(key, bean);
    }

    public synchronized Object getBean(String key) {
        return beans.get(key);
    }
}
