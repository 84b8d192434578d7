package com.dorvenia.app.mei.follow;

import android.widget.BaseAdapter;

import com.dorvenia.app.mei.entity.SnsBean;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The post lists on screen, by key, with their adapters: a follow, a praise, a comment count or
 * a deletion made on one screen is written into every registered list that shows the post or
 * the author, and those lists are redrawn.
 */
public class SnsCache {

    private static SnsCache instance;

    private final Map<String, List<SnsBean>> lists = new LinkedHashMap<String, List<SnsBean>>();
    private final Map<String, BaseAdapter> adapters = new LinkedHashMap<String, BaseAdapter>();

    public static synchronized SnsCache getInstance() {
        if (instance == null) {
            instance = new SnsCache();
        }
        return instance;
    }

    public void register(String key, List<SnsBean> list, BaseAdapter adapter) {
        lists.put(key, list);
        adapters.put(key, adapter);
    }

    public void unregister(String key) {
        lists.remove(key);
        adapters.remove(key);
    }

    public void clear() {
        lists.clear();
        adapters.clear();
    }

    /** Every post by customerId gets the new follow state. */
    public void updateFocus(String customerId, String isFocus) {
        for (String key : lists.keySet()) {
            boolean changed = false;
            for (SnsBean bean : lists.get(key)) {
                if (bean.customerId != null && bean.customerId.equals(customerId)) {
                    bean.isFocus = isFocus;
                    changed = true;
                }
            }
            notify(key, changed);
        }
    }

    /** Posts with the id of sns take its praise and comment state. */
    public void updateSns(SnsBean sns) {
        for (String key : lists.keySet()) {
            boolean changed = false;
            for (SnsBean bean : lists.get(key)) {
                if (bean.id != null && bean.id.equals(sns.id)) {
                    bean.isPraise = sns.isPraise;
                    bean.praiseNum = sns.praiseNum;
                    bean.commentNum = sns.commentNum;
                    changed = true;
                }
            }
            notify(key, changed);
        }
    }

    /** A deleted post leaves every list. */
    public void removeSnsById(String id) {
        for (String key : lists.keySet()) {
            boolean changed = false;
            for (Iterator<SnsBean> it = lists.get(key).iterator(); it.hasNext(); ) {
                SnsBean bean = it.next();
                if (bean.id != null && bean.id.equals(id)) {
                    it.remove();
                    changed = true;
                }
            }
            notify(key, changed);
        }
    }

    private void notify(String key, boolean changed) {
        BaseAdapter adapter = adapters.get(key);
        if (changed && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
