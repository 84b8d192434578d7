/*
 * Shows the about screen: loadData sets the back label and title, attaches separate listener
 * classes to the back button and the version row, and fills the version text from the installed
 * package's versionName. checkUpdate hands the application context to the Umeng update agent to
 * force an update check.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.umeng.update.UmengUpdateAgent;

public class AboutUsActivity extends BaseActivity {

	@ViewInject(R.id.btn_back)
	private Button backButton;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.rl_version_info)
	private RelativeLayout versionLayout;
	@ViewInject(R.id.tv_version_info)
	private TextView versionText;

	private void initViews() {
		backButton.setText("返回");
		titleView.setText("关于一起美");
		backButton.setOnClickListener(new AboutUsBackListener(this));
		versionLayout.setOnClickListener(new AboutUsActionListener(this));

		// Looks up this app's own package info; if the lookup throws, the version text keeps
		// whatever the layout gave it and the exception is only printed.
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionText.setText("Version " + version);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void checkUpdate() {
		UmengUpdateAgent.forceUpdate(this.getApplicationContext());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about_us;
	}

	@Override
	protected void loadData() {
		initViews();
	}

}
