/*
 * Applies the result of setting or clearing the default barber. With flag "1", the response body
 * is taken as the selected barber id: it is stored in favoriteBarberId and highlighted, and the
 * tapped barber is saved as the default. With "0", the highlight, the id and the stored default
 * are all cleared. Error codes go to handleErrorCode, then errMsg is shown as a toast.
 */
package com.dorvenia.app.mei.activity.my.collect;

import com.dorvenia.app.mei.entity.CollectionsBarberBean;
import com.dorvenia.app.mei.util.LogUtil;
import com.squareup.okhttp.Request;

class UpdateDefaultBarberCallback extends MyCollectionDetailActivity.LoadingCallback<String> {
	final MyCollectionDetailActivity activity;
	private final String type;
	private final CollectionsBarberBean bean;

	UpdateDefaultBarberCallback(MyCollectionDetailActivity activity, String type, CollectionsBarberBean bean) {
		activity.super();
		this.activity = activity;
		this.type = type;
		this.bean = bean;
	}

	@Override
	public void onCodeError(int errCode, String errMsg) {
		LogUtil.info("wplog", "updatedefaultbarber() onCodeError() code:" + errCode + " + msg:" + errMsg);

		activity.handleErrorCode(errCode);
		activity.showToast(errMsg);
	}

	@Override
	public void onNetworkError(Request request, Exception e) {
		activity.showLoadError();
	}

	@Override
	public void onResponse(String response) {
		LogUtil.info("wplog", "updatedefaultbarber() onResponse() response:" + response);

		if (type.equals("1")) {
			// The selected id comes from the response body, not from bean.barberId.
			activity.barberAdapter.setSelectedBarberId(response);
			activity.favoriteBarberId = response;
			activity.saveDefaultBarber(bean);
		} else {
			activity.barberAdapter.setSelectedBarberId("");
			activity.favoriteBarberId = null;
			activity.clearDefaultBarber();
		}
	}
}
