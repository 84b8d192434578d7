/*
 * Shows notices as a pull-loaded list from MESSAGE_BOX with type "5", using NotificationAdapter
 * over the notifications list, which NotificationPullCallback fills. onStart zeroes the notify
 * count and registers NotificationRefreshListener, and onStop removes it. List taps go to
 * NotificationItemClickListener, set in setupListView, not to this class's own onItemClick.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.adapter.my.NotificationAdapter;
import com.dorvenia.app.mei.entity.NotificationBean;
import com.dorvenia.app.mei.follow.PushCountManager;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotificationActivity extends BasePullEngineActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Shared with the adapter and filled by NotificationPullCallback.
     */
    List<NotificationBean> notifications = new ArrayList<NotificationBean>();

    // 提示消息监听
    private PushCountManager.CountListener messageListener;

    @Override
    protected BaseAdapter createAdapter() {
        return new NotificationAdapter(this, notifications);
    }

    @Override
    protected PullCallback createCallback() {
        return new NotificationPullCallback(this, this, this);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.MESSAGE_BOX;
    }

    @Override
    protected List getDataList() {
        return notifications;
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = RequestParams.create();
        // The only list-query difference from the other MESSAGE_BOX pages.
        params.put("type", "5");
        return params;
    }

    @Override
    public String getPageTitle() {
        return "通知";
    }

    @Override
    protected void setupListView() {
        // The base setup runs first, then the back text, background and click listener are applied
        // on top.
        super.setupListView();
        setBackText();
        rootLayout.setBackgroundColor(getResources().getColor(
                R.color.grayf3f3));
        listView.setOnItemClickListener(new NotificationItemClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // 设置提示消息数目
        PushCountManager.getInstance().setNotifyCount(this, 0);
        this.messageListener = new NotificationRefreshListener(this);
        // 注册监听
        PushCountManager.getInstance().addNotifyListener(messageListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the instance added in onStart. Nulling drops its reference to this activity.
        PushCountManager.getInstance().removeNotifyListener(messageListener);
        messageListener = null;
    }

}
