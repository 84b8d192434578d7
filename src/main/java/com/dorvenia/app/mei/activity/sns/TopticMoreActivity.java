/*
 * Lists all topics on top of BasePullEngineActivity, which this class supplies with the adapter,
 * request URL, empty extra parameters, data list and JoinTopticCallback. Tapping a topic opens its
 * page when the topic has an id.
 */
package com.dorvenia.app.mei.activity.sns;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.adapter.sns.TopticAdapter;
import com.dorvenia.app.mei.entity.JoinTopticBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.util.IntentNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopticMoreActivity extends BasePullEngineActivity implements AdapterView.OnItemClickListener {
    List<JoinTopticBean> topticList;

    public TopticMoreActivity() {
        super();
        this.topticList = new ArrayList<JoinTopticBean>();
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new TopticAdapter(this, this.topticList);
    }

    @Override
    protected PullCallback createCallback() {
        return new JoinTopticCallback(this, this, this);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.TOPTIC_LIST;
    }

    /**
     * Returns the same list instance the adapter was built on.
     */
    @Override
    protected List getDataList() {
        return this.topticList;
    }

    @Override
    protected Map<String, String> getRequestParams() {
        // No parameters beyond those RequestParams.create provides.
        return RequestParams.create();
    }

    @Override
    public String getPageTitle() {
        return "话题";
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        this.rootLayout.setBackgroundColor(this.getResources().getColor(R.color.graye8e8));
    }

    /**
     * Item clicks are wired only after the first load; the transparent selector removes the press
     * highlight.
     */
    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
        this.listView.setOnItemClickListener(this);
        this.listView.setSelector(new ColorDrawable(0));
    }

    @Override
    protected void onLoadMore() {
    }

    @Override
    protected void refreshAdapter() {
        ((TopticAdapter)this.adapter).refresh();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Reads the bean through the ListView rather than topticList, so any header views are
        // accounted for in the position; a bean with an empty id opens nothing.
        final JoinTopticBean bean = (JoinTopticBean)this.listView.getItemAtPosition(position);
        if (!TextUtils.isEmpty(bean.id)) {
            IntentNavigator.openToptic(this, bean.id);
        }
    }
}
