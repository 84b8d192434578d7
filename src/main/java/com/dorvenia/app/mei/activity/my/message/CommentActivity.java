/*
 * Shows comment messages as a pull-loaded list and lets the user reply from a panel at the bottom.
 * Tapping an item (CommentItemClickListener) fills msgId, isOfficial and answeredId and opens the
 * panel. The @ button opens AtUserActivity, and each picked user is added to atAttentions with
 * "@name" put into the text. On send, selectAtUsers keeps the picked users still named in the
 * text, removeAtNames strips their names, and their ids go out as a JSON array.
 * CommentSendCallback then clears the panel. When the keyboard closes on empty text, the panel
 * hides and the reply target is cleared.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.activity.sns.AtUserActivity;
import com.dorvenia.app.mei.adapter.my.MessageCommentAdapter;
import com.dorvenia.app.mei.entity.MessageCommentBean;
import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.follow.PushCountManager;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.view.WaitDialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentActivity extends BasePullEngineActivity implements View.OnLayoutChangeListener {

    /**
     * The adapter displays this list, and CommentPullCallback appends each loaded page to it.
     */
    List<MessageCommentBean> comments = new ArrayList<MessageCommentBean>();
    // 评论编辑框
    EditText commentEdit;
    // 评论@按钮
    private ImageView atButton;
    // 评论发送按钮
    private ImageView sendButton;
    // 评论布局
    private RelativeLayout commentLayout;
    // 被评论内容id & 是否是官方评论 & 被评论用户id
    String msgId = "", isOfficial = "", answeredId = "";
    // 评论@的用户
    private List<SnsAttentionBean> atUsers = new ArrayList<SnsAttentionBean>();
    /**
     * Kept index-aligned with atUsers. Both are rebuilt by selectAtUsers on every send.
     */
    private List<String> atUserIds = new ArrayList<String>();
    /**
     * Scratch field that trimLeadingSpace reads and writes. removeAtNames copies text in and out
     * of it.
     */
    private String commentString = "";
    // @界面点击时，选中的用户列表
    List<SnsAttentionBean> atAttentions = new ArrayList<SnsAttentionBean>();
    // 等待框
    Dialog loadingDialog;
    // 评论提示消息监听
    private PushCountManager.CountListener messageListener;
    // 键盘阀值
    private int keyboardThreshold;

    // 去除评论@的用户名字串
    private String removeAtNames(String comment) {
        // String.replace removes every occurrence of each name. For example, with atUsers holding
        // "Ann", "@Ann hello" becomes " hello" and then "hello". With no @ users, the text is
        // returned unchanged.
        if (atUsers.size() != 0) {
            for (SnsAttentionBean bean : atUsers) {
                comment = comment.replace("@" + bean.name, "");
            }
            // trimLeadingSpace only works on the commentString field, so the text is copied into
            // it and read back.
            commentString = comment;
            trimLeadingSpace();
            comment = commentString;
        }
        return comment;
    }

    // 是否已经被选过
    private boolean hasAtUser(String userId) {
        // Matching is by id only, so picking the same user again is detected even if the name
        // differs.
        for (SnsAttentionBean bean : atAttentions) {
            if (bean.id.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    // 设置评论框显示状态
    void setCommentPanelState(int state) {
        // 0 hides the panel and 1 shows it. Any other value does nothing.
        switch (state) {
            case 0:
                // 不显示
                commentLayout.setVisibility(View.GONE);
                break;
            case 1:
                // 显示
                commentLayout.setVisibility(View.VISIBLE);
                // 获取焦点，弹出键盘
                commentEdit.requestFocus();
                // Focus is requested before the keyboard is shown, so the typing goes into the
                // comment box.
                DensityUtil.showKeyboard(this);
                break;
        }
    }

    // 显示等待框
    private void showLoading(String msg) {
        loadingDialog = WaitDialogUtil.showWaitDialog(this, msg, null, false, null);
    }

    // 取出@的用户ID列表
    private void selectAtUsers(String text) {
        // Rebuilt from atAttentions on each send. Users whose "@name" was deleted from the text
        // are dropped and get no id sent. The check is a plain substring match.
        atUsers.clear();
        atUserIds.clear();
        for (SnsAttentionBean bean : atAttentions) {
            String name = "@" + bean.name;
            if (text.contains(name)) {
                atUsers.add(bean);
                atUserIds.add(bean.id);
            }
        }
    }

    // 绑定交互控件
    private void rangeComment() {
        atButton = (ImageView) findViewById(R.id.iv_at);
        sendButton = (ImageView) findViewById(R.id.iv_send);
        commentLayout = (RelativeLayout) findViewById(R.id.rl_comment);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        // Both buttons go to this activity's onClick.
        atButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // The panel starts hidden. It opens only from an item tap or an @ pick.
        setCommentPanelState(0);
        // 绑定键盘监听事件
        contentLayout.addOnLayoutChangeListener(this);
    }

    // 去除前缀的空格
    private void trimLeadingSpace() {
        // Removes one space per call and recurses, so "  hi" becomes " hi" and then "hi". Only the
        // space character is removed, and recursion depth equals the number of leading spaces.
        if (commentString.startsWith(" ")) {
            commentString = commentString.substring(1, commentString.length());
            trimLeadingSpace();
        }
    }

    // 发送评论
    private void sendComment() {
        // A logged-out user is sent to log in, and nothing is posted.
        if (!loggedIn) {
            UserSession.getInstance().requireLogin(this);
        } else {
            // The text is trimmed first, so text of only whitespace counts as empty.
            String comment = commentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(comment)) {
                showToast("未写任何评论哦~~~");
            } else {
                // CommentSendCallback.onRequestFinished dismisses this dialog.
                showLoading("发送中...");
                // Must run before removeAtNames, which strips the names in the atUsers list built
                // here.
                selectAtUsers(comment);
                Map<String, String> params = RequestParams.create();
                params.put("comment", removeAtNames(comment) + "");
                // answerId is always sent empty. The replied-to user goes in answeredId.
                params.put("answerId", "");
                params.put("msgId", msgId);
                // For example, two mentioned users with ids 12 and 34 give ["12","34"]. With no
                // mentions, "" is sent.
                params.put("toAnswerId",
                        atUserIds.size() > 0 ? JSON.toJSONString(atUserIds) : "");
                params.put("isOfficial", isOfficial);
                params.put("answeredId", answeredId);
                new HttpRequest.RequestBuilder().url(ApiUrls.SEND_COMMENT).params(params)
                        .header("sessionid", UserSession.getInstance().getSessionId())
                        .execute(new CommentSendCallback(this, this));
            }
        }
    }

    // @其他用户
    private void atOtherUser() {
        Intent intent = new Intent(this, AtUserActivity.class);
        intent.putExtra("id", "");
        // The request code 0 is not checked in onActivityResult, which switches on the result code
        // instead.
        startActivityForResult(intent, 0);
    }

    // 设置键盘阀值
    @SuppressWarnings("deprecation")
    private void setKeyboardThreshold() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = this.getWindowManager();
        // Only heightPixels is used for the threshold. For example, a height of 1920 gives a
        // threshold of 480, so smaller bottom shifts are not treated as the keyboard.
        wm.getDefaultDisplay().getMetrics(dm);
        int iconSize = DensityUtil.dp2px(this, 22.0F);
        int textWidth = dm.widthPixels - iconSize - 30;
        keyboardThreshold = dm.heightPixels / 4;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_comment;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MessageCommentAdapter(this, comments);
    }

    @Override
    protected PullCallback createCallback() {
        return new CommentPullCallback(this, this, this);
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
        params.put("type", "0");
        return params;
    }

    @Override
    public String getPageTitle() {
        return "评论";
    }

    @Override
    protected void setupListView() {
        setBackText();
        // The threshold is set before rangeComment adds the layout listener, so the first layout
        // change is compared against the real value, not 0.
        setKeyboardThreshold();
        rangeComment();
        rootLayout.setBackgroundColor(getResources().getColor(R.color.grayf3f3));
        listView.setOnItemClickListener(new CommentItemClickListener(this));
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
    }

    /**
     * Public so AtMineActivity can replace it with its @-count version. The count is zeroed before
     * the listener is added, so an open page shows no pending badge.
     */
    public void registerListener() {
        // 设置提示消息数目
        PushCountManager.getInstance().setCommentCount(this, 0);
        this.messageListener = new CommentMessageListener(this);
        // 注册监听
        PushCountManager.getInstance().addCommentListener(messageListener);
    }

    public void unregisterListener() {
        PushCountManager.getInstance().removeCommentListener(messageListener);
        messageListener = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns result code 1 with "id" and "name" extras. Other codes are ignored.
        switch (resultCode) {
            case 1:
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String id = bundle.getString("id");
                    String name = bundle.getString("name");
                    // A user who was already picked is ignored, and the name is not inserted
                    // again.
                    if (!hasAtUser(id)) {
                        SnsAttentionBean bean = new SnsAttentionBean();
                        bean.id = id;
                        bean.name = name;
                        atAttentions.add(bean);
                        // 显示评论框
                        setCommentPanelState(1);
                        // The mention goes in front of the existing text with no space, and the
                        // cursor moves to the end. For example, "hi" plus a pick of "Bo" gives
                        // "@Bohi".
                        name = "@" + name + commentEdit.getText().toString();
                        commentEdit.setText(name);
                        commentEdit.setSelection(name.length());
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // super handles clicks on views other than the two comment buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_at:
                // 评论@按钮
                atOtherUser();
                break;
            case R.id.iv_send:
                sendComment();
                break;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // A zero bottom means no real previous layout, so that case is skipped. A bottom that
        // rises by more than the threshold means the keyboard opened, and nothing is done. For
        // example, with a threshold of 480, 1800 to 1000 is an 800 rise.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            // 键盘弹起
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            // 键盘收起
            if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                // 隐藏评论框
                setCommentPanelState(0);
                // Clearing the target means a later send without a new item tap posts with empty
                // ids.
                msgId = "";
                isOfficial = "";
                answeredId = "";
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and removing in onStop keeps the count listener active only while
        // the page is visible.
        registerListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterListener();
    }

}
