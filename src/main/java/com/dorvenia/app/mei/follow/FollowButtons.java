/*
 * Binds a follow toggle to a TextView. showState sets the text and reports whether the user is
 * followed, and the click handler keeps that value to choose between follow and unfollow. A tap
 * disables the view and builds the request. FollowCallback reads isFocus from the reply, rebinds
 * the view so the next tap goes the other way, tells the optional listener, and re-enables the
 * view in onFinish.
 */
package com.dorvenia.app.mei.follow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.HttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;

import org.json.JSONObject;

import java.util.Map;

/**
 * A follow button in a user list: its text shows isFocus ("0" or empty: not followed; "1" or
 * "2": followed), a tap follows or unfollows the user through ADD_FRIEND, and the new state the
 * server answers goes on the button and to the listener.
 */
public class FollowButtons {

    public interface FollowListener {
        void onResult(String isFocus);
    }

    /**
     * Same binding with no listener; a successful reply still updates the button.
     */
    public static void bindFollowState(Activity activity, String customerId, String isFocus, TextView view) {
        bindFollowStateWithListener(activity, customerId, isFocus, view, null);
    }

    /**
     * Delegates unchanged, so the view still gets the tap handler that sends follow requests.
     */
    public static void bindReadOnlyStateWithListener(Activity activity, String customerId, String isFocus,
                                                     TextView view, FollowListener listener) {
        bindFollowStateWithListener(activity, customerId, isFocus, view, listener);
    }

    public static void bindFollowStateWithListener(final Activity activity, final String customerId,
                                                   String isFocus, final TextView view,
                                                   final FollowListener listener) {
        // followed is fixed when the view is bound. Only a rebind after a successful reply changes
        // which request the next tap sends.
        final boolean followed = showState(view, isFocus);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until FollowCallback.onFinish, so further taps are not delivered while
                // this request is pending.
                view.setEnabled(false);
                Map<String, String> params = RequestParams.create();
                params.put("friendId", customerId + "");
                // add is the opposite of the shown state: isFocus "2" shows as followed, so a tap
                // sends add "0"; "0" or null sends "1".
                params.put("add", followed ? "0" : "1");
                params.put("platType", "");
                params.put("platId", "");
                new HttpRequest.RequestBuilder().url(ApiUrls.ADD_FRIEND).params(params)
                        .addParam("sessionid", UserSession.getInstance().getSessionId())
                        .callback(new FollowCallback(activity, customerId, view, listener));
            }
        });
    }

    /** Shows the state; true when followed. */
    static boolean showState(TextView view, String isFocus) {
        boolean followed = "1".equals(isFocus) || "2".equals(isFocus);
        view.setText(followed ? "已关注" : "+关注");
        return followed;
    }

    static class FollowCallback extends HttpCallback<String> {
        private final Activity activity;
        private final String customerId;
        private final TextView view;
        private final FollowListener listener;

        FollowCallback(Activity activity, String customerId, TextView view, FollowListener listener) {
            super(activity);
            this.activity = activity;
            this.customerId = customerId;
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onSuccess(String data) {
            try {
                String isFocus = new JSONObject(data).getString("isFocus");
                // Rebinding replaces the click handler, so its captured value matches the new
                // state. A reply without isFocus, or one that is not JSON, throws and is printed,
                // which leaves the old text and handler in place.
                bindFollowStateWithListener(activity, customerId, isFocus, view, listener);
                if (listener != null) {
                    listener.onResult(isFocus);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // Re-enables the view that the tap disabled.
            super.onFinish();
            view.setEnabled(true);
        }
    }
}
