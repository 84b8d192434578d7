/*
 * Shows the comment-message page, but loads the list with type "4" and tracks the @ count instead
 * of the comment count. CommentActivity calls registerListener from onStart and unregisterListener
 * from onStop. These overrides do not call super, so this page never registers the comment-count
 * listener.
 */
package com.dorvenia.app.mei.activity.my.message;

import com.dorvenia.app.mei.follow.PushCountManager;
import com.dorvenia.app.mei.net.RequestParams;

import java.util.Map;

/**
 * <p>
 * Description:@我的
 * </p>
 */
public class AtMineActivity extends CommentActivity {

    private PushCountManager.CountListener atListener;

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = RequestParams.create();
        // Replaces the parent's "0". It is the only change to the list query.
        params.put("type", "4");
        return params;
    }

    @Override
    public String getPageTitle() {
        return "@我的";
    }

    @Override
    public void registerListener() {
        // 设置提示消息数目
        PushCountManager.getInstance().setAtCount(this, 0);
        this.atListener = new AtMineListener(this);
        // 注册监听
        PushCountManager.getInstance().addAtListener(atListener);
    }

    @Override
    public void unregisterListener() {
        // Removes the same instance registered in registerListener. Nulling the field drops the
        // listener, which holds a reference to this activity.
        PushCountManager.getInstance().removeAtListener(atListener);
        atListener = null;
    }

}
