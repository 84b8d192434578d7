/*
 * Matches the phone's contacts against the service for a logged-in user. initViews either asks for
 * login or starts ContactsLoadTask, and a later login reported through onLoginStateChanged starts
 * it too, while onLoginRequired closes the page. uploadContacts sends the list with the session id
 * and hands the result to PhoneContactsCallback.
 */
package com.dorvenia.app.mei.activity.sns;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseViewActivity;
import com.dorvenia.app.mei.entity.ContactsInfo;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.widget.StatusViewHelper;

import java.util.List;
import java.util.Map;

public class PhoneContactsActivity extends BaseViewActivity {

	ListView contactsListView;
	StatusViewHelper loadingView;

	void uploadContacts(List<ContactsInfo> contactsInfos) {
		Map<String, String> params = RequestParams.create();
		// The whole list is serialized with fastjson into a single form value.
		params.put("phones", JSON.toJSONString(contactsInfos));
		new HttpRequest.RequestBuilder()
				.url(ApiUrls.MATCH_PHONE_CONTACTS)
				.params(params)
				.addParam("sessionid", UserSession.getInstance().getSessionId())
				.submit(new PhoneContactsCallback(this, this));
	}

	private void loadContacts() {
		new ContactsLoadTask(this).execute();
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_phone_contacts;
	}
	
	@Override
	public void onLoginRequired() {
		super.onLoginRequired();
		// Closes the page once the base class has handled the login requirement.
		finish();
	}
	
	@Override
	public void onLoginStateChanged(boolean isLogined) {
		super.onLoginStateChanged(isLogined);
		if (isLogined) {
			loadContacts();
		}
	}
	
	@Override
	public String getPageTitle() {
		return "通讯录";
	}

	@Override
	public void initViews() {
		contactsListView = (ListView) findViewById(R.id.lv_constacts);
		contactsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		loadingView = new StatusViewHelper(this);
		if (!loggedIn) {
			UserSession.getInstance().requireLogin(this);
		} else {
			loadContacts();
		}
	}
}
