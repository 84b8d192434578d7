/*
 * Shared activity base that, in onCreate, pushes itself onto ActivityStack, sets the layout from
 * getLayoutId, calls f.a on itself and reads the login state from UserSession; onDestroy dismisses
 * any wait dialog and removes the activity from the stack. Subclass loadData is put off until the
 * first onResume after creation. Each restart reloads the session, and if pendingAuthCheck is set
 * while the user is logged out, onLoginRequired is called. The class also acts as the wait-dialog
 * callback, with empty cancel handlers.
 */
package com.dorvenia.app.mei.activity.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lidroid.xutils.f;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.util.ActivityStack;
import com.dorvenia.app.mei.view.WaitDialogUtil;

public abstract class BaseActivity extends com.dorvenia.app.mei.activity.BaseActivity implements WaitDialogUtil.DialogCallback {

    /**
     * Set in onCreate and cleared by the first onResume, so loadData runs once for each created
     * instance rather than on every resume.
     */
    private boolean needsInit = false;

    protected Dialog dialog;
    
    /**
     * Login state read from the stored session in onCreate and again in each onRestart.
     */
    public boolean sessionLoggedIn = false;
    /**
     * Set to ask for a login check at the next onRestart, which clears the flag whether or not
     * onLoginRequired fires.
     */
    public boolean pendingAuthCheck = false;
    
    @Override
    public void onLoginStateChanged(boolean loggedIn) {
    }
    
    @Override
    public void onLoginRequired() {
    }
    
    /**
     * 展示等待对话框
     */
    public Dialog showDialog(String content, boolean cancelable, Object cancelObj) {
        // A dialog that is still showing is reused, so repeated calls do not stack wait dialogs;
        // the content and cancel arguments of such a call are ignored.
        if (dialog == null || !dialog.isShowing()) {
            dialog = WaitDialogUtil.showWaitDialog(this, content, this, cancelable, cancelObj);
        }
        return dialog;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void launchActivity(Class cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void onCancelled(Dialog dialog, Object cancelObj) {
    }

    @Override
    public void onCancelledWithCode(Dialog dialog, int mode, Object model) {
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStack.getInstance().pushActivity(this);

        setContentView(this.getLayoutId());
        f.a(this);
        needsInit = true;
        sessionLoggedIn = UserSession.getInstance().loadSession((Context) this);
    }

    @Override
    protected synchronized void onDestroy() {
        dismissDialog();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
    
    
    @Override
    protected void onRestart() {
        boolean loggedIn = UserSession.getInstance().loadSession((Context) this);
        // sessionLoggedIn is updated before super.onRestart, which alone tells subclasses of a
        // login change (once), so they see the new value.
        sessionLoggedIn = loggedIn;
        super.onRestart();
        if (pendingAuthCheck) {
            if (!loggedIn) {
                onLoginRequired();
            }
            pendingAuthCheck = false;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (needsInit) {
            needsInit = false;
            loadData();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void loadData();
}
