/*
 * Launch screen: after two seconds it starts GuideActivity on first launch or
 * UnLockGestureActivity otherwise, and it finishes itself through a message sent with the same
 * delay. When it has only been brought to the front of an existing task, it finishes at once
 * instead. onDestroy removes both the pending runnable and the message, so a splash closed early
 * starts no next screen.
 */
package com.dorvenia.app.mei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.storage.FirstLoadPrefs;

import java.lang.ref.WeakReference;

/**
 * 启动的闪屏页
 */
public class SplashActivity extends BaseActivity {
	private static final String TAG = "SplashActivity";

	public static final long DELAY_MS = 2000L;
	
	public static final int WHAT_NEXT = 0;

	private Handler handler = new SplashHandler(this);

	boolean isFirstLaunch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		// 去掉重复的Splash界面
		Intent intent = getIntent();
		int flags = intent.getFlags();
		// With this flag the activity was brought to the front of an existing task; finishing and
		// returning keeps a second splash from showing and schedules nothing.
		if((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){ 
			finish(); 
			return;     
		} 
		
		// Read once here; MainActivity clears this flag, so later launches go to the unlock
		// screen.
		isFirstLaunch = FirstLoadPrefs.isFirstLoad(getApplicationContext());

		// After 2000ms the next screen starts: the guide on first launch, otherwise the unlock
		// screen.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (isFirstLaunch) {
					startActivity(new Intent(SplashActivity.this, GuideActivity.class));
				} else {
					startActivity(new Intent(SplashActivity.this, UnLockGestureActivity.class));
				}
			}
		}, DELAY_MS);

		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			// The splash finishes itself at 2000ms through SplashHandler, right after the
			// runnable above has started the next screen.
			handler.sendEmptyMessageDelayed(WHAT_NEXT, DELAY_MS);
			UserSession.getInstance().checkLoginExpiry();
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() pointing at the newest intent.
		setIntent(intent);
	}

	
	/**
	 * Handler内部类
	 * 
	 */
	private static class SplashHandler extends Handler {
		/**
		 * Weak reference so a pending message does not keep a destroyed activity in memory.
		 */
		private final WeakReference<SplashActivity> wr;

		SplashHandler(SplashActivity activity) {
			wr = new WeakReference<SplashActivity>(activity);
		}

		public void handleMessage(Message msg) {
			SplashActivity activity = wr.get();
			switch (msg.what) {
			case WHAT_NEXT:
				activity.finish();
				break;
			}
		}
	}
}
