/*
 * Message inbox page built on the shared pull-list base. It shows four fixed category rows that
 * are filled once on first load. openMessageType turns a row position into the screen for that
 * category: comments, likes, mentions or system notifications. A pull-down only ends the refresh
 * animation, and load-more does nothing, because the list has no server data.
 */
package com.dorvenia.app.mei.activity.my;

import android.widget.BaseAdapter;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BasePullListViewActivity;
import com.dorvenia.app.mei.activity.my.message.AtMineActivity;
import com.dorvenia.app.mei.activity.my.message.CommentActivity;
import com.dorvenia.app.mei.activity.my.message.NotificationActivity;
import com.dorvenia.app.mei.activity.my.message.ZanActivity;
import com.dorvenia.app.mei.adapter.my.MessageAdapter;
import com.dorvenia.app.mei.entity.MessageAlterBean;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BasePullListViewActivity {

    /**
     * The same list object is handed to MessageAdapter in createAdapter. Changes here appear after
     * notifyDataSetChanged.
     */
    private List<MessageAlterBean> messageList = new ArrayList<MessageAlterBean>();
    private String messageTitle;

    /**
     * Positions 0 to 3 follow the row order built in clearConversations. Any other position is
     * ignored.
     */
    final void openMessageType(int position) {
        switch (position) {
            case 0: // 评论
                launchActivity(CommentActivity.class);
                break;
            case 1: // 赞
                launchActivity(ZanActivity.class);
                break;
            case 2: // @我的
                launchActivity(AtMineActivity.class);
                break;
            case 3: // 系统通知
                launchActivity(NotificationActivity.class);
                break;
            default:
                break;
        }
    }

    private void openConversationList() {
        RongIM.getInstance().startConversationList(this);
    }
    
    private void clearConversations(){
        // The same four inbox rows as ConversationListActivity.initAlters; each id is its row's
        // position in openMessageType.
        messageList.clear();
        messageList.add(new MessageAlterBean(R.drawable.icon_comment_new, "评论", "0", "0"));
        messageList.add(new MessageAlterBean(R.drawable.icon_nice, "赞", "", "1"));
        messageList.add(new MessageAlterBean(R.drawable.icon_at, "@我的", "", "2"));
        messageList.add(new MessageAlterBean(R.drawable.icon_notice, "通知", "", "3"));
    }

    // ----------------------------------------
    // BasePullListViewActivity Abstract Methods
    // ----------------------------------------

    @Override
    protected BaseAdapter createAdapter() {
        return new MessageAdapter(this, messageList);
    }

    @Override
    public String getPageTitle() {
        return "消息";
    }

    @Override
    protected void setupListView() {
        // Row taps go to a listener object that holds this activity.
        listView.setOnItemClickListener(new MyMessageItemClickListener(this));
    }

    @Override
    protected void onFirstLoad() {
        clearConversations();
        // The adapter shares messageList, so one notify is enough to show the four rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRefresh() {
        // There is nothing to fetch, so this only stops the pull animation; otherwise the spinner
        // would stay.
        pullToRefresh.onRefreshComplete();
    }

    @Override
    protected void onLoadMore() {
    }
}
