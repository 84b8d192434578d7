/*
 * Edits either the nickname or the signature, chosen by the "type" extra, and saves it through the
 * profile endpoint. loadData reads the extras and then shows only the matching editor, prefilled
 * with the "value" extra. The save listener sends one key/value pair, and the callback also gets
 * the stored account and username. UpdateRequestCallback gives requests a reusable wait dialog and
 * a toast on network errors.
 */
package com.dorvenia.app.mei.activity.my.set;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.api.ApiUrls;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.builder.RequestBuilder;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.view.ClearableEditText;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.squareup.okhttp.Request;

import java.util.Map;

public class UpdateNickOrSignActivity extends BaseActivity {

	private static final int NICK_MAX_LENGTH = 18;
	private static final int SIGN_MAX_LENGTH = 19;
	@ViewInject(R.id.btn_back)
	private Button backButton;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.rl_sign)
	private RelativeLayout signLayout;
	@ViewInject(R.id.cet_nick_name)
	ClearableEditText nickEdit;
	@ViewInject(R.id.et_sign)
	EditText signEdit;
	@ViewInject(R.id.tv_title_go)
	private TextView doneView;
	
	String editType;
	private String initialValue;

	/**
	 * Static forwarder that lets code outside this class call updateProfile on a given instance.
	 */
	static void access$6500(UpdateNickOrSignActivity activity, String key, String value) {
		activity.updateProfile(key, value);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_update_nicksign;
	}

	@Override
	protected void loadData() {
		readIntent();
		initViews();
	}
	
	void updateProfile(final String key, final String value) {

		// Account and username are not sent; they are only passed to the callback, along with the
		// key and value.
		String sessionId = LoginPrefs.getInstance(this).getSessionId();
		final String account = LoginPrefs.getInstance(this).getAccount();
		final String name = LoginPrefs.getInstance(this).getUsername();
		Map<String, String> params = RequestParams.create();
		// The caller picks the field name, so this one method serves both nickname and signature.
		params.put(key, value);
		LogUtil.info("wplog", "key:"+key+" ; value:"+value);
		new RequestBuilder()
			.url(ApiUrls.UPDATE_PROFILE)
			.params(params)
			.header("sessionid", sessionId)
			.enqueueAsync(new UpdateNickOrSignCallback(this, value, key, account, name));
	}

	private void readIntent() {
		Bundle b = getIntent().getExtras();
		// getExtras must not be null. Only "1" selects the signature editor; "0", a missing extra
		// or any other value edits the nickname.
		editType = b.getString("type", "0"); // 0 if change nickname, 1 if change sign
		initialValue = b.getString("value", "");
	}

	private void initViews() {
		backButton.setText("返回");
		// Both editors are in the layout and only the chosen one is made visible.
		if (editType.equals("1")) {
			titleView.setText("个性签名");
			signLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(initialValue)) {
				signEdit.setText(initialValue);
			}
		} else {
			titleView.setText("修改昵称");

			nickEdit.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(initialValue)) {
				nickEdit.setText(initialValue);
				// Puts the cursor after the prefilled nickname so typing appends to it.
				Editable etext = nickEdit.getText();
				Selection.setSelection(etext, etext.length());
			}
		}

		// The title bar's extra view is reused as the "done" action that triggers saving.
		doneView.setVisibility(View.VISIBLE);
		doneView.setTextColor(getResources().getColor(R.color.rede21e));
		doneView.setText("完成");

		backButton.setOnClickListener(new UpdateNickOrSignBackListener(this));
		doneView.setOnClickListener(new UpdateNickOrSignSaveListener(this));
		
	}

	/**
	 * Lazily builds one wait dialog per callback instance and shows it again on later requests.
	 */
	public abstract class UpdateRequestCallback<T> extends BaseHttpCallback<T> {

		Dialog loadingDialog = null;

		@Override
		public void onNetworkError() {
			super.onNetworkError();
			UpdateNickOrSignActivity.this.showToast("当前无网络，请检查网络连接！");
		}

		@Override
		public void onRequestStart(Request request) {
			super.onRequestStart(request);
			if (loadingDialog == null) {
				loadingDialog = WaitDialogUtil.showWaitDialog(UpdateNickOrSignActivity.this, "请稍后...",
						new UpdateNickOrSignDialogListener(this), false, null);
			} else {
				loadingDialog.show();
			}
		}

		@Override
		public void onRequestEnd() {
			super.onRequestEnd();
			// Relies on onRequestStart having created the dialog first.
			loadingDialog.dismiss();
		}
	}
}
