/*
 * Lets a logged-in user link or unlink Weibo, QQ and WeChat accounts. loadData, or a later
 * login-state change, reads the stored login bean's per-platform bind states, labels each row, and
 * builds the three SDK clients. A tap on a row either starts that platform's authorization or
 * sends an unbind request. Weibo and QQ results come back through onActivityResult into their
 * listeners, which post the token and user id to the bind endpoint. WeChat authorization is left
 * to code outside this class, and onResume picks up the outcome through the static weixinBindDone
 * flag.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.api.ApiUrls;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.builder.RequestBuilder;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.squareup.okhttp.Request;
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

public class AccountBindActivity extends BaseActivity implements View.OnClickListener {

	// 微博绑定
	@ViewInject(R.id.rl_bind_weibo)
	private View weiboLayout;

	@ViewInject(R.id.btn_back)
	private Button backButton;
	@ViewInject(R.id.tv_title)
	private TextView titleView;

	// QQ 绑定
	@ViewInject(R.id.rl_bind_qq)
	private View qqLayout;

	// 微博绑定
	@ViewInject(R.id.tv_next_weibo)
	TextView weiboStatus;
	/**
	 * "0" means unbound; any other value, null included, counts as bound for the label and for the
	 * click action.
	 */
	String sinaBindState;

	// 微信绑定
	@ViewInject(R.id.rl_bind_weixin)
	private View weixinLayout;

	// QQ 绑定
	@ViewInject(R.id.tv_next_qq)
	TextView qqStatus;
	String qqBindState;

	// 微信绑定
	@ViewInject(R.id.tv_next_weixin)
	TextView weixinStatus;
	String weixinBindState;

	////////////////

	// 微博 Web 授权类，提供登陆等功能
	private AuthInfo weiboAuthInfo;
	private Oauth2AccessToken weiboToken;
	private SsoHandler weiboSsoHandler;

	////////////////

	// QQ
	public QQAuth qqAuth;
	public String qqAppId = "YOUR_QQ_APP_ID";

	private Tencent tencent;

	private IUiListener qqListener;

	////////////////

	// 微信
	private IWXAPI wxApi;
	/**
	 * Static so that code outside this activity instance can read or set them. wxAuthPending is
	 * raised when a WeChat request starts, and onResume consumes weixinBindDone.
	 */
	public static boolean wxAuthPending = false;
	public static boolean weixinBindDone = false;
	
	// QQ
	private String authScope; // 授权所需 Scope

	////////////////
	
	UserLoginBean userBean;

	///////////////////////////////////////////////////////////////////////////
	// Logic Utilities
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * Sets bind status by given bind state
	 * @param statusView The status view
	 * @param bindState Bind state
	 */
	private void setBindStatus(TextView statusView, String bindState) {
		// Only the exact string "0" gives the unbound label. For example "1", "" or null all show
		// the unbind label.
		if ("0".equals(bindState)) {
			statusView.setText("未绑定");
		} else {
			statusView.setText("解除绑定");
		}
	}

	/**
	 * Handles bind of a platform
	 * @param bindState Bind state
	 * @param platform Binding platform
	 */
	private void onBindClick(String bindState, String platform) {
		// With state "0" the matching authorization flow starts, and a platform name other than
		// the three known ones does nothing. Any other state sends an unbind request straight
		// away, with no confirmation step.
		if ("0".equals(bindState)) {
			if ("sina".equals(platform)) {
				startWeiboAuth();
			} else if ("qq".equals(platform)) {
				startQqLogin();
			} else if ("weixin".equals(platform)) {
				startWeixinLogin();
			}
		} else {
			unbindPlatform(platform);
		}
	}

	/**
	 * Binds to a third party platform
	 * @param type Platform type
	 * @param token Account token
	 * @param id User id
	 */
	private void bindThirdParty(String type, String token, String id) {
		// The session id from login prefs goes in a header, and the type is passed to the callback
		// so it knows which platform the response belongs to.
		String sessionId = LoginPrefs.getInstance(this).getSessionId();
		Map<String, String> params = RequestParams.create();
		params.put("access_token", token);
		params.put("openid", id);
		params.put("type", type);
		new RequestBuilder()
			.url(ApiUrls.BIND_THIRD_PARTY)
			.params(params)
			.header("sessionid", sessionId)
			.enqueue(new AccountBindCallback(this, type));
	}
	
	/**
	 * Unbinds from third party
	 * @param type Third party platform type to unbind
	 */
	private void unbindPlatform(String type) {
		// Mirrors bindThirdParty but sends only the platform type.
		String sessionId = LoginPrefs.getInstance(this).getSessionId();
		Map<String, String> params = RequestParams.create();
		params.put("type", type);
		new RequestBuilder()
			.url(ApiUrls.UNBIND_THIRD_PARTY)
			.params(params)
			.header("sessionid", sessionId)
			.enqueue(new AccountUnbindCallback(this, type));
	}

	private void loadBindStates() {
		// Requires a stored UserLoginBean with a non-null bindPlats, or these reads throw. The
		// bean is kept so later code can use the same object.
		userBean = SharedPrefsManager.getInstance().getObject(UserLoginBean.class);
		sinaBindState = userBean.bindPlats.sina;
		qqBindState = userBean.bindPlats.qq;
		weixinBindState = userBean.bindPlats.weixin;
	}

	private void initAuthSdk() {
		////////// 微博 ////////////
		weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth", "email,direct_messages_read,direct_messages_write,"
			+"friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,"
			+"invitation_write");
		// The SSO handler wraps the auth info built just above, so the AuthInfo must be created
		// first.
		weiboSsoHandler = new SsoHandler(this, weiboAuthInfo);

		// QQ login scope passed to tencent.login.
		authScope = "all";

		////////// QQ //////////
		qqAuth = QQAuth.createInstance(qqAppId, getApplicationContext());
		// Both QQ objects use the same app id. qqAuth only gates the login in startQqLogin, while
		// tencent performs the login and receives the token.
		tencent = Tencent.createInstance(qqAppId, this);
		////////// 微信 ///////////
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// The WeChat app has to be registered before sendReq in startWeixinLogin can be used.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		////////
		qqListener = new QqLoginListener();
	}

	private void initViews() {
		backButton.setText("返回");
		titleView.setText("账号绑定");

		backButton.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);

		setBindStatus(weiboStatus, sinaBindState);
		setBindStatus(qqStatus, qqBindState);
		setBindStatus(weixinStatus, weixinBindState);
	}

	///////////////////////////////////////////////////////////////////////////
	// Utilities
	///////////////////////////////////////////////////////////////////////////

	/*
	 * 微博绑定
	 */
	private void startWeiboAuth() {
		showToast("请稍后");
		// Needs initAuthSdk to have run, or weiboSsoHandler is null. The result is routed through
		// onActivityResult to WeiboLoginListener.
		weiboSsoHandler.authorize(new WeiboLoginListener());
	}

	class WeiboLoginListener implements WeiboAuthListener{

		@Override
		public void onComplete(Bundle values) {
			// Builds the token from the returned bundle. Only a valid session leads to a bind
			// request; otherwise a toast shows, with the returned "code" appended when it is
			// present.
			weiboToken = Oauth2AccessToken.parseAccessToken(values);
			if (weiboToken.isSessionValid()) {
				String token = weiboToken.getToken();
				String uid = weiboToken.getUid();

				// 绑定第三方
				bindThirdParty("sina", token, uid);

			} else {
				String code = values.getString("code");
				String message = "授权失败";
				if (!TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(AccountBindActivity.this, message, Toast.LENGTH_LONG).show();
			}
		}

		/**
		 * Errors and cancellation are ignored, so the row label stays as it was.
		 */
		@Override
		public void onWeiboException(WeiboException e) {

		}

		@Override
		public void onCancel() {

		}

	}

	/*
	 * QQ 绑定
	 */
	private void startQqLogin() {
		//所谓authScope即权限，例如说“get_user_info”等，由自己填写，多个权限用逗号分隔。
		showToast("请稍后");
		// Login starts only when the SDK objects exist and qqAuth has no valid session; otherwise
		// the tap shows only the toast.
		if (qqAuth != null) {
			if (!qqAuth.isSessionValid()) {
				tencent.login(this, authScope, qqListener);
			}
		}
	}

	private class QqLoginListener implements IUiListener {

		@Override
		public void onComplete(Object response) { // 登录成功
			if (null != response) {
				// Assumes the response is a JSONObject holding access_token, openid and
				// expires_in. A missing key throws JSONException, which is printed, and no bind
				// request is made.
				JSONObject jsonResponse = (JSONObject)response;
				try {
					String token = jsonResponse.getString("access_token");
					String uid = jsonResponse.getString("openid");
					String expires = jsonResponse.getString("expires_in");

					// Stores the credentials on the Tencent instance before the server bind
					// request is sent.
					tencent.setOpenId(uid);
					tencent.setAccessToken(token, expires);

					bindThirdParty("qq", token, uid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onError(UiError error) {
			Toast.makeText(AccountBindActivity.this, error.toString(), 1000).show();
		}

		@Override
		public void onCancel() {
		}
	}

	/*
	 * 微信绑定
	 */
	private void startWeixinLogin() {
		showToast("请稍后");
		// The flag is raised before the install check, so it is already true when the method
		// returns early.
		wxAuthPending = true;

		if (!wxApi.isWXAppInstalled()) {
			showToast("你的手机上没有安装微信!");
			return;
		}

		// Sends an authorization request with the userinfo scope. The reply is not handled in this
		// class.
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		wxApi.sendReq(req);
	}

	///////////////////////////////////////////////////////////////////////////
	// OnClickListener Implementation
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void onClick(View v) {
		// Each row passes its current bind state, so the same tap means bind or unbind depending
		// on the last loaded state.
		switch (v.getId()) {
		case R.id.rl_bind_weibo:
			onBindClick(sinaBindState, "sina");
			break;
		case R.id.rl_bind_qq:
			onBindClick(qqBindState, "qq");
			break;
		case R.id.rl_bind_weixin:
			onBindClick(weixinBindState, "weixin");
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Override to Template Methods
	///////////////////////////////////////////////////////////////////////////
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_bind;
	}
	
	@Override
	public void onLoginRequired() {
		// The base class handles the login requirement first, and then this screen closes itself
		// because it has nothing to show without a session.
		super.onLoginRequired();
		finish();
	}

	@Override
	public void onLoginStateChanged(boolean loggedIn) {
		super.onLoginStateChanged(loggedIn);
		// Runs the same three setup steps as loadData once the user logs in. A logout leaves the
		// screen as it was.
		if (loggedIn) {
			loadBindStates();
			initViews();
			initAuthSdk();
		}
	}

	@Override
	protected void loadData() {
		// sessionLoggedIn comes from BaseActivity; without a session only the login requirement is
		// raised, and setup waits for onLoginStateChanged.
		if (!sessionLoggedIn) {
			UserSession.getInstance().requireLogin(this);
		} else {
			loadBindStates();
			initViews();
			initAuthSdk();
		}
	}
	
	/**
	 * 授权登录回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 微博
		if (weiboSsoHandler != null) {
			// The Weibo SSO and QQ results both arrive here and must be forwarded to their SDKs,
			// or their listeners never fire. Weibo is skipped when the SDK has not been set up,
			// while the QQ call always runs with qqListener.
			weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		// QQ
		Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Handled once per set flag: the label is forced to the bound text and the flag is
		// cleared, so a later resume does not repeat it.
		if (weixinBindDone) {
			// The WeChat screen stored the binding; the state and bean are read again from it.
			loadBindStates();
			weixinStatus.setText("解除绑定");
			weixinBindDone = false;
		}
	}

	/**
	 * Shared request callback base for bind and unbind: it shows a wait dialog while a request
	 * runs and a toast on network errors.
	 */
	public abstract class BindRequestCallback<T> extends BaseHttpCallback<T> {

		Dialog loadingDialog = null;

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			AccountBindActivity.this.showToast("当前无网络，请检查网络连接！");
		}

		@Override
		public void onRequestStart(Request request) {
			super.onRequestStart(request);
			// The dialog is created on the first request and reused after that, so each callback
			// instance holds at most one dialog.
			if (loadingDialog == null) {
				loadingDialog = WaitDialogUtil.showWaitDialog(AccountBindActivity.this, "请稍后...",
						new AccountBindDialogListener(BindRequestCallback.this), false, null);
			} else {
				loadingDialog.show();
			}
		}

		@Override
		public void onRequestEnd() {
			super.onRequestEnd();
			// Assumes onRequestStart has already run; otherwise loadingDialog is still null here.
			loadingDialog.dismiss();
		}

	}

}
