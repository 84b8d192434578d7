/*
 * Hosts an IM ConversationFragment and points it at the conversation named in the intent's data
 * URI. The title and targetId come from query parameters, and the conversation type comes from the
 * last path segment. If RongConnector is already connected, the conversation loads at once.
 * Otherwise the token from the saved login is stored, and after 500 ms ConversationConnectTask
 * runs with the intent. With no token, nothing is loaded.
 */
package com.dorvenia.app.mei.activity.my.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.rongcloud.RongConnector;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.storage.SharedPrefsManager;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation.ConversationType;

import java.util.Locale;

public class ConversationActivity extends FragmentActivity {

    private String targetId;
    private ConversationType conversationType;
    private TextView titleView;
    private Button backButton;
    /**
     * Static, so it is shared by all instances. handleIntent overwrites it each time it runs while
     * disconnected.
     */
    static String rongToken = null;

    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton.setText("返回");
        backButton.setOnClickListener(new ConversationBackListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        initViews();
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        // An intent without a data URI leaves the page showing only its title bar.
        if (intent == null || intent.getData() == null) {
            return;
        }
        if (RongConnector.connected) {
            loadConversation(intent);
        } else {
            // If SharedPrefsManager has no instance, rongToken keeps whatever value an earlier run
            // left.
            if (SharedPrefsManager.getInstance() != null) {
                UserLoginBean loginBean = SharedPrefsManager.getInstance().getObject(UserLoginBean.class);
                if (loginBean != null) {
                    rongToken = loginBean.rong_token;
                } else {
                    rongToken = null;
                }
            }
            if (!TextUtils.isEmpty(rongToken)) {
                // Handler() is bound to the calling (main) thread's looper, so the task runs on
                // the UI thread after 500 ms.
                new Handler().postDelayed(new ConversationConnectTask(this, intent), 500L);
            }
        }
    }

    private void openConversation(ConversationType conversationType, String targetId) {
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        Uri conversationUri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon().appendPath("conversation").appendPath(conversationType.getName().toLowerCase()).appendQueryParameter("targetId", targetId).build();
        if (conversationUri == null) {
            finish();
        } else {
            fragment.setUri(conversationUri);
        }
    }

    /**
     * Package-private and final so ConversationConnectTask can call it once connected. A missing
     * or empty targetId closes the page.
     */
    final void loadConversation(Intent intent) {
        String title = intent.getData().getQueryParameter("title");
        titleView.setText(title);
        targetId = intent.getData().getQueryParameter("targetId");
        if (TextUtils.isEmpty(targetId)) {
            finish();
            return;
        }
        conversationType = ConversationType
                .valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        openConversation(conversationType, targetId);
    }

}
