/*
 * Shows a notice dialog screen whose single button logs the user out and returns to the main
 * screen. The back key is consumed, so it cannot close this screen.
 */
package com.dorvenia.app.mei.activity.rongcloud;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.MainActivity;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.LoginPrefs;

public class RongNoticeActivity extends BaseActivity {
    @ViewInject(R.id.btn_single)
    private Button singleButton;
    @ViewInject(R.id.ll_content)
    private LinearLayout contentLayout;
    @ViewInject(R.id.rl_root_view)
    private RelativeLayout rootLayout;
    @ViewInject(R.id.dialog_title_tv)
    private TextView dialogTitleText;
    @ViewInject(R.id.dialog_content_tv)
    private TextView dialogContentText;

    /**
     * Clears all stored objects and login prefs, reloads the session and disconnects chat before
     * starting MainActivity. FLAG_ACTIVITY_CLEAR_TOP drops any activities above an existing
     * MainActivity.
     */
    private void goToMain() {
        SharedPrefsManager.getInstance().clearAll();
        LoginPrefs.getInstance(this).clear(this);
        UserSession.getInstance().loadSession(this);
        RongConnector.disconnectRong();

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void disconnectAndFinish() {
        RongConnector.connected = false;
        RongConnector.connectRong();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rong_notice;
    }

    @Override
    protected void loadData() {
        // All three views send clicks to onClick, but only the button has a case there; clicks on
        // the other two reach only super.onClick.
        this.rootLayout.setOnClickListener(this);
        this.contentLayout.setOnClickListener(this);
        this.singleButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch(view.getId()) {
            case R.id.btn_single:
                goToMain();
                return;
            default:
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back without calling super, so back does nothing; other keys take the
        // normal path.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
