/*
 * Handles the server reply to a praise request by comparing the returned praise count with the
 * count cached on the post. That comparison decides whether the row now shows the liked or the
 * unliked state. The new count is then written to the view, the bean and SnsCache.
 */
package com.dorvenia.app.mei.adapter.sns;

import android.app.Activity;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.follow.SnsCache;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.util.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseResponseHandler extends HttpCallback<String> {
    final SnsBinder outer;
    PraiseResponseHandler(SnsBinder snsBinder, Activity activity) {
        super(activity);
        this.outer = snsBinder;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String praiseNumStr = object.getString("praiseNum");
            int number = Integer.parseInt(praiseNumStr);
            // A higher count means the tap added a like. With a cached "4" and a reply of "5", the
            // icon turns checked and animates; a reply of "4" or lower shows the unchecked state.
            // Both strings must parse as integers.
            if (number > Integer.parseInt(outer.bean.praiseNum)) {
                outer.holder.likeIcon.setImageResource(R.drawable.ico_like_checked);
                outer.holder.likeCount.setTextColor(outer.activity.getResources().getColor(R.color.rede21e));
                outer.holder.likeIcon.startAnimation(DensityUtil.createPraiseAnimation());
                outer.bean.isPraise = "1";
            } else {
                outer.holder.likeIcon.setImageResource(R.drawable.ico_like_unchecked);
                outer.holder.likeCount.setTextColor(outer.activity.getResources().getColor(R.color.gray999));
                outer.bean.isPraise = "0";
            }
            outer.holder.likeCount.setText("赞" + praiseNumStr);
            // The bean keeps the server count, so the next reply is compared against it.
            outer.bean.praiseNum = number + "";
            SnsCache.getInstance().updateSns(outer.bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
