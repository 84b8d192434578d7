/*
 * Collects a phone number, an SMS code and a password, and sends them to the server in stages.
 * Tapping the code view validates the phone and requests a code through sendCode. It then disables
 * the view and starts a background CountdownTask, which posts a message each second to
 * timerHandler while counting is true. Tapping next validates the phone, checks the password
 * length in verifyCode, and posts the account and code to the check-code endpoint. The
 * RegistCheckCodeCallback built there with the phone and password handles the outcome.
 * submitPassword and submitRegistration are package-visible so that helper callbacks can post the
 * login or the registration upload.
 */
package com.dorvenia.app.mei.activity.user;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.entity.UserBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.PhoneUtils;
import com.dorvenia.app.mei.view.ClearableEditText;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registration screen. The code is verified first; then signType 0 goes on to the profile step and
 * any other value registers, using the profile passed in "UserInfo".
 */
public class RegistActivity extends BaseActivity {

	private Button backButton;
	private TextView titleView;
	private ClearableEditText phoneEdit;
	private ClearableEditText codeEdit;
	TextView getCodeView;
	private ClearableEditText passwordEdit;
	private TextView nextView;
	private LinearLayout noticeLayout;
	private TextView agreementView;
	// 0：手机号注册；1：资料已填写，设置密码后注册
	int signType;
	/**
	 * Read from the "UserInfo" extra only when signType is 1, and null otherwise.
	 * submitRegistration reads sex, name, birthday and headImage from it, so it needs a type-1
	 * launch.
	 */
	private UserBean userInfo;
	/**
	 * Read by setCodeButtonEnabled: while it is between 1 and 59, a request to enable the code
	 * view is ignored.
	 */
	int countdown = 0;
	/**
	 * Loop flag for CountdownTask. It is set to true before the thread starts, and the thread
	 * keeps posting messages until something sets it back to false.
	 */
	boolean counting = false;

	/**
	 * Each call attaches a new InputTextWatcher bound to this activity; it is used for the code
	 * and password fields.
	 */
	private void addInputWatcher(EditText et) {
		et.addTextChangedListener(new InputTextWatcher(this));
	}

	/**
	 * 网络请求回调，请求期间显示等待对话框
	 */
	public abstract class RegistCallback<T> extends BaseHttpCallback<T> {
		/**
		 * Created on the first onStart of this callback object and reused, shown again, on later
		 * starts.
		 */
		Dialog loadingDialog = null;

		@Override
		public void onNoNetwork() {
			super.onNoNetwork();
			showToast("当前无网络，请检查网络连接！");
		}

		@Override
		public void onStart(Request request) {
			super.onStart(request);
			if (loadingDialog == null) {
				loadingDialog = WaitDialogUtil.showWaitDialog(
						RegistActivity.this, "请稍后...", new RegistDialogListener(
								this), true, null);
			} else {
				loadingDialog.show();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Relies on onStart having run first for this callback, since loadingDialog is only
			// assigned there.
			loadingDialog.dismiss();
		}
	}

	/**
	 * The trimmed password must be 6 to 12 characters, so "abc12" (5) shows a toast and sends
	 * nothing. The phone and password go into RegistCheckCodeCallback so they remain available
	 * when the code check replies.
	 */
	private void verifyCode(String phone, String code) {
		String password = passwordEdit.getText().toString().trim();
		if (password.length() < 6 || password.length() > 12) {
			showToast("密码需6-12个字符");
			return;
		}
		Map<String, String> params = RequestParams.newParams();
		params.put("account", phone);
		params.put("code", code);
		new HttpRequest.RequestBuilder().url(ApiUrls.CHECK_CODE)
				.params(params).execute(new RegistCheckCodeCallback(this,phone,password));
	}
	
	private void readIntent() {
		// The "type" extra defaults to 0 when absent; the profile is read only for type 1.
		signType = getIntent().getIntExtra("type", 0);
		if (signType == 1) {
			userInfo = (UserBean) getIntent().getSerializableExtra("UserInfo");
		}
	}
	
	/**
	 * sendType is fixed to "0" on this screen, and RegistSendCodeCallback receives the reply.
	 */
	private void sendCode(String phone) {
		Map<String, String> params = RequestParams.newParams();
		params.put("account", phone);
		params.put("sendType", "0");
		new HttpRequest.RequestBuilder().url(ApiUrls.SEND_CODE)
				.params(params).execute(new RegistSendCodeCallback(this));
	}

	/**
	 * Posts the account and password to the login endpoint with enqueue, unlike the execute used
	 * for the code requests; RegistLoginCallback handles the reply.
	 */
	final void submitPassword(String phone, String password) {
		Map<String, String> params = RequestParams.newParams();
		params.put("account", phone);
		params.put("password", password);
		new HttpRequest.RequestBuilder().url(ApiUrls.LOGIN).params(params)
				.enqueue(new RegistLoginCallback( this));
	}

	/**
	 * Disabling always applies. Enabling is skipped while countdown is 1 to 59, so with countdown
	 * 30 the view stays disabled; at 0, or at 60 and above, the view is enabled and its label is
	 * reset.
	 */
	void setCodeButtonEnabled(boolean enabled) {
		if (enabled) {
			if (countdown > 0 && countdown < 60) {
			} else {
				getCodeView.setEnabled(enabled);
				getCodeView.setText("获取验证码");
			}
		} else {
			getCodeView.setEnabled(enabled);
		}
	}

	/**
	 * 验证码倒计时的定时器更新消息
	 */
	Handler timerHandler = new RegistTimerHandler(this);

	/**
	 * 计时任务，每隔1秒发送一条消息
	 * 
	 */
	class CountdownTask implements Runnable {

		@Override
		public void run() {
			// Runs on its own thread and only hands a what=1 message to timerHandler, so it never
			// touches views directly. counting is checked once per second, so the loop ends within
			// about a second after the flag is cleared.
			while (counting) {
				Message msg = new Message();
				msg.what = 1;
				timerHandler.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt is only logged; the loop continues and rechecks counting.
					e.printStackTrace();
				}
			}
		}
	}

	TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		phoneEdit = (ClearableEditText) findViewById(R.id.et_phone_num);
		codeEdit = (ClearableEditText) findViewById(R.id.et_phone_code);
		getCodeView = (TextView) findViewById(R.id.tv_get_code);
		// The code view starts out disabled.
		getCodeView.setEnabled(false);
		passwordEdit = (ClearableEditText) findViewById(R.id.et_pwd);
		nextView = (TextView) findViewById(R.id.tv_next);
		noticeLayout = (LinearLayout) findViewById(R.id.ll_notice);
		agreementView = (TextView) findViewById(R.id.tv_go_agreement);
		// Type 1 presents the screen as the final step: the title, the next label and the password
		// hint change, and the notice with the agreement link is shown.
		if (signType == 1) {
			titleView.setText(getString(R.string.sign_full_data));
			nextView.setText(getString(R.string.sign));
			passwordEdit.setHint(getString(R.string.sign_set_pwd));
			noticeLayout.setVisibility(View.VISIBLE);
		} else {
			titleView.setText(getString(R.string.sign_by_phone));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_get_code:
			String phone = phoneEdit.getText().toString().trim();
			if (!PhoneUtils.isValidPhone(phone)) {
				showToast("手机号码有误，请重新输入");
				return;
			}
			// counting is set before the thread starts, so the thread's first loop check sees
			// true. The view is disabled right after the send request is issued.
			counting = true;
			sendCode(phone);
			setCodeButtonEnabled(false);
			new Thread(new CountdownTask()).start();
			break;
		case R.id.tv_next:
			submitPhoneAndCode();
			break;
		case R.id.tv_go_agreement:
			launchActivity(UserAgreementActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Each value is trimmed first, so a field holding only spaces counts as empty and keeps the
	 * next view disabled.
	 */
	final void updateNextButton() {
		String phone = phoneEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		String pwd = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)
				|| TextUtils.isEmpty(pwd)) {
			nextView.setEnabled(false);
		} else {
			nextView.setEnabled(true);
		}
	}

	/**
	 * The phone field gets the shared phoneTextWatcher, while the code and password fields each
	 * get their own InputTextWatcher.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
		nextView.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		phoneEdit.addTextChangedListener(phoneTextWatcher);
		addInputWatcher(codeEdit);
		addInputWatcher(passwordEdit);

	}

	/**
	 * An empty phone and a malformed phone give different toasts; only a phone that passes
	 * PhoneUtils.isValidPhone reaches verifyCode.
	 */
	private void submitPhoneAndCode() {
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast("手机号码不能为空");
			return;
		} else if (!PhoneUtils.isValidPhone(phone)) {
			showToast("手机号码有误，请重新输入");
			return;
		}
		String code = codeEdit.getText().toString().trim();
		verifyCode(phone, code);
	}

	/**
	 * Combines the typed phone and password with the passed-in profile. pid is added only when a
	 * stored UserLoginBean has a non-empty one, and birthday only when the profile has a non-empty
	 * value.
	 */
	final void submitRegistration() {
		String phone = phoneEdit.getText().toString().trim();
		String password=passwordEdit.getText().toString().trim();
		Map<String, String> params = RequestParams.newParams();
		params.put("account", phone);
		params.put("password",password );
		params.put("sex", userInfo.sex);
		params.put("name", userInfo.name);
		UserLoginBean user=SharedPrefsManager.getInstance().getObject(UserLoginBean.class);
		if (user!=null&&!TextUtils.isEmpty(user.pid)) {
			params.put("pid", user.pid);
		} 
		if (!TextUtils.isEmpty(userInfo.birthday)) {
			params.put("birthday", userInfo.birthday);
		}
		// imageFile points at the profile's headImage path only when that file exists; otherwise
		// it stays null and the "headImage" pair carries null.
		File imageFile = null;
		if (!TextUtils.isEmpty(userInfo.headImage)) {
			imageFile=new File(userInfo.headImage);
			if (!imageFile.exists()) {
				imageFile=null;
			}
		}
		List<Pair<String, File>> files=new ArrayList<Pair<String,File>>();
		files.add(new Pair<String, File>("headImage", imageFile));

		// RegistThirdPartyCallback receives the phone and password along with the activity.
		new HttpRequest.RequestBuilder().url(ApiUrls.REGISTER).params(params).files(files)
				.upload(new RegistThirdPartyCallback(this,phone,password));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sign);
		// readIntent must run before initViews, because the labels chosen there depend on
		// signType.
		readIntent();
		initViews();
		bindListeners();
	}
}
