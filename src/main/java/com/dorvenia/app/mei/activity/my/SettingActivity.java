/*
 * Settings page. loadData sets the titles, routes every row's click to onClick and starts a
 * cache-size scan. Scanning and clearing the cache run on their own threads (CacheSizeThread,
 * CacheClearThread), and the cache row is disabled when either one starts. Logging out goes
 * through a confirm dialog and then to logout. logout sends the logout request, disconnects
 * RongCloud, clears stored login data, reloads the session and returns to MainActivity. The rate
 * row opens the store page for this package and does nothing if no store app can handle it.
 */
package com.dorvenia.app.mei.activity.my;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.MainActivity;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.activity.my.set.AboutUsActivity;
import com.dorvenia.app.mei.activity.my.set.AccountBindActivity;
import com.dorvenia.app.mei.activity.my.set.FeedbackActivity;
import com.dorvenia.app.mei.activity.my.set.UserInfoActivity;
import com.dorvenia.app.mei.activity.rongcloud.RongConnector;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.Map;

/**
 * 设置页
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.btn_back)
    private Button backButton;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.rl_user_info)
    private View userInfoView;

    @ViewInject(R.id.rl_account_bind)
    private View accountBindView;

    @ViewInject(R.id.tv_loginout)
    private TextView logoutText;

    @ViewInject(R.id.rl_clear_cache)
    View clearCacheView;

    @ViewInject(R.id.tv_cache_size)
    TextView cacheSizeText;

    @ViewInject(R.id.rl_opinion)
    private View opinionView;

    @ViewInject(R.id.rl_evaluate)
    private View evaluateView;

    @ViewInject(R.id.rl_about_us)
    private View aboutUsView;

    /**
     * Built when the activity is constructed, on the main thread, so it is bound to the main
     * looper.
     */
    Handler handler = new Handler();
    /**
     * Shown by clearCache and kept in a field so it outlives that method.
     */
    Dialog loadingDialog;

    // ---------------------------
    // CleanCache
    // ---------------------------

    private void calculateCacheSize() {

        final File cacheDir = DensityUtil.getCacheDir();
        // Placeholder text shown while the size is being computed.
        cacheSizeText.setText("正在计算缓存...");

        if (cacheDir != null && cacheDir.exists()) {
            // The row is disabled so the cache cannot be cleared during the scan.
            clearCacheView.setEnabled(false);
            new CacheSizeThread(this, cacheDir).start();
        } else {
            // No cache directory at all shows "no cache" without starting a thread.
            cacheSizeText.setText("无缓存");
        }
    }

    private void clearCache() {
        final File file = DensityUtil.getCacheDir();
        // Nothing to delete, so success is reported at once and no dialog or thread is started.
        if (file == null || !file.exists()) {
            showToast("已清除完成！");
            return;
        }
        clearCacheView.setEnabled(false);

        loadingDialog = WaitDialogUtil.showWaitDialog(SettingActivity.this, "处理中...", null, false, null);
        new CacheClearThread(this, file).start();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        userInfoView.setOnClickListener(this);
        accountBindView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
        opinionView.setOnClickListener(this);
        evaluateView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        logoutText.setOnClickListener(this);

    }

    private void showLogoutDialog() {

        final NormalDialog dialog = new NormalDialog(this);
        dialog.content("确认退出当前用户么？").style(1).title("提示").titleTextColor(getResources().getColor(R.color.black333))
                .titleTextSize(23.0F).showAnim(null).dismissAnim(null).show();

        // The first button only dismisses the dialog; the second confirms the logout.
        dialog.setOnBtnClickL(new SettingDismissListener(this, dialog), new LogoutConfirmListener(this, dialog));
    }

    private void openMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app is installed, so the tap does nothing.
        }
    }

    private void onClearCacheClick() {
        clearCache();
    }

    // ---------------------------
    // HTTP
    // ---------------------------

    final void logout() {
        // The request runs in the background, and local teardown continues at once without waiting
        // for the server's reply.
        Map<String, String> parameters = RequestParams.create();
        String session = LoginPrefs.getInstance(this).getSessionId();
        new HttpRequest.RequestBuilder().url(ApiUrls.LOGOUT).params(parameters).header("sessionid", session)
                .execute(new LogoutCallback(this));
        RongConnector.disconnectRong();
        clearLocalData();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity, so Back does not
        // return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void clearLocalData() {
        SharedPrefsManager.getInstance().clear2();
        LoginPrefs.getInstance(this).clear(this);
        // Re-reads the session after the stores are cleared, so UserSession reflects the
        // logged-out state.
        UserSession.getInstance().loadSession((Context) this);
    }

    /**
     * Returns a size in megabytes. A file's length is divided by 1024 twice, so 3,145,728 bytes
     * gives 3.0. A directory sums its children recursively, and a missing path gives 0.
     */
    public double getFileSize(File file) {
        double size = 0;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] fileList = file.listFiles();
                for (File f : fileList) {
                    size += getFileSize(f);
                }
                return size;
            } else {
                return file.length() / 1024.0 / 1024.0;
            }
        }
        return size;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    public void deleteRecursively(File fileOrDirectory) {
        // A plain file or an empty directory is deleted directly. A non-empty directory first has
        // each child removed recursively, then is deleted itself.
        if (fileOrDirectory.isFile() || fileOrDirectory.list().length == 0) {
            fileOrDirectory.delete();
            return;
        }
        File[] files = fileOrDirectory.listFiles();
        for (int i = 0; i < files.length; i++) {
            deleteRecursively(files[i]);
            files[i].delete();
        }
        if (fileOrDirectory.exists()) {
            fileOrDirectory.delete();
        }
    }

    @Override
    protected void loadData() {
        titleView.setText("设置");
        backButton.setText("返回");
        bindClickListeners();
        // The size is recomputed each time the page loads its data.
        calculateCacheSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_user_info:
                launchActivity(UserInfoActivity.class);
                break;
            case R.id.rl_account_bind:
                launchActivity(AccountBindActivity.class);
                break;
            case R.id.rl_clear_cache:
                onClearCacheClick();
                break;
            case R.id.rl_opinion:
                launchActivity(FeedbackActivity.class);
                break;
            case R.id.rl_evaluate:
                openMarket();
                break;
            case R.id.rl_about_us:
                launchActivity(AboutUsActivity.class);
                break;
            case R.id.tv_loginout:
                showLogoutDialog();
                break;
            default:
                break;

        }
    }

    // ---------------------------
    // HTTP Callbacks
    // ---------------------------

    public abstract class DialogCallback<T> extends BaseHttpCallback<T> {
        /**
         * Created on the first onStart and reused by later requests through the same callback
         * object.
         */
        Dialog progressDialog = null;

        @Override
        public void onStart(Request request) {
            super.onStart(request);

            if (progressDialog == null) {
                progressDialog = WaitDialogUtil.showWaitDialog(SettingActivity.this, "请稍后...",
                        new SettingDialogCallback(this), false, null);
            } else {
                progressDialog.show();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();

            if (progressDialog != null) {
                // Dismissed, not released, so the next onStart can show it again.
                progressDialog.dismiss();
            }
        }
    }
}
