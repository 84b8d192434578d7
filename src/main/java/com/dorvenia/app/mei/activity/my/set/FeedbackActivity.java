/*
 * Collects feedback text from the logged-in user and posts it with the stored account and session
 * id. loadData reads the account before initViews, which shows a masked form of it. The commit tap
 * trims the input and sends it only if it is not empty.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.api.ApiUrls;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.builder.RequestBuilder;
import com.dorvenia.app.mei.util.LoginPrefs;

import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.btn_back)
	private Button backButton;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.tv_commit)
	private TextView commitView;
	@ViewInject(R.id.tv_phone_num)
	private TextView phoneText;
	@ViewInject(R.id.et_content)
	private EditText contentEdit;
	
	private String account;
	
	private void initViews() {
		backButton.setText("返回");
		titleView.setText("意见反馈");

		backButton.setOnClickListener(this);
		commitView.setOnClickListener(this);

		// Keeps the first 3 and last characters from index 7 on, for example "13812345678" becomes
		// "138****5678". The account must have at least 7 characters, or substring throws.
		String phoneNum = account.substring(0, 3) + "****" + account.substring(7, account.length());
		phoneText.setText(phoneNum);
	}
	
	private void submitFeedback() {
		String feedback = contentEdit.getText().toString().trim();

		// Whitespace-only input is trimmed to empty and rejected here.
		if (TextUtils.isEmpty(feedback)) {
			showToast("内容不能为空！");
		} else {
			String sessionId = LoginPrefs.getInstance(this).getSessionId();
			Map<String, String> params = RequestParams.create();
			params.put("comment", feedback);
			params.put("type", "1");
			params.put("account", account);
			new RequestBuilder()
				.url(ApiUrls.FEEDBACK)
				.params(params)
				.header("sessionid", sessionId)
				.enqueue(new FeedbackCallback(this));
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_feed_back;
	}

	@Override
	protected void loadData() {
		// The account has to be loaded before initViews, which masks it.
		account = LoginPrefs.getInstance(this).getAccount();
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_commit:
			submitFeedback();
			break;
		default:
			break;
		}
	}

}
