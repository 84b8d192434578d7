package com.dorvenia.app.mei.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The unlock screen a later launch opens. Nothing in the app sets a gesture, so there is nothing
 * to unlock: it leads on to MainActivity, as SplashHandler and SplashNavigationTask do.
 */
public class UnLockGestureActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
