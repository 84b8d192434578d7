/*
 * Lets the user choose topics from one unpaged list and returns the choice as JSON. setupListView
 * adds a hidden done button to the base's moreLayout, disables pull gestures and reads any
 * previous selection from the data extra; when present it goes to the adapter as initialTopics and
 * the button is shown. ok() gathers every topic flagged isSelect and either finishes without a
 * result or returns the chosen topics under DATA_KEY with code 1; back also runs ok().
 */
package com.dorvenia.app.mei.activity.sns;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.adapter.sns.JoinTopticAdapter;
import com.dorvenia.app.mei.entity.JoinTopticBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 参与话题选择页面
 */
public class JoinTopticActivity extends BasePullEngineActivity {
    public static final String DATA_KEY = "data";

    List<JoinTopticBean> topics = new ArrayList<JoinTopticBean>();
    /**
     * Filled from the isSelect flags when ok() runs; the returned JSON is built from this list.
     */
    private List<JoinTopticBean> selectedTopics = new ArrayList<JoinTopticBean>();
    /**
     * Shared with the adapter by reference, so setupListView clears and refills it in place rather
     * than replacing it, and an adapter already built over it sees the new contents.
     */
    private List<JoinTopticBean> initialTopics = new ArrayList<JoinTopticBean>();

    TextView doneButton;

    private void addDoneButton() {
        doneButton = new TextView(this);
        doneButton.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        doneButton.setText("完成");
        doneButton.setTextColor(getResources().getColor(R.color.rede21e));
        int horiPadding = DensityUtil.dpToPx(this, 15.0F);
        // Horizontal padding is 15 dp converted to pixels for the screen density; vertical padding
        // is 10 raw pixels.
        doneButton.setPadding(horiPadding, 10, horiPadding, 10);
        doneButton.setOnClickListener(new OkClickListener(this));
        // Hidden by default; setupListView shows it only when a previous selection arrives in the
        // intent.
        doneButton.setVisibility(View.GONE);
        moreLayout.addView(doneButton);
    }

    final void ok() {
        for (JoinTopticBean topic : topics) {
            if (topic.isSelect) {
                selectedTopics.add(topic);
            }
        }
        // With nothing selected, setResult is never called, so the caller gets the Activity
        // default of RESULT_CANCELED and no data.
        if (selectedTopics.size() == 0) {
            finish();
        } else {
            // The result uses the same fastjson array format that setupListView parses from the
            // data extra, so a caller can pass a returned result back in to preselect topics.
            String selectString = JSON.toJSONString(selectedTopics);
            Intent intent = new Intent();
            intent.putExtra(DATA_KEY, selectString);
            setResult(1, intent);
            finish();
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new JoinTopticAdapter(this, topics, initialTopics);
    }

    @Override
    protected PullCallback createCallback() {
        return new JoinTopicCallback(this, this, this);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.TOPIC_LIST;
    }

    @Override
    protected List getDataList() {
        return topics;
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = RequestParams.create();
        return params;
    }

    @Override
    public String getPageTitle() {
        return "参与话题";
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        // addDoneButton must run before the visibility branches below, which all use doneButton.
        addDoneButton();
        // With pull gestures disabled and onLoadMore empty, the list holds only what the first
        // load returns.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new TopicItemClickListener(this));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String dataString = bundle.getString(DATA_KEY, null);
            if (!TextUtils.isEmpty(dataString)) {
                List<JoinTopticBean> selections = JSON.parseArray(dataString,
                        JoinTopticBean.class);
                initialTopics.clear();
                initialTopics.addAll(selections);
                // Existing selections make the done button available.
                doneButton.setVisibility(View.VISIBLE);
            } else {
                doneButton.setVisibility(View.GONE);
            }
        } else {
            doneButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLoadMore() {
        // 没有更多
    }

    @Override
    protected void onBack() {
        // Back acts like confirming: the selected topics are returned instead of being discarded.
        ok();
    }
}
