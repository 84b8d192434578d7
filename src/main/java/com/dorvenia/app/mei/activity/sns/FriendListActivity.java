/*
 * Shows a platform friend list for an id and access token passed in the launching intent.
 * onFirstLoad reads both extras and closes the screen if either is missing; otherwise the base
 * first load runs and getRequestParams sends them as access_token and openid. request() is
 * overridden to submit the HTTP call through enqueue with the session id added, and each adapter
 * refresh first asks FriendListAdapter to rebuild its items.
 */
package com.dorvenia.app.mei.activity.sns;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.adapter.sns.FriendListAdapter;
import com.dorvenia.app.mei.entity.FriendInfo;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FriendListActivity extends BasePullEngineActivity {
    public static final String NAME_KEY = "name";
    public static final String PLAT_ID_KEY = "platId";
    public static final String ACCESS_TOKEN_KEY = "access_token";

    List<FriendInfo> friends = new ArrayList<FriendInfo>();

    /**
     * Both are set only in onFirstLoad; a request before that would send null values.
     */
    private String platId;
    private String accessToken;

    @Override
    protected BaseAdapter createAdapter() {
        return new FriendListAdapter(this, friends);
    }

    @Override
    protected PullCallback createCallback() {
        return new FriendListDataCallback(this, this, this);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.PLATFORM_FRIENDS;
    }

    @Override
    protected List getDataList() {
        return friends;
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = RequestParams.create();
        params.put(ACCESS_TOKEN_KEY, accessToken);
        params.put("openid", platId);
        return params;
    }

    @Override
    public String getPageTitle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The title comes from the name extra, falling back to the default when the extra is
            // absent or the intent has no extras at all.
            return bundle.getString(NAME_KEY, "好友列表");
        }
        return "好友列表";
    }

    @Override
    protected void onFirstLoad() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            platId = bundle.getString(PLAT_ID_KEY);
            accessToken = bundle.getString(ACCESS_TOKEN_KEY);
            // Empty strings count as missing, the same as null, and close the screen before any
            // request.
            if (TextUtils.isEmpty(platId) || TextUtils.isEmpty(accessToken)) {
                finish();
            } else {
                super.onFirstLoad();
            }
        }
    }

    @Override
    public void request() {
        new HttpRequest.Builder()
                .url(getUrl())
                .params(buildParams())
                .addParam("sessionid",
                        UserSession.getInstance().getSessionId())
                .enqueue(createCallback());
    }

    @Override
    protected void refreshAdapter() {
        ((FriendListAdapter) adapter).rebuildItems();
        super.refreshAdapter();
    }

}
