/*
 * Shows the circle posts the user has collected. It uses the shared pull-to-refresh base, which
 * calls the collection list endpoint with type "6". snsList is both the adapter's data and the
 * list getDataList gives the base. Whatever the base loads therefore appears in the adapter. The
 * list and adapter are registered in SnsCache under "collection" on first load and unregistered on
 * destroy.
 */
package com.dorvenia.app.mei.activity.my;

import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.adapter.sns.SnsAdapter;
import com.dorvenia.app.mei.config.ApiUrls;
import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.follow.SnsCache;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收藏的美圈页
 */
public class MyCollectionsSnsActivity extends BasePullEngineActivity {
    /**
     * A single instance is shared by the adapter and getDataList, so it is never replaced, only
     * filled.
     */
    List<SnsBean> snsList = new ArrayList<SnsBean>();

    @Override
    protected BaseAdapter createAdapter() {
        return new SnsAdapter(this, snsList);
    }

    @Override
    protected PullCallback createCallback() {
        return new MyCollectionsSnsCallback(this, this, this);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.MY_COLLECTION_LIST;
    }

    @Override
    protected List getDataList() {
        return snsList;
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = RequestParams.create();
        // The topic collection uses the same URL with type "5"; this value alone decides which
        // collection is returned.
        params.put("type", "6");
        return params;
    }

    @Override
    public String getPageTitle() {
        return "收藏美圈";
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        rootLayout.setBackgroundColor(getResources().getColor(R.color.graye8e8));
        TextView headView = new TextView(this);
        headView.setHeight(DensityUtil.dpToPx(this, 9.0F));
        backButton.setText("返回");
        // The empty 9dp TextView is added as a non-selectable header, so it acts only as top
        // spacing.
        listView.addHeaderView(headView, null, false);
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        // The key must match the one passed to unregister in onDestroy, or the cache keeps this
        // list and adapter.
        SnsCache.getInstance().register("collection", snsList, adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SnsCache.getInstance().unregister("collection");
    }
}
