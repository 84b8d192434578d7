/*
 * Shows the user agreement. onCreate inflates the layout, then initViews sets the title and
 * renders the agreement_content string resource as HTML in the content view.
 */
package com.dorvenia.app.mei.activity.user;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;

/**
 * 用户协议
 * 
 */
public class UserAgreementActivity extends BaseActivity {
	private Button backButton;
	private TextView titleView;
	private TextView contentView;

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("用户协议");
		contentView = (TextView) findViewById(R.id.tvAgreementContent);
		contentView.setText(Html.fromHtml(getResources().getString(
				R.string.agreement_content)));

		// The back button uses its own UserAgreementBackListener rather than this activity's
		// onClick, which only calls super.
		backButton.setOnClickListener(new UserAgreementBackListener(this));
	}

	/**
	 * Back simply finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
