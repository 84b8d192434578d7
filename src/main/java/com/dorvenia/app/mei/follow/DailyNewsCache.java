package com.dorvenia.app.mei.follow;

import com.dorvenia.app.mei.adapter.home.DiaryNewsAdapter;
import com.dorvenia.app.mei.entity.DaiyNewsBean;

import java.util.ArrayList;

/**
 * Keeps one shared reference to the daily-news list and to the adapter that shows it. Other code
 * can then look up a news item and refresh the display after changing it. bindAdapter stores both
 * references as given, so lookups and clear act on the caller's own list.
 */
public class DailyNewsCache {
    private static DailyNewsCache instance;
    private DiaryNewsAdapter adapter;
    private ArrayList<DaiyNewsBean> newsList;

    private DailyNewsCache() {

    }

    public static synchronized DailyNewsCache getInstance() {
        if (instance == null) {
            instance = new DailyNewsCache();
        }
        return instance;
    }

    /**
     * Searches the list in order by id. Returns null before bindAdapter, after clear, or when no
     * item matches.
     */
    public DaiyNewsBean findNewsById(String newsId) {
        if (this.newsList == null) {
            return null;
        }
        DaiyNewsBean bean = null;
        for (DaiyNewsBean b : this.newsList) {
            if (b.id.equals(newsId)) {
                bean = b;
                break;
            }
        }
        return bean;
    }

    public void notifyAdapter() {
        if (this.adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void bindAdapter(ArrayList<DaiyNewsBean> newsList,
            DiaryNewsAdapter adapter) {
        this.newsList = newsList;
        this.adapter = adapter;
    }

    public void clear() {
        if (this.newsList != null) {
            // Empties the bound list itself before dropping the reference, so the list the caller
            // passed to bindAdapter is emptied as well.
            this.newsList.clear();
            this.newsList = null;
        }
        if (this.adapter != null) {
            this.adapter = null;
        }
    }
}
