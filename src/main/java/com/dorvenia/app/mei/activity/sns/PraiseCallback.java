/*
 * Applies the reply to a like toggle on SnsDetailInfoActivity. The new praiseNum from the JSON
 * reply is compared with the count the post held before. A rise means the user liked the post;
 * anything else means the like was removed. It sets the icon, sns.isPraise and the current user's
 * avatar in praiseUserIcons to match, then stores the new count, redraws the like area and caches
 * the post. onFinish re-enables the like icon whatever the outcome.
 */
package com.dorvenia.app.mei.activity.sns;

import android.app.Activity;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseCallback extends HttpCallback<String>
{
    final SnsDetailInfoActivity activity;

    PraiseCallback(SnsDetailInfoActivity activity, Activity context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        activity.zanIconView.setEnabled(true);
    }

    @Override
    public void onSuccess(String data)
    {
        try
        {
            JSONObject object = new JSONObject(data);
            String praiseCount = object.getString("praiseNum");
            String myImage = SharedPrefsManager.getInstance().getObject(UserLoginBean.class).headImage;
            int praiseNum = Integer.parseInt(praiseCount);
            // For example, a stored "4" with a reply of 5 counts as a like, while a reply of 4 or
            // 3 counts as an unlike.
            if (praiseNum > Integer.parseInt(activity.sns.praiseNum))
            {
                activity.zanIconView.setImageResource(R.drawable.ico_like_checked);
                activity.zanIconView.startAnimation(DensityUtil.createLikeAnimation());
                activity.sns.isPraise = "1";
                // The contains check keeps the avatar from being added twice, and index 0 makes it
                // show first.
                if (!activity.praiseUserIcons.contains(myImage))
                {
                    activity.praiseUserIcons.add(0, myImage);
                }
            }
            else
            {
                activity.zanIconView.setImageResource(R.drawable.ico_like_unchecked);
                activity.sns.isPraise = "0";
                if (activity.praiseUserIcons.contains(myImage))
                {
                    activity.praiseUserIcons.remove(myImage);
                }
            }
            activity.sns.praiseNum = String.valueOf(praiseNum);
            activity.updateZanArea();
            activity.cacheSns();
        }
        catch (JSONException e)
        {
            // A reply that is not JSON or has no praiseNum is only logged, and the icon and counts
            // stay unchanged.
            e.printStackTrace();
        }
    }
}
