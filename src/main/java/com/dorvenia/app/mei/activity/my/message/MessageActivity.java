/*
 * A pull-list page whose adapter is null and whose setup, load, refresh and load-more hooks are
 * empty. It only supplies a page title.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.widget.BaseAdapter;

import com.dorvenia.app.mei.activity.BasePullListViewActivity;

public class MessageActivity extends BasePullListViewActivity {

    @Override
    protected void setupListView() {

    }

    @Override
    protected BaseAdapter createAdapter() {
        return null;
    }

    @Override
    protected void onFirstLoad() {

    }

    @Override
    protected void onRefresh() {
    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    public String getPageTitle() {
        return "枉为人";
    }

}
