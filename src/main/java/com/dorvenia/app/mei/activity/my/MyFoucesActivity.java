/*
 * Lists the users followed by the customer whose id arrives in the "id" extra. It pages the focus
 * endpoint using pageIndex. The adapter is told whether the list belongs to the logged-in user. A
 * login change reloads the list, and finishing sends the my-info broadcast.
 */
package com.dorvenia.app.mei.activity.my;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.adapter.my.SnsAttentionAdapter;
import com.dorvenia.app.mei.config.ApiUrls;
import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.util.IntentNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFoucesActivity extends BasePullEngineActivity {
    protected List<SnsAttentionBean> attentionList = new ArrayList<SnsAttentionBean>();

    /**
     * ID and ID_KEY hold the same "id" key; setupListView reads the extra through ID.
     */
    public static final String ID = "id";

    public static final String ID_KEY = "id";
    public static final String NAME_KEY = "name";
    /**
     * Defaults to "" when no extras are given, and that value is then sent as the "customerId"
     * parameter.
     */
    private String customerId = "";

    // Whether the shown list belongs to the logged-in user
    private boolean isSelf() {
        if (loggedIn) {
            UserLoginBean user = UserSession.getInstance().getLoginBean();
            // The logged-in user's id is account followed by accountType; "abc" and "1" gives
            // "abc1". Any other customerId, or being logged out, gives false.
            if (customerId.equals(user.account + user.accountType))
                return true;
        }
        return false;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // isSelf depends on customerId, which is set only in setupListView, so that must run
        // before the adapter is created.
        return new SnsAttentionAdapter(this, attentionList, isSelf());
    }

    @Override
    protected PullCallback createCallback() {
        return new MyFocusCallback(this, this, this);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.MY_FOCUS_LIST;
    }

    @Override
    protected List getDataList() {
        return attentionList;
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> params = RequestParams.create();
        // The request sends the page number from pageIndex as text, and the customer id under the
        // literal "customerId" key rather than the "id" key used for the extra.
        params.put("index", pageIndex + "");
        params.put("customerId", customerId);
        return params;
    }

    @Override
    public void onLoginRequired() {
        super.onLoginRequired();
    }

    @Override
    public void onLoginStateChanged(boolean loggedIn) {
        super.onLoginStateChanged(loggedIn);
        // A login change can change whether this is the user's own list, so the list is reloaded.
        onRefresh();
    }

    @Override
    public String getPageTitle() {
        return "关注";
    }

    @Override
    protected void setupListView() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            customerId = args.getString(ID, "");
        }
    }

    @Override
    public void finish() {
        // The my-info broadcast goes out before super.finish, while the activity can still send
        // it.
        IntentNavigator.sendMyInfoBroadcast(this);
        super.finish();
    }
}
