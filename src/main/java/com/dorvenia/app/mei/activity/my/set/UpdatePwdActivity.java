/*
 * Resets the password of the phone number passed as the "phoneNum" extra by verification code.
 * loadData masks and shows the number, wires the listeners, and right away requests a code while
 * disabling the get-code view. Submitting checks the new password's length and posts account, new
 * password and code. A background CountdownTask, while countingDown is true, posts a message each
 * second to countHandler, which drives the code button through updateCodeButton.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.api.ApiUrls;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.builder.RequestBuilder;
import com.dorvenia.app.mei.view.ClearableEditText;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.squareup.okhttp.Request;

import java.util.Map;

public class UpdatePwdActivity extends BaseActivity {
	
	@ViewInject(R.id.btn_back)
	private Button backButton;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.tv_get_code)
	TextView getCodeView;
	@ViewInject(R.id.tv_commit)
	private TextView commitView;
	@ViewInject(R.id.tv_phone_num)
	private TextView phoneText;
	@ViewInject(R.id.et_code)
	private ClearableEditText codeEdit;
	@ViewInject(R.id.et_new_pwd)
	private ClearableEditText newPwdEdit;
	
	/**
	 * countdown gates re-enabling in updateCodeButton, and countingDown keeps CountdownTask
	 * looping.
	 */
	String phoneNum;
	int countdown = 0;
	boolean countingDown = false;
	
	/**
	 * Created on the thread that builds the activity, so the messages from CountdownTask are
	 * handled there.
	 */
	Handler countHandler = new UpdatePwdCountdownHandler(this);

	/**
	 * Static forwarders that give code outside this class access to resetPassword and
	 * updateCodeButton.
	 */
	static void access$6500(UpdatePwdActivity activity, String account, String password) {
		activity.resetPassword(account, password);
	}

	static void access$6900(UpdatePwdActivity activity, boolean enable) {
		activity.updateCodeButton(enable);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_update_pwd;
	}

	@Override
	protected void loadData() {
		// The extras must exist. A missing number becomes "", which makes the masking in initViews
		// throw.
		phoneNum = getIntent().getExtras().getString("phoneNum", "");
		initViews();
		// A code is requested as soon as the screen opens, not only on a tap.
		startCountdown();
	}
	
	/**
	 * Sends account and plain password with the request's own loading option and a LoginCallback.
	 * It needs no session header.
	 */
	void resetPassword(String account, String password) {
		Map<String, String> params = RequestParams.create();
		params.put("account", account);
		params.put("password", password);
		new RequestBuilder()
			.url(ApiUrls.RESET_PASSWORD)
			.params(params)
			.setShowLoading(true)
			.enqueueAsync(new LoginCallback(UpdatePwdActivity.this));
	}
	
	private void sendVerifyCode(String account) {
		Map<String, String> params = RequestParams.create();
		params.put("account", account);
		params.put("sendType", "1");
		new RequestBuilder()
			.url(ApiUrls.SEND_CODE)
			.params(params)
			.enqueue(new UpdatePwdSendCodeCallback(this));
	}
	
	void updateCodeButton(boolean enable) {
		if (enable) {
			// Enabling takes effect only outside a running countdown: for example countdown 30
			// keeps the view disabled, while 0 or 60 enables it and resets its label.
			if (countdown <= 0 || countdown >= 60) {
				getCodeView.setEnabled(enable);
				getCodeView.setText("获取验证码");
			}
		} else {
			getCodeView.setEnabled(enable);
		}
	}
	
	private void initViews() {
		backButton.setText("返回");
		titleView.setText("修改密码");
		backButton.setOnClickListener(new UpdatePwdBackListener(this));

		// Same masking as the feedback screen: "13812345678" becomes "138****5678", and the number
		// needs at least 7 characters.
		String phoneNumForShow = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length());
		phoneText.setText(phoneNumForShow);

		commitView.setOnClickListener(new UpdatePwdSubmitListener(this));
		getCodeView.setOnClickListener(new UpdatePwdSendCodeListener(this));

	}
	
	final void startCountdown() {
		// The flag is set before the code request, so a CountdownTask started afterwards keeps
		// looping until it is cleared.
		countingDown = true;
		sendVerifyCode(phoneNum);
		updateCodeButton(false);
	}
	
	final void submitNewPassword() {
		String verifyCode = codeEdit.getText().toString().trim();
		String password = newPwdEdit.getText().toString().trim();
		
		// Only a minimum of 6 characters is checked here, so "abc12" is rejected while a longer
		// password is sent. The code is not checked.
		if (password.length() < 6) {
			showToast("密码需6-12个字符");
		} else {
			Map<String, String> params = RequestParams.create();
			params.put("account", phoneNum);
			params.put("newpassword", password);
			params.put("code", verifyCode);
			new RequestBuilder()
				.url(ApiUrls.UPDATE_PASSWORD)
				.params(params)
				.enqueueAsync(new UpdatePwdSubmitCallback(this, password));
		}
	}
	
	/**
	 * Runs until countingDown turns false, sending message what=1 about once per second. It must
	 * run off the main thread because it sleeps.
	 */
	class CountdownTask implements Runnable {
		@Override
		public void run() {
			while (countingDown) {
				Message msg = new Message();
				msg.what = 1;
				countHandler.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Same lazy wait-dialog pattern as the other screens: one dialog per callback, created on the
	 * first start and shown again after that.
	 */
	public abstract class PwdRequestCallback<T> extends BaseHttpCallback<T> {
		Dialog loadingDialog = null;

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			UpdatePwdActivity.this.showToast("当前无网络，请检查网络连接！");
		}

		@Override
		public void onRequestStart(Request request) {
			super.onRequestStart(request);
			if (loadingDialog == null) {
				loadingDialog = WaitDialogUtil.showWaitDialog(UpdatePwdActivity.this, "请稍后...",
						new PwdDialogListener(PwdRequestCallback.this), false, null);
			} else {
				loadingDialog.show();
			}
		}

		@Override
		public void onRequestEnd() {
			super.onRequestEnd();
			// Assumes onRequestStart ran first; the dialog is dismissed, not released.
			loadingDialog.dismiss();
		}
	}
	
}
