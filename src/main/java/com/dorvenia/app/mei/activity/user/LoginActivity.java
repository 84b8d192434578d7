/*
 * Runs the login screen for phone and password login and for Weibo, WeChat and QQ sign-in.
 * onCreate reads the extras and connects RongCloud. It jumps straight to MainActivity when a
 * session id is stored, or when opened from the splash screen on a launch that is not the first.
 * For Weibo and QQ, the SDK listeners store token and openId, then fetch the provider's profile.
 * The QQ path hands that profile to loginThirdParty, which posts token, openId and platform to the
 * server. Phone login posts account and password, and the replies go to callbacks in this package.
 */
package com.dorvenia.app.mei.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseActivity;
import com.dorvenia.app.mei.activity.MainActivity;
import com.dorvenia.app.mei.activity.rongcloud.RongConnector;
import com.dorvenia.app.mei.entity.UserBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.storage.FirstLoadPrefs;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.PhoneUtils;
import com.dorvenia.app.mei.view.ClearableEditText;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.squareup.okhttp.Request;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	public static String KEY_NEXT = "next";
	public static String KEY_FROM_SPLASH = "fromSplash";

	private ImageView weiboButton;
	private ImageView wechatButton;
	private ImageView qqButton;
	private TextView registView;
	private Button backButton;
	private TextView titleView;
	private TextView forgetView;
	private TextView loginView;

	private ClearableEditText phoneEdit;
	private ClearableEditText pwdEdit;

	/**
	 * Read from KEY_NEXT; when true, the back button opens MainActivity before closing.
	 */
	boolean goNext = true;
	private boolean fromSplash = false;

	private static final String PLATFORM_SINA = "sina";
	private Oauth2AccessToken accessToken;
	private UsersAPI usersApi;

	private AuthInfo authInfo;
	private SsoHandler ssoHandler;

	private IWXAPI wxApi;

	public QQAuth qqAuth;
	public String qqAppId = "YOUR_QQ_APP_ID";
	private String scope;

	private Tencent tencent;
	private IUiListener qqLoginListener;
	private IUiListener qqUserInfoListener;

	private UserInfo qqUserInfo;
	private static final String PLATFORM_QQ = "qq";

	/**
	 * token and openId are written by the provider listeners and read by loginThirdParty, which
	 * sends nothing while either is empty.
	 */
	private String token;
	private String openId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readExtras();
		RongConnector.connectRong();

		String sessionId = LoginPrefs.getInstance(this).getSessionId();
		boolean isFirstLoad = FirstLoadPrefs.isFirstLoad(this);
		if (TextUtils.isEmpty(sessionId)) {
			if (fromSplash && !isFirstLoad) {
				// finish() does not end onCreate, so the layout, SDKs and listeners below are
				// still set up before the activity closes.
				goMain();
			}
		} else {
			goMain();
		}

		setContentView(R.layout.layout_login_byphone);
		initSdks();
		initViews();
		bindListeners();

	}

	private void initSdks() {

		// Weibo SSO is built from the app key, its redirect URL and the requested scope list;
		// ssoHandler is reused by weiboLogin and onActivityResult.
		authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		ssoHandler = new SsoHandler(this, authInfo);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// The app is registered with the WeChat API here, before wechatLogin calls sendReq.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		scope = "all";
		// Both QQ objects use qqAppId; qqAuth is only checked for a valid session, while tencent
		// performs the login.
		qqAuth = QQAuth.createInstance(qqAppId, getApplicationContext());
		tencent = Tencent.createInstance(qqAppId, this);
	}

	private void initViews() {
		registView = (TextView) findViewById(R.id.tv_title_go);
		registView.setVisibility(View.VISIBLE);
		registView.setText(getString(R.string.sign));

		phoneEdit = (ClearableEditText) findViewById(R.id.et_cellphone);
		pwdEdit = (ClearableEditText) findViewById(R.id.et_pwd);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		forgetView = (TextView) findViewById(R.id.tv_forget);

		loginView = (TextView) findViewById(R.id.tv_login);
		// Starts disabled; updateLoginButton enables it once both fields hold text.
		loginView.setEnabled(false);

		titleView.setText("登录");

		weiboButton = (ImageView) findViewById(R.id.iv_weibo);

		wechatButton = (ImageView) findViewById(R.id.iv_weixin);

		qqButton = (ImageView) findViewById(R.id.iv_qq);

	}

	private void bindListeners() {
		registView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		forgetView.setOnClickListener(this);
		loginView.setOnClickListener(this);

		this.bindTextWatcher(phoneEdit);
		this.bindTextWatcher(pwdEdit);

		weiboButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);

		qqLoginListener = new QqLoginListener();
		qqUserInfoListener = new QqInfoListener();
	}

	final void updateLoginButton() {
		// Enables login only when both trimmed fields, phone and password, hold text; whitespace
		// alone counts as empty.
		String city = phoneEdit.getText().toString().trim();
		String name = pwdEdit.getText().toString().trim();

		if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(name)) {
			loginView.setEnabled(true);
		} else {
			loginView.setEnabled(false);
		}
	}

	private void bindTextWatcher(EditText editText) {
		editText.addTextChangedListener(new LoginTextWatcher(this));
	}

	private BaseHttpCallback<String> loginCallback = new EmptyLoginCallback(this);

	// Let the package's callbacks reach the private handlers.
	static void showQqUserInfo(LoginActivity activity, Object data) {
		activity.registWithQqUser(data);
	}

	static void startThirdPartyLogin(LoginActivity activity, String type, Object data) {
		activity.loginThirdParty(type, data);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_weibo:
			weiboLogin();
			break;
		case R.id.iv_qq:
			qqLogin();
			break;
		case R.id.iv_weixin:
			wechatLogin();
			break;
		case R.id.btn_back:
			// With goNext false, only finish runs.
			if (goNext) {
				launchActivity(MainActivity.class);
			}
			finish();
			break;
		case R.id.tv_title_go:
			launchActivity(RegistActivity.class);
			// Registration replaces this screen, while the forgot-password screen below opens
			// without finish, so this activity stays in place.
			finish();
			break;
		case R.id.tv_forget:
			launchActivity(LoginForgetPwdActivity.class);
			break;
		case R.id.tv_login:
			// Values are trimmed here; loginWithPhone checks only the phone.
			loginWithPhone(phoneEdit.getText().toString().trim(), pwdEdit
					.getText().toString().trim());
			break;
		}
	}

	public abstract class LoginCallback<T> extends BaseHttpCallback<T> {
		/**
		 * Created on the first onStart and shown again on later starts of the same callback;
		 * onFinish dismisses it and relies on onStart having created it.
		 */
		Dialog progressDialog = null;

		@Override
		public void onNoNetwork() {
			super.onNoNetwork();
			showToast("当前无网络，请检查网络连接！");
		}

		@Override
		public void onStart(Request request) {
			super.onStart(request);
			if (progressDialog == null) {
				progressDialog = WaitDialogUtil.showWaitDialog(
						LoginActivity.this, "登录中，请稍后...",
						new LoginDialogListener(LoginCallback.this), false,
						null);
			} else {
				progressDialog.show();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			progressDialog.dismiss();
		}
	}

	private void weiboLogin() {
		showToast("请稍后");
		ssoHandler.authorize(new SinaLoginListener());
	}

	private void wechatLogin() {
		showToast("请稍后");
		boolean installed = wxApi.isWXAppInstalled();
		if (!installed) {
			showToast("你的手机上没有安装微信!");
		} else {
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			wxApi.sendReq(req);
		}
	}

	private void qqLogin() {
		showToast("请稍后");
		// When qqAuth is null or already holds a valid session, only the toast shows and no login
		// starts.
		if (qqAuth != null && !qqAuth.isSessionValid()) {
			tencent.login(this, scope, qqLoginListener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both the Weibo SSO handler and the QQ SDK, since either login may
		// have started the returning activity.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		Tencent.onActivityResultData(requestCode, resultCode, data,
				qqLoginListener);
	}

	class SinaLoginListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			LogUtil.info("wplog",
					"sina onComplete() code:" + values.getString("code"));

			// With a valid token, its token and uid are stored as token and openId before the
			// profile request; otherwise a toast shows the failure, with the returned code when
			// present.
			accessToken = Oauth2AccessToken.parseAccessToken(values);
			accessToken.getPhoneNum();
			if (accessToken.isSessionValid()) {
				token = accessToken.getToken();
				openId = accessToken.getUid();
				loadWeiboUser(accessToken);
			} else {
				String code = values.getString("code");
				String message = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG)
						.show();
			}

		}

		@Override
		public void onWeiboException(WeiboException e) {
		}

		@Override
		public void onCancel() {
		}

	}

	private RequestListener weiboRequestListener = new SinaAuthListener(this);

	private void loadWeiboUser(Oauth2AccessToken token) {
		// Built from the accessToken field; the uid must parse as a long, or parseLong throws
		// NumberFormatException.
		usersApi = new UsersAPI(this, "YOUR_WEIBO_APP_KEY", accessToken);
		if (token != null && token.isSessionValid()) {
			long uid = Long.parseLong(accessToken.getUid());
			usersApi.show(uid, weiboRequestListener);
		}
	}

	final void handleWeiboUser(Object object) {
		// User.parse reads the profile JSON text; when it yields null, the raw response is shown
		// in a toast instead.
		User user = User.parse(object.toString());
		if (user != null) {
			String screenName = user.screen_name;
			String headUrl = user.avatar_large;
			String userGender = user.gender;

			Intent intent = new Intent(this, RegistFullDataActivity.class);
			// type 1 and the UserBean prefill the registration screen with the Weibo name, avatar
			// and gender.
			intent.putExtra("type", 1);
			UserBean userInfo = new UserBean();
			userInfo.account = screenName;
			userInfo.headImage = headUrl;
			userInfo.sex = userGender;

			intent.putExtra("UserInfo", userInfo);
			intent.putExtra("userGender", userGender);

			startIntent(intent);

		} else {
			Toast.makeText(this, object.toString(), Toast.LENGTH_LONG).show();
		}
	}

	private void registWithQqUser(Object data) {
		try {
			// A missing key or an argument that is not a JSONObject throws; the exception is
			// printed below and no screen opens.
			JSONObject jsonObject = (JSONObject) data;
			String nickname = jsonObject.getString("nickname");
			String headUrl = jsonObject.getString("figureurl_qq_2");
			String gender = jsonObject.getString("gender");
			// QQ reports the gender in Chinese; map it to m / f / n
			String sex = "男".equals(gender) ? "m" : "女".equals(gender) ? "f" : "n";

			Intent intent = new Intent(this, RegistFullDataActivity.class);
			intent.putExtra("type", 1);
			UserBean userInfo = new UserBean();
			userInfo.account = nickname;
			userInfo.headImage = headUrl;
			userInfo.sex = sex;

			intent.putExtra("UserInfo", userInfo);

			startIntent(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class QqLoginListener implements IUiListener {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object value) {
			if (value != null) {
				JSONObject jsonObject = (JSONObject) value;
				try {
					token = jsonObject.getString("access_token");
					openId = jsonObject.getString("openid");
					String expiresIn = jsonObject.getString("expires_in");
					// openId and token are set on tencent first, because UserInfo is built from
					// tencent.getQQToken().
					tencent.setOpenId(openId);
					tencent.setAccessToken(token, expiresIn);
					qqUserInfo = new UserInfo(LoginActivity.this,
							tencent.getQQToken());
					qqUserInfo.getUserInfo(qqUserInfoListener);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(LoginActivity.this, e.toString(), 1000).show();
		}
	}

	private class QqInfoListener implements IUiListener {

		@Override
		public void onComplete(Object userInfo) {
			if (userInfo != null) {
				try {
					// Passes the QQ profile on with the platform name; the request uses the token
					// and openId stored by QqLoginListener.
					loginThirdParty(PLATFORM_QQ, userInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onError(UiError e) {
		}

	}

	private void loginThirdParty(String p, Object data) {
		// Both values come from a provider listener; without them no request is sent.
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openId)) {
			return;
		}
		Map<String, String> params = RequestParams.create();
		params.put("access_token", token);
		params.put("openid", openId);
		params.put("type", p);
		new HttpRequest.RequestBuilder()
				.url(ApiUrls.THIRD_PARTY_LOGIN)
				.params(params)
				.post(true)
				.callback(
						new com.dorvenia.app.mei.activity.user.LoginVerifyCallback(this, p,data));
	}

	private void goMain() {
		launchActivity(MainActivity.class);
		finish();
	}

	private void loginWithPhone(String phone, String pwd) {
		// The length check runs first: a 10-digit entry shows the 11-digit prompt, and only
		// 11-character input reaches PhoneUtils.isValidPhone.
		if (phone.length() != 11) {
			showToast("请输入11位手机号");
			return;
		} else if (!PhoneUtils.isValidPhone(phone)) {
			showToast("手机号码错误，请重新输入");
			return;
		}

		Map<String, String> params = RequestParams.create();
		params.put("account", phone);
		params.put("password", pwd);

		new HttpRequest.RequestBuilder()
				.url(ApiUrls.LOGIN)
				.params(params)
				.post(true)
				.callback(new com.dorvenia.app.mei.activity.user.LoginSuccessCallback(this));
	}

	private void readExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Missing keys keep the defaults: goNext true, fromSplash false.
			goNext = bundle.getBoolean(KEY_NEXT, true);
			fromSplash = bundle.getBoolean(KEY_FROM_SPLASH, false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press closes the screen without the MainActivity launch that the back
		// button makes when goNext is true; repeated key events fall through to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			LogUtil.info("wplog", "返回监听！");
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

}
