/*
 * Shows likes as a pull-loaded list from MESSAGE_BOX with type "3". It reuses the comments page's
 * MessageCommentAdapter, and ZanPullCallback fills the list. onStart zeroes the zan count and
 * registers ZanRefreshListener, and onStop removes it. No item click handler is set.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.widget.BaseAdapter;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.adapter.my.MessageCommentAdapter;
import com.dorvenia.app.mei.entity.MessageCommentBean;
import com.dorvenia.app.mei.follow.PushCountManager;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description:赞
 * </p>
 */
public class ZanActivity extends BasePullEngineActivity {

    /**
     * Shared with the adapter and filled by ZanPullCallback.
     */
    List<MessageCommentBean> comments = new ArrayList<MessageCommentBean>();

    // 提示消息监听
    private PushCountManager.CountListener messageListener;

    @Override
    protected BaseAdapter createAdapter() {
        return new MessageCommentAdapter(this, comments);
    }

    @Override
    protected PullCallback createCallback() {
        return new ZanPullCallback(this, this, this);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.MESSAGE_BOX;
    }

    @Override
    protected List getDataList() {
        return comments;
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = RequestParams.create();
        // Selects the like messages from the same endpoint the comment and notice pages use.
        params.put("type", "3");
        return params;
    }

    @Override
    public String getPageTitle() {
        return "赞";
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        setBackText();
        rootLayout.setBackgroundColor(getResources().getColor(
                R.color.grayf3f3));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 设置提示消息数目
        PushCountManager.getInstance().setZanCount(this, 0);
        this.messageListener = new ZanRefreshListener(this);
        // 注册监听
        PushCountManager.getInstance().addZanListener(messageListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the same instance registered in onStart. Nulling drops the listener.
        PushCountManager.getInstance().removeZanListener(messageListener);
        messageListener = null;
    }

}
