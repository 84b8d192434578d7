/*
 * Resets a forgotten password using the phone number, an SMS code and a new password. Tapping
 * get-code validates the phone, sets counting, requests a code from SEND_CODE and disables the
 * button. CountdownRunnable sends message 0x01 to countdownHandler once a second while counting
 * stays true. countdown and counting are package-visible fields, read here by setCodeButtonEnabled
 * and the runnable. The finish button checks the phone, then submitNewPassword checks it again,
 * validates the password length and sends account, new password and code to RESET_PASSWORD.
 */
package com.dorvenia.app.mei.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.PhoneUtils;
import com.dorvenia.app.mei.view.ClearableEditText;
import com.squareup.okhttp.Request;

import java.util.Map;

public class LoginForgetPwdActivity extends BaseActivity {

	private Button backButton;
	private TextView titleView;
	private ClearableEditText phoneEdit;
	private ClearableEditText pwdEdit;
	private ClearableEditText codeEdit;
	private TextView finishView;

	TextView getCodeView;
	int countdown = 0;
	boolean counting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login_forget_pwd);
		initEmpty();
		bindViews();
		bindListeners();

	}

	private void initEmpty() {

	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("忘记密码");
		backButton = (Button) findViewById(R.id.btn_back);
		phoneEdit = (ClearableEditText) findViewById(R.id.et_cellphone);
		codeEdit = (ClearableEditText) findViewById(R.id.et_code);
		pwdEdit = (ClearableEditText) findViewById(R.id.et_pwd);
		getCodeView = (TextView) findViewById(R.id.tv_get_code);
		finishView = (TextView) findViewById(R.id.tv_finish);
		// Starts disabled; updateFinishButton enables it once all three fields hold text.
		finishView.setEnabled(false);
	}

	TextWatcher textWatcher = new ForgetPwdTextWatcher(this);

	private void bindListeners() {
		backButton.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
		// Only the code and password fields get a watcher; no watcher is attached to the phone
		// field here.
		this.bindTextWatcher(codeEdit);
		this.bindTextWatcher(pwdEdit);
		finishView.setOnClickListener(this);
	}

	final void updateFinishButton() {
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		String pwd = pwdEdit.getText().toString().trim();

		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)
				&& !TextUtils.isEmpty(pwd)) {
			finishView.setEnabled(true);
		} else {
			finishView.setEnabled(false);
		}
	}

	private void bindTextWatcher(EditText editText) {
		editText.addTextChangedListener(new ForgetPwdInputWatcher(this));
	}

	// Lets the package's callbacks reach the private button state handler.
	static void applyCodeButtonState(LoginForgetPwdActivity activity, boolean enabled) {
		activity.setCodeButtonEnabled(enabled);
	}

	Handler countdownHandler = new ForgetPwdTimerHandler(this);

	class CountdownRunnable implements Runnable {

		@Override
		public void run() {
			Message msg = null;
			// Loops until counting turns false; it sleeps a second between messages, so it must
			// run off the main thread.
			while (counting) {
				// A fresh Message is built each pass, since a sent Message belongs to the
				// handler's queue and cannot be sent again.
				msg = new Message();
				msg.what = 0x01;
				countdownHandler.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	public abstract class ForgetPwdCallback<T> extends BaseHttpCallback<T> {
		@Override
		public void onNoNetwork() {
			super.onNoNetwork();
			showToast("当前无网络，请检查网络连接！");
		}

		@Override
		public void onStart(Request request) {
			super.onStart(request);
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}

	}

	private void requestCode(String phone) {
		Map<String, String> params = RequestParams.create();
		params.put("account", phone);
		params.put("sendType", "1");
		new HttpRequest.RequestBuilder()
				.url(ApiUrls.SEND_CODE)
				.params(params)
				.send(
						new com.dorvenia.app.mei.activity.user.ForgetPwdSendCodeCallback(
								this));
	}

	private void setCodeButtonEnabled(boolean enabled) {
		if (enabled) {
			// Re-enabling is ignored while countdown is between 1 and 59. At 30 the button stays
			// disabled, while at 0 or 60 it is enabled and its label reset. Disabling always
			// applies.
			if (countdown > 0 && countdown < 60) {
			} else {
				getCodeView.setEnabled(enabled);
				getCodeView.setText("获取验证码");
			}
		} else {
			getCodeView.setEnabled(enabled);
		}
	}

	private void submitNewPassword() {
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast("手机号码不能为空");
			return;
		} else if (!PhoneUtils.isValidPhone(phone)) {
			showToast("手机号码有误，请重新输入");
			return;
		}

		String pwd = pwdEdit.getText().toString().trim();
		int pwdLength = pwd.length();
		// Length is counted after trimming: 5 or 13 characters are rejected, while 6 through 12
		// pass.
		if (pwdLength < 6 || pwdLength > 12) {
			showToast("密码需6-12个字符");
			return;
		}
		// The code is sent as typed, with no format check here.
		String code = codeEdit.getText().toString().trim();

		Map<String, String> params = RequestParams.create();
		params.put("account", phone);
		params.put("newpassword", pwd);
		params.put("code", code);

		new HttpRequest.RequestBuilder()
				.url(ApiUrls.RESET_PASSWORD)
				.params(params)
				.callback(
						new com.dorvenia.app.mei.activity.user.ForgetPwdResetCallback(
								this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.tv_get_code:
			String phone = phoneEdit.getText().toString().trim();
			if (!PhoneUtils.isValidPhone(phone)) {
				showToast("手机号码有误，请重新输入");
			} else {
				// counting must be true for CountdownRunnable's loop to run.
				counting = true;
				requestCode(phone);
				setCodeButtonEnabled(false);
			}
			break;
		case R.id.tv_finish:
			// The phone is validated here and again inside submitNewPassword.
			if (!PhoneUtils.isValidPhone(phoneEdit.getText().toString().trim())) {
				showToast("手机号码有误，请重新输入");
			} else {
				submitNewPassword();
			}
			break;
		}
	}
}
