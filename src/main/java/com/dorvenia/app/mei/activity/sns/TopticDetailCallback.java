/*
 * Loads a page of topic detail for TopticActivity. showDetail clears the list on a refresh and
 * appends the participants. On a refresh it also copies the topic header data and rebinds the
 * header. Error code 1003 is shown as a one-time "no more data" toast instead of the default
 * handling, and a failed request offers a retry on the loading dialog. onFinish clears the
 * requesting flag, ends any refresh, hides the loading view and calls showEmptyState.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.entity.TopticDetailData;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.util.ToastUtil;
import com.squareup.okhttp.Request;

class TopticDetailCallback extends HttpCallback<TopticDetailData>
{
    final TopticActivity activity;

    TopticDetailCallback(TopticActivity activity, Activity context)
    {
        super(context);
        this.activity = activity;
    }

    public void showDetail(TopticDetailData data)
    {
        // refreshing marks a fresh load. Only then is the list cleared and the header rebound.
        if (activity.refreshing)
        {
            activity.topticList.clear();
        }
        if (data != null && data.partInDetails != null)
        {
            // The adapter is set again on a refresh or when the list was empty, so the first page
            // attaches it; later pages only append.
            if (activity.refreshing || activity.topticList.isEmpty())
            {
                activity.listView.setAdapter(activity.topticAdapter);
            }
            activity.topticList.addAll(data.partInDetails);
            if (activity.refreshing)
            {
                // Header fields come only from a refreshed first page, so load-more pages leave
                // them alone.
                activity.topticBean = data.msgInfo;
                activity.joinCount = data.partInNum;
                activity.joinAvatarUrls = data.headImages;
                activity.favoriteFlag = data.isFocus;
                activity.bindHeader();
            }
        }
        // This runs even with null data, so a list cleared by a refresh redraws as empty.
        activity.topticAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(TopticDetailData data)
    {
        showDetail((TopticDetailData) data);
    }

    @Override
    public void onError(int code, String msg)
    {
        // Code 1003 is treated as the end of paging; every other code goes to the base handling.
        if (code == 1003)
        {
            ToastUtil.showToastOnce(activity, "没有更多数据啦~");
        }
        else
        {
            super.onError(code, msg);
        }
    }

    @Override
    public void onRequestFailed(Request request, Exception e)
    {
        super.onRequestFailed(request, e);
        // The retry refreshes from the first page through RetryClickListener.
        activity.loadingDialog.showRetry("点击重新加载", new RetryClickListener(this));
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        activity.requesting = false;
        // refreshing is reset only after showDetail has used it, and only once the refresh is
        // completed.
        if (activity.refreshing)
        {
            activity.refreshListView.onRefreshComplete();
            activity.refreshing = false;
        }
        activity.loadingDialog.hideLoading();
        activity.showEmptyState();
    }
}
