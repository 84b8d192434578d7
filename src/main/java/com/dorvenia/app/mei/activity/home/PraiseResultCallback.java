/*
 * Applies the result of a like toggle on a diary. The new praiseNum from the JSON reply is
 * compared with the activity's previous zanNum to tell a like from an unlike. The icon, like
 * status and the current user's avatar in the liker list are then set to match. The count is also
 * pushed into the cached news item so other lists redraw. onFinish re-enables the like icon, which
 * keeps it usable whether or not the reply parsed.
 */
package com.dorvenia.app.mei.activity.home;

import android.app.Activity;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.DaiyNewsBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.follow.DailyNewsCache;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.util.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseResultCallback extends HttpCallback<String> {
    final DairyDetailActivity activity;

    PraiseResultCallback(DairyDetailActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.zanIcon.setEnabled(true);
    }

    @Override
    public void onSuccess(String t) {
        try {
            JSONObject o = new JSONObject(t);
            UserLoginBean user = SharedPrefsManager.getInstance().getObject(UserLoginBean.class);
            String headUrl = user.headImage;
            String praiseNum = o.getString("praiseNum");
            // If zanNum was "4", a reply of "5" counts as a like; "4" or lower counts as an
            // unlike. zanNum is overwritten only after this comparison, so the comparison uses the
            // old count.
            if (Integer.parseInt(praiseNum) > Integer
                    .parseInt(activity.zanNum)) {
                activity.zanIcon.setImageResource(R.drawable.ico_like_checked);
                activity.zanIcon.startAnimation(DensityUtil
                        .likeAnimation());
                activity.likeStatus = "1";
                // The current user's head image is added at index 0 only when absent, so repeated
                // likes do not duplicate it.
                if (!activity.avatarUrls.contains(headUrl))
                    activity.avatarUrls.add(0, headUrl);
            } else {
                activity.zanIcon.setImageResource(R.drawable.ico_like_unchecked);
                activity.likeStatus = "0";
                if (activity.avatarUrls.contains(headUrl))
                    activity.avatarUrls.remove(headUrl);
            }
            // The cached news item may not exist, as when the screen was opened from outside the
            // list, so it is updated only when found.
            DaiyNewsBean dairy = DailyNewsCache.getInstance()
                    .findNewsById(activity.newsId);
            if (dairy != null) {
                dairy.praiseNum = praiseNum;
                DailyNewsCache.getInstance().notifyAdapter();
            }
            activity.zanNum = praiseNum;
            activity.updateZanState();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
