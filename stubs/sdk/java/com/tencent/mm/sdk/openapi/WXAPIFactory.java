// Stand-in for the WeChat SDK (old package com.tencent.mm.sdk). There is no WeChat app here: the
// stand-in plays it. Settings (system properties): wechat.installed (default true),
// wechat.errcode (the sign-in's answer, default 0 = ERR_OK), wechat.code (the sign-in code,
// default a new random code each time). WeChat answers by starting <package>.wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

/**
 * sendReq packs a made-up answer into extras of the intent it starts, and handleIntent turns
 * exactly those extras back into a SendAuth.Resp or SendMessageToWX.Resp for the handler, so only
 * intents built by sendReq are recognized.
 */
public class WXAPIFactory {
    private static final String EXTRA_TYPE = "wx_resp_type";
    private static final String EXTRA_ERR = "wx_resp_err";
    private static final String EXTRA_CODE = "wx_resp_code";
    private static final String EXTRA_STATE = "wx_resp_state";
    private static final String EXTRA_TRANSACTION = "wx_resp_transaction";

    /**
     * appId and checkSignature are ignored, and registerApp accepts any id.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return Boolean.parseBoolean(System.getProperty("wechat.installed", "true"));
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                Intent answer = new Intent().setClassName(context,
                        context.getPackageName() + ".wxapi.WXEntryActivity");
                answer.putExtra(EXTRA_TRANSACTION, req.transaction);
                if (req instanceof SendAuth.Req) {
                    answer.putExtra(EXTRA_TYPE, "auth");
                    int err = Integer.getInteger("wechat.errcode", BaseResp.ErrCode.ERR_OK);
                    answer.putExtra(EXTRA_ERR, err);
                    if (err == BaseResp.ErrCode.ERR_OK) {
                        answer.putExtra(EXTRA_CODE, System.getProperty("wechat.code",
                                UUID.randomUUID().toString().replace("-", "")));
                    }
                    answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
                } else {
                    answer.putExtra(EXTRA_TYPE, "share");
                    answer.putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
                }
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                String type = intent == null ? null : intent.getStringExtra(EXTRA_TYPE);
                // An intent that WeChat itself would send carries none of these extras, so this
                // stub returns false for it.
                if (type == null) {
                    return false;
                }
                BaseResp resp;
                if ("auth".equals(type)) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_CODE);
                    auth.state = intent.getStringExtra(EXTRA_STATE);
                    resp = auth;
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
