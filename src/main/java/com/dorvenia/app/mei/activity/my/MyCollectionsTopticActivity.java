/*
 * Shows the topics the user has collected, using the pull-to-refresh base. Data comes from the
 * collection list endpoint with type "5" into topticList, which the adapter also reads. The
 * activity is its own item-click listener. A tap opens the topic through IntentNavigator when it
 * has an id.
 */
package com.dorvenia.app.mei.activity.my;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.adapter.my.TopticMoreAdapter;
import com.dorvenia.app.mei.config.ApiUrls;
import com.dorvenia.app.mei.entity.JoinTopticBean;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.IntentNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收藏的话题页
 */
public class MyCollectionsTopticActivity extends BasePullEngineActivity
        implements AdapterView.OnItemClickListener {
    /**
     * Shared by the adapter and getDataList, so the base's loads show in the adapter.
     */
    List<JoinTopticBean> topticList = new ArrayList<JoinTopticBean>();

    @Override
    protected BaseAdapter createAdapter() {
        return new TopticMoreAdapter(this, topticList);
    }

    @Override
    protected PullCallback createCallback() {
        return new MyCollectionsTopticCallback(this, this, this);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.MY_COLLECTION_LIST;
    }

    @Override
    protected List getDataList() {
        return topticList;
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = RequestParams.create();
        params.put("type", "5");
        return params;
    }

    @Override
    public String getPageTitle() {
        return "收藏话题";
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        rootLayout.setBackgroundColor(getResources().getColor(R.color.graye8e8));
        TextView headView = new TextView(this);
        headView.setHeight(DensityUtil.dpToPx(this, 9.0F));
        backButton.setText("返回");
        // The 9dp spacer header is non-selectable, so tapping it does not reach onItemClick.
        listView.addHeaderView(headView, null, false);
        listView.setOnItemClickListener(this);
        // A selector of color 0 is transparent, so pressed rows show no highlight.
        listView.setSelector(new ColorDrawable(0));
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // getItemAtPosition goes through the ListView, so the header row is allowed for and the
        // position is not shifted by hand.
        JoinTopticBean toptic = (JoinTopticBean) listView.getItemAtPosition(position);
        // TextUtils.isEmpty is true for both null and "", so a topic without an id is ignored.
        if (!TextUtils.isEmpty(toptic.id)) {
            IntentNavigator.openToptic(MyCollectionsTopticActivity.this,
                    toptic.id);
        }
    }
}
