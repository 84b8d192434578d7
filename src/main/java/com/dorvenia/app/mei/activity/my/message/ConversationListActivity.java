/*
 * Message hub page: a fixed list of four rows (comments, likes, @ mentions, notices) with unread
 * counts, above an IM conversation-list fragment. initAlters fills the rows before initViews
 * creates the adapter over them. onStart reads all four counts from PushCountManager and registers
 * one listener per count, and onStop removes them. Tapping a row opens the matching page through
 * openPageByType. The IM list loads at once if RongConnector is connected; otherwise
 * ConversationListConnectTask runs after 500 ms when a saved token exists.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.activity.rongcloud.RongConnector;
import com.dorvenia.app.mei.adapter.my.MessageAdapter;
import com.dorvenia.app.mei.entity.MessageAlterBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.follow.PushCountManager;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.view.CustomListView;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation.ConversationType;

import java.util.ArrayList;
import java.util.List;

public class ConversationListActivity extends BaseActivity {

    private Button backButton;
    private TextView titleView;
    Intent intent;
    /**
     * Static and shared across instances. It is overwritten each time initViews runs while
     * disconnected.
     */
    static String rongToken = null;
    CustomListView conversationList;
    private MessageAdapter adapter;
    /**
     * Row order is the index used by setUnreadCount, onStart and openPageByType: 0 comments, 1
     * likes, 2 @, 3 notices.
     */
    private List<MessageAlterBean> messageAlters = new ArrayList<MessageAlterBean>();
    // 消息监听
    private PushCountManager.CountListener unreadListener;
    /**
     * By registration, unreadListener follows the comment count, connectionListener the zan count,
     * receiveListener the @ count and syncListener the notify count.
     */
    private PushCountManager.CountListener connectionListener;
    private PushCountManager.CountListener receiveListener;
    private PushCountManager.CountListener syncListener;

    private PushCountManager getMessageManager() {
        return PushCountManager.getInstance();
    }

    private void setUnreadCount(int index, int count) {
        // The count is stored as text, for example 3 becomes "3". An index outside 0 to 3 throws.
        messageAlters.get(index).unReadCount = count + "";
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton.setText("返回");
        titleView.setText("消息");
        backButton.setOnClickListener(new ConversationListBackListener(this));
        conversationList = (CustomListView) findViewById(R.id.head_listview);
        conversationList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new MessageAdapter(this, messageAlters);
        conversationList.setAdapter(adapter);
        intent = getIntent();
        // Same connect logic as ConversationActivity, but the delayed task gets only this
        // activity.
        if (RongConnector.connected) {
            loadConversationList(intent);
        } else {
            if (SharedPrefsManager.getInstance() != null) {
                UserLoginBean loginBean = SharedPrefsManager.getInstance().getObject(UserLoginBean.class);
                if (loginBean != null) {
                    rongToken = loginBean.rong_token;
                } else {
                    rongToken = null;
                }
            }
            if (!TextUtils.isEmpty(rongToken)) {
                new Handler().postDelayed(new ConversationListConnectTask(this), 500L);
            }
        }
    }

    /**
     * Position 0 to 3 opens the page for that row. Other positions do nothing.
     */
    void openPageByType(int position) {
        switch (position) {
            case 0:
                // 评论
                launchActivity(CommentActivity.class);
                break;
            case 1:
                // 赞
                launchActivity(ZanActivity.class);
                break;
            case 2:
                // @我的
                launchActivity(AtMineActivity.class);
                break;
            case 3:
                // 通知
                launchActivity(NotificationActivity.class);
                break;
        }
    }

    /**
     * Package-private for the tab listeners. Each update stores the count and redraws the list.
     */
    final void refreshUnread(int position, int count) {
        setUnreadCount(position, count);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getData() == null) {

        }
    }

    void loadConversationList(Intent intent) {
        ConversationListFragment fragment = (ConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.conversationlist);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist").appendQueryParameter(ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(ConversationType.DISCUSSION.getName(), "false")
                .appendQueryParameter(ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(ConversationType.SYSTEM.getName(), "false")
                .build();
        if (uri == null) {
            finish();
        } else {
            fragment.setUri(uri);
        }
    }

    private void initAlters() {
        messageAlters.add(new MessageAlterBean(R.drawable.icon_comment_new, "评论", "0", "0"));
        messageAlters.add(new MessageAlterBean(R.drawable.icon_nice, "赞", "", "1"));
        messageAlters.add(new MessageAlterBean(R.drawable.icon_at, "@我的", "", "2"));
        messageAlters.add(new MessageAlterBean(R.drawable.icon_notice, "通知", "", "3"));
    }

    private void bindListeners() {
        conversationList.setOnItemClickListener(new ConversationListItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_list);
        // The rows must exist before initViews hands the list to the adapter. bindListeners needs
        // conversationList, which initViews sets.
        initAlters();
        initViews();
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 设置消息数目
        setUnreadCount(0, getMessageManager().getCommentCount(this));
        setUnreadCount(1, getMessageManager().getZanCount(this));
        setUnreadCount(2, getMessageManager().getAtCount(this));
        setUnreadCount(3, getMessageManager().getNotifyCount(this));
        adapter.notifyDataSetChanged();
        // 注册消息监听
        unreadListener = new ConversationTab0Listener(this);
        connectionListener = new ConversationTab1Listener(this);
        receiveListener = new ConversationTab2Listener(this);
        syncListener = new ConversationTab3Listener(this);
        getMessageManager().addCommentListener(unreadListener);
        getMessageManager().addZanListener(connectionListener);
        getMessageManager().addAtListener(receiveListener);
        getMessageManager().addNotifyListener(syncListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 反注册监听器
        getMessageManager().removeCommentListener(unreadListener);
        getMessageManager().removeZanListener(connectionListener);
        getMessageManager().removeAtListener(receiveListener);
        getMessageManager().removeNotifyListener(syncListener);
        // Nulling drops the listeners, which hold this activity.
        unreadListener = null;
        connectionListener = null;
        receiveListener = null;
        syncListener = null;
    }

}
