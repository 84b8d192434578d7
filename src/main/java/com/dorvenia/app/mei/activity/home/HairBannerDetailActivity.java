/*
 * Sets up a pull-to-refresh list for a hair topic page inside a root frame, with a status helper
 * built on that frame. The list and frame are injected from annotations. loadData only configures
 * the list and attaches listeners: a pull refresh goes to PullRefreshListener, and reaching the
 * last item does nothing.
 */
package com.dorvenia.app.mei.activity.home;

import android.view.View;
import android.widget.FrameLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;

/**
 * 发型专题页列表
 */
public class HairBannerDetailActivity extends BaseActivity {
    @ViewInject(R.id.ptl_hair_banner_detail)
    private PullToRefreshListView listView;
    @ViewInject(R.id.root_view)
    private FrameLayout rootView;
    private StatusViewHelper loadingHelper;

    private void initList() {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        loadingHelper = new StatusViewHelper(rootView);
    }

    private void setListeners() {
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hair_banner_detail;
    }


    @Override
    protected void loadData() {
        initList();
        setListeners();
    }
}
