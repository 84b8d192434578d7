/*
 * Applies the personal center's feed and profile response to the activity. A successful reply
 * replaces or extends snsList and copies counts, user and follow status before updateUserInfo.
 * onFinish clears the request flags, ends a pull-to-refresh, hides the loading view and redraws
 * the list, while failures toast, defer to HttpCallback or offer a retry.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.entity.PersonalCenterData;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.util.ToastUtil;
import com.squareup.okhttp.Request;

class PersonalCenterCallback extends HttpCallback<PersonalCenterData>
{
    final PersonalCenterActivity activity;

    PersonalCenterCallback(PersonalCenterActivity activity, Activity context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String message)
    {
        // 1003: no more data available
        if (activity.snsList.size() > 0 && errorCode == 1003)
        {
            ToastUtil.showToastOnce(activity, "没有更多数据啦~");
        } else
        {
            super.onError(errorCode, message);
        }

    }

    @Override
    public void onSuccess(PersonalCenterData data)
    {
        applyData((PersonalCenterData) data);
    }


    public void applyData(PersonalCenterData data)
    {
        // isLoading marks a refresh, so old posts are dropped first; a load-more keeps them and
        // appends.
        if (activity.isLoading)
        {
            activity.snsList.clear();
        }
        if (data != null)
        {
            activity.setListVisible(true);
            if (data.shareList != null)
                activity.snsList.addAll(data.shareList);
            activity.fansCount = data.fansNum;
            activity.followCount = data.focusNum;
            activity.userBean = data.userInfo;
            activity.relationStatus = data.isFocus;
            activity.updateUserInfo();
        }
    }

    @Override
    public void onRequestFailed(Request request, Exception e)
    {
        super.onRequestFailed(request, e);
        // The retry view appears only while no profile has loaded yet; otherwise the content
        // already shown stays.
        if (activity.userBean == null)
        {
            activity.loadingView.showRetry("重试", new PersonalCenterRetryListener(this));
        }
    }


    @Override
    public void onFinish()
    {
        super.onFinish();
        activity.isRequesting = false;
        if (activity.isLoading)
        {
            activity.refreshListView.onRefreshComplete();
            activity.isLoading = false;
        }
        activity.loadingView.hideLoading();
        activity.updateList();
    }
}
