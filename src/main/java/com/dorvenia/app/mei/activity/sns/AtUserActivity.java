/*
 * Lets the user pick one user from the attention list and returns that user to the caller. The
 * pull engine base fetches pages from the attention list URL into users, which the adapter
 * displays; a tap puts that user's id and name into the result with code 1 and finishes. Loading
 * starts only when logged in; otherwise login is requested, the list refreshes once login
 * succeeds, and the screen closes when the base reports login is required.
 */
package com.dorvenia.app.mei.activity.sns;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.dorvenia.app.mei.activity.BasePullEngineActivity;
import com.dorvenia.app.mei.adapter.sns.AttentionAdapter;
import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择@的好友的页面
 */
public class AtUserActivity extends BasePullEngineActivity implements AdapterView.OnItemClickListener {
    // 返回的信息的key
    public static final String ID_KEY = "id";
    public static final String ID_KEY_ALT = "id";
    public static final String NAME_KEY = "name";

    protected List<SnsAttentionBean> users = new ArrayList<SnsAttentionBean>();

    @Override
    protected BaseAdapter createAdapter() {
        return new AttentionAdapter(this, users);
    }

    @Override
    protected PullCallback createCallback() {
        return new AtUserDataCallback(this, this, this);
    }

    @Override
    protected String getUrl() {
        return ApiUrls.ATTENTION_LIST;
    }

    @Override
    protected List getDataList() {
        return users;
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> parmas = RequestParams.create();
        // pageIndex comes from the base class and is sent as a string, e.g. page 2 gives index=2.
        parmas.put("index", pageIndex + "");
        return parmas;
    }

    @Override
    public void onLoginRequired() {
        super.onLoginRequired();
        // Closes the picker without a result when login is required.
        finish();
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        super.onLoginStateChanged(isLogin);
        if (isLogin) {
            onRefresh();
        }
    }

    @Override
    public String getPageTitle() {
        return "@好友";
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onFirstLoad() {
        if (!loggedIn) {
            UserSession.getInstance().requireLogin(this);
        } else {
            loadState.startLoading();
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition resolves the position through the list itself, which stays correct if
        // the list has header rows.
        SnsAttentionBean bean = (SnsAttentionBean) listView.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra(ID_KEY, bean.id);
        intent.putExtra(NAME_KEY, bean.name);
        // Callers receive result code 1 together with the id and name extras.
        setResult(1, intent);
        finish();
    }
}
