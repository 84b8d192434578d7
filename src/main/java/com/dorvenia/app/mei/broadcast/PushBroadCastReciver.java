/*
 * Receives push-SDK callbacks and acts only on pass-through text messages. The tag, register,
 * notification shown or clicked, and unregister callbacks are left empty. A text message's custom
 * content is parsed from JSON into a PushConetnt, and its unread-message part is handed to the
 * PushCountManager singleton.
 */
package com.dorvenia.app.mei.broadcast;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorvenia.app.mei.entity.PushConetnt;
import com.dorvenia.app.mei.follow.PushCountManager;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class PushBroadCastReciver extends XGPushBaseReceiver {

	 @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult clickedResult) {
        
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult showedResult) {

    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
            XGPushRegisterResult registerResult) {

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
    	//获取自定义key-value
    	if (message != null) {
			// The JSON read below comes from the custom key-value payload, not from the message
			// body.
			String customContent = message.getCustomContent();
			message.getContent();
			if (!TextUtils.isEmpty(customContent)) {
				PushConetnt conetnt = null;
				try {
					// Malformed JSON is caught and logged. conetnt then stays null, so the message
					// is dropped.
					conetnt = JSON.parseObject(customContent, PushConetnt.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Messages without a noReadMessage field are ignored.
				if (conetnt != null && conetnt.noReadMessage != null) {
					PushCountManager.getInstance().handlePushMessage(context, conetnt.noReadMessage);
				}
			}
		}
	}

    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }

}
