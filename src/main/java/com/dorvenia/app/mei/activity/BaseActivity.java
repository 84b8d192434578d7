/*
 * Common base for the app's activities: it loads the login session on creation, reports Umeng page
 * pause and resume, and offers toast and launch helpers. On each restart it reloads the session.
 * It calls onLoginRequired once when a check was requested and the user is logged out, and calls
 * onLoginStateChanged only when the login state differs from the cached loggedIn value. Subclasses
 * override these two empty hooks.
 */
package com.dorvenia.app.mei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.dorvenia.app.mei.MeiApplication;
import com.dorvenia.app.mei.follow.UserSession;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 公用的功能代码，其他Activity继承这个类
 * 
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Cached login state; onRestart compares a fresh session load against it to decide whether
	 * onLoginStateChanged fires.
	 */
	public boolean loggedIn = false;

	// 标识是否需要在onRestart中进行账户检验
	public boolean needLoginCheck = false;

	/**
	 * 标识是否正在加载中，UI相关
	 */
	public boolean loading = false;

	public MeiApplication application;

	@Override
	public void onClick(View v) {
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		application = (MeiApplication) getApplication();
		// No state-change hook runs here; onLoginStateChanged is called only from onRestart.
		loggedIn = UserSession.getInstance().loadSession(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Paired with MobclickAgent.onResume in onResume so the analytics session covers each
		// visible period.
		MobclickAgent.onPause(this); // 友盟
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// The session is reread on each restart because another screen may have logged in or out
		// while this one was stopped.
		boolean isLogged = UserSession.getInstance().loadSession(this);
		if (needLoginCheck) {
			if (!isLogged) {
				onLoginRequired();
			}
			// The flag is one-shot: it is cleared whether or not the user was logged in, so a
			// later restart won't check again unless it is set again.
			needLoginCheck = false;
		}

		// Example: loggedIn was false and the user logged in elsewhere, so isLogged is true. The
		// cache is updated before the hook, so the hook sees the new value both in its argument
		// and in loggedIn.
		if (isLogged != this.loggedIn) {
			this.loggedIn = isLogged;
			onLoginStateChanged(loggedIn);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this); // 友盟
	}

	@Override
	public boolean onSearchRequested() {
		return super.onSearchRequested();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	public void onLoginRequired() {
	}

	/**
	 * 登录状态发生改变
	 * 
	 * @param isLogged
	 *            当前是否已经登录
	 */
	public void onLoginStateChanged(boolean isLogged) {
	}

	public void showToast(int msgResId) {
		Toast.makeText(this, msgResId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void startIntent(Intent intent) {
		startActivity(intent);
	}

	@SuppressWarnings("rawtypes")
	public void launchActivity(Class c) {
		Intent intent = new Intent(this, c);
		startActivity(intent);
	}

}
