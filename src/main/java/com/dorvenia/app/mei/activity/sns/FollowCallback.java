/*
 * Handles the server's reply to a follow request on the personal center. It reads isFocus from the
 * JSON body, sets the follow button text, and stores the status on the activity and in the shared
 * SnsCache under the user's customerId. On finish it re-enables the button and closes any loading
 * dialog.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.follow.SnsCache;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import org.json.JSONObject;

class FollowCallback extends HttpCallback<String>
{
    final PersonalCenterActivity activity;

    FollowCallback(PersonalCenterActivity activity, Activity context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data)
    {
        try
        {
            JSONObject obj = new JSONObject(data);
            String isFocus = obj.getString("isFocus");
            // Both "1" and "2" show the followed label; any other value shows the follow prompt.
            if ("1".equals(isFocus))
            {
                activity.followButton.setText("已关注");
            } else if ("2".equals(isFocus))
            {
                activity.followButton.setText("已关注");
            } else
            {
                activity.followButton.setText("+关注");
            }
            activity.relationStatus = isFocus;
            SnsCache.getInstance().updateFocus(activity.userBean.customerId, isFocus);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        activity.followButton.setEnabled(true);
        if (activity.loadingDialog != null)
        {
            activity.loadingDialog.dismiss();
        }
    }

}
