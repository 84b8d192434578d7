/*
 * Lists the fans of the user whose id arrives in the "customerId" extra. It pages through the fans
 * endpoint using pageIndex. The adapter is told whether the list is the logged-in user's own. A
 * login change reloads the list. finishing sends the my-info broadcast before closing.
 */
package com.dorvenia.app.mei.activity.my;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.adapter.my.FansAdapter;
import com.dorvenia.app.mei.config.ApiUrls;
import com.dorvenia.app.mei.entity.FansBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.util.IntentNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFansActivity extends BasePullEngineActivity {
    protected List<FansBean> fansList = new ArrayList<FansBean>();

    public static final String CUSTOMER_ID = "customerId";
    /**
     * Stays "" when the screen is opened without extras, and that empty value is sent as the
     * customerId request parameter.
     */
    private String customerId = "";

    // Whether the shown list belongs to the logged-in user
    private boolean isSelf() {
        if (loggedIn) {
            UserLoginBean user = UserSession.getInstance().getLoginBean();
            // A user's id is account followed by accountType; account "abc" with type "1" gives
            // "abc1". The match is checked only while logged in, since getLoginBean is read only
            // then.
            if (customerId.equals(user.account + user.accountType))
                return true;
        }
        return false;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // isSelf reads customerId, so the adapter gets the right flag only if setupListView has
        // already read the extras.
        return new FansAdapter(this, fansList, isSelf());
    }

    @Override
    protected PullCallback createCallback() {
        return new MyFansCallback(this, this, this);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.MY_FANS_LIST;
    }

    @Override
    protected List getDataList() {
        return fansList;
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = RequestParams.create();
        // The page number is sent as text, so pageIndex 2 becomes "2".
        params.put("index", pageIndex + "");
        params.put(CUSTOMER_ID, customerId);
        return params;
    }

    @Override
    public void onLoginStateChanged(boolean loggedIn) {
        super.onLoginStateChanged(loggedIn);
        // The list is reloaded after a login change, since whether it is the user's own list may
        // have changed.
        onRefresh();
    }

    @Override
    public String getPageTitle() {
        return "粉丝";
    }

    @Override
    protected void setupListView() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            customerId = args.getString(CUSTOMER_ID, "");
        }
    }

    @Override
    public void finish() {
        // The broadcast is sent before super.finish, while the activity is still a valid context.
        IntentNavigator.sendMyInfoBroadcast(this);
        super.finish();
    }
}
