/*
 * Receives WeChat authorization responses and drives the sign-in or account-bind flow built from
 * them. An approved response's code goes to requestAccessToken, and AccessTokenCallback then calls
 * loginWithWeixin for a pending bind or getUserInfo for login. UserInfoCallback hands the profile
 * to verifyAuthorization, whose AuthVerifyCallback ends in handleLogin or goToRegister. The
 * callbacks share accessToken, openId and loadingDialog through package access.
 */
package com.dorvenia.app.mei.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.dorvenia.app.mei.activity.MainActivity;
import com.dorvenia.app.mei.activity.user.RegistFullDataActivity;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.entity.UserBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.net.HttpClient;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.Base64Util;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APPID_PARAM = "appid";
    private static final String SECRET_PARAM = "secret";
    private static final String CODE_PARAM = "code";
    private static final String GRANT_TYPE_PARAM = "grant_type";
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 用于换取access_token的secret
     */
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String OPENID_PARAM = "openid";
    private static final String ACCESS_TOKEN_PARAM = "access_token";
    private static final String TYPE_PARAM = "type";
    private static final String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    private static final String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private IWXAPI wxApi;
    String accessToken;
    String openId;
    /**
     * Only requestAccessToken sets this, and every later step is reached through that request, so
     * the callbacks find it already created when they dismiss it.
     */
    Dialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        wxApi.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest WeChat result when the activity is
        // reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK continues the flow. Denied, cancelled and all other codes close the
        // activity, and only a denial shows a toast.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                showToast("发送拒绝!");
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_OK: {
                String code;
                // A success response that is not an authorization reply fails this cast, so the
                // activity closes instead of requesting a token.
                try {
                    code = ((SendAuth.Resp) resp).code;
                } catch (Exception e) {
                    finish();
                    break;
                }
                requestAccessToken(code);
                break;
            }
            default: {
                finish();
                break;
            }
        }
    }

    final void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    //请求accessToken
    private void requestAccessToken(String code) {
        // An empty or null code ends the flow before any dialog or request.
        if (TextUtils.isEmpty(code)) {
            finish();
            return;
        }
        // The wait dialog is kept in a field so whichever callback ends the flow can dismiss it.
        loadingDialog = WaitDialogUtil.showWaitDialog(this, "请稍后...", new LoadingDialogListener(this), true, null);
        // Mode 2 is set for the WeChat API call, and AccessTokenCallback sets it back to 1 on each
        // outcome.
        HttpClient.mode = 2;
        Map<String, String> params = new HashMap<>();
        params.put(APPID_PARAM, APP_ID);
        params.put(SECRET_PARAM, APP_SECRET);
        params.put(CODE_PARAM, code);
        params.put(GRANT_TYPE_PARAM, "authorization_code");
        new HttpRequest.RequestBuilder()
                .url(ACCESS_TOKEN_URL)
                .params(params)
                .enqueue(new AccessTokenCallback(this));
    }


    //绑定微信账号
    void loginWithWeixin(String access_token, String openid) {
        // The bind is tied to the user's current session through the sessionid parameter, while
        // the WeChat token and openid identify the account to bind.
        String sessionid = LoginPrefs.getInstance(this).getSessionId();
        Map<String, String> params = RequestParams.create();
        params.put(ACCESS_TOKEN_PARAM, access_token);
        params.put(OPENID_PARAM, openid);
        params.put(TYPE_PARAM, "weixin");
        new HttpRequest.RequestBuilder()
                .url(ApiUrls.ACCOUNT_BIND_URL)
                .params(params)
                .addParam("sessionid", sessionid)
                .enqueue(new AccountBindCallback(this));
    }

    final void getUserInfo() {
        // As in requestAccessToken, mode 2 covers this WeChat API call and UserInfoCallback
        // restores 1.
        HttpClient.mode = 2;
        Map<String, String> params = new HashMap<>();
        params.put(ACCESS_TOKEN_PARAM, accessToken);
        params.put(OPENID_PARAM, openId);

        new HttpRequest.RequestBuilder()
                .url(USER_INFO_URL)
                .params(params)
                .enqueue(new UserInfoCallback(this));

    }

    final void verifyAuthorization(String data) {
        // Without both values from the token step there is nothing to verify, so the method
        // returns without a request.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
            return;
        }
        Map<String, String> params = RequestParams.create();
        params.put(ACCESS_TOKEN_PARAM, accessToken);
        params.put(OPENID_PARAM, openId);
        params.put(TYPE_PARAM, "weixin");
        LogUtil.info("wplog", "authVerification access_token: ***");
        LogUtil.info("wplog", "authVerification openid:" + openId);
        new HttpRequest.RequestBuilder()
                .url(ApiUrls.AUTH_VERIFY_URL)
                .params(params)
                .execute(new AuthVerifyCallback(this, data));
    }

    /**
     * 登录后资料补全
     */
    final void goToRegister(String data) {
        try {
            JSONTokener jsonParser = new JSONTokener(data);
            JSONObject response = (JSONObject) jsonParser.nextValue();
            // WeChat's sex field maps 1 to "m", 2 to "f", and anything else, such as 0, to "n".
            // For example, sex 2 yields "f".
            String sex = "n";
            if (response.getInt("sex") == 1) {
                sex = "m";
            } else if (response.getInt("sex") == 2) {
                sex = "f";
            }
            // Type 1 and the UserInfo extra hand the WeChat nickname, avatar URL and mapped sex to
            // the profile completion screen.
            Intent intent = new Intent(this, RegistFullDataActivity.class);
            intent.putExtra("type", 1);
            UserBean wechatUserInfo = new UserBean();
            wechatUserInfo.account = response.getString("nickname");
            wechatUserInfo.headImage = response.getString("headimgurl");
            wechatUserInfo.sex = sex;
            intent.putExtra("UserInfo", wechatUserInfo);
            startActivity(intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void handleLogin(UserLoginBean userloginbean, String data) {
        String sessionid = userloginbean.sessionid;
        // LoginPrefs receives the password as the server returned it. Only afterwards is the field
        // replaced with its Base64 form for the cached bean, so these two stores must stay in this
        // order.
        LoginPrefs.getInstance(getApplicationContext()).saveLogin(userloginbean.name,
                userloginbean.account, userloginbean.sessionid, userloginbean.password);
        userloginbean.password = Base64Util.encode(userloginbean.password);
        SharedPrefsManager.getInstance().saveObject(userloginbean);
        // Registration is needed only when both account and sessionid are empty. If either one is
        // present, the user goes to MainActivity.
        if (TextUtils.isEmpty(userloginbean.account) && TextUtils.isEmpty(sessionid)) {
            goToRegister(data);
        } else {
            Intent i = new Intent(WXEntryActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        }
    }

}
