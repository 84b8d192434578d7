/*
 * Barber picker launched from the hair record screen. It loads the barber list with type 1 and the
 * session header and shows it in a pull-to-refresh list whose selection ChooseBarberAdapter
 * tracks. loadData sets up the views, then the listeners, then starts the request, so the adapter
 * exists before any callback can use it. The done button returns barberId and barberName with
 * result code 1, while back closes with no result. ListLoadingCallback hides the content behind a
 * loading view while the request runs.
 */
package com.dorvenia.app.mei.activity.my.hairrecord;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.config.ApiUrls;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.adapter.my.ChooseBarberAdapter;
import com.dorvenia.app.mei.entity.CollectionsBarberBean;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;

import java.util.Map;

public class ChooseStlyelistActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.btn_back)
    private Button backButton;
    @ViewInject(R.id.root_view)
    private FrameLayout rootView;
    @ViewInject(R.id.tv_title_go)
    private TextView doneView;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.view_bank_bg)
    private View bankBg;
    @ViewInject(R.id.listview)
    private PullToRefreshListView listView;
    @ViewInject(R.id.view_bottom_line)
    private View bottomLine;
    @ViewInject(R.id.ll_content)
    private LinearLayout contentLayout;

    /**
     * Unlike the injected views these are not private, so other classes in this package can reach
     * them.
     */
    StatusViewHelper loadingView;
    ChooseBarberAdapter adapter;

    private void initViews() {
        backButton.setText("返回");
        titleView.setText("选择发型师");
        doneView.setVisibility(View.VISIBLE);
        doneView.setText("完成");
        doneView.setTextColor(getResources().getColor(R.color.rede21e));
        loadingView = new StatusViewHelper(rootView);
        ((ListView) listView.getRefreshableView()).setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter starts with a null list, and its rows come later from the barber request.
        adapter = new ChooseBarberAdapter(this, null);
        listView.setAdapter(adapter);
    }

    private void initListeners() {
        doneView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(new StyleItemClickListener(this));
    }

    private void loadBarbers() {
        String sessionId = LoginPrefs.getInstance(this).getSessionId();
        Map<String, String> params = RequestParams.create();
        params.put("type", "1");
        new HttpRequest.RequestBuilder()
                .url(ApiUrls.BARBER_LIST)
                .params(params)
                .addHeader("sessionid", sessionId)
                .execute(new StyleListCallback(this));
    }

    private void confirmSelection() {
        int selectedPosition = adapter.getSelectedPosition();
        if (selectedPosition < 0) { // nothing chosen: close as back does
            finish();
            return;
        }
        // The selected position indexes the adapter directly, and the extras below are the ones
        // AddHairRecordActivity reads in onActivityResult.
        CollectionsBarberBean bean = adapter.getItem(selectedPosition);
        Intent intent = new Intent();
        intent.putExtra("barberId", bean.barberId);
        intent.putExtra("barberName", bean.name);
        // Result code 1 is the value the caller checks before reading the extras.
        setResult(1, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_stlyelist;
    }

    @Override
    protected void loadData() {
        initViews();
        initListeners();
        loadBarbers();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_title_go:
                confirmSelection();
                break;
        }
    }

    /**
     * Base for this screen's list requests: while a request runs, the loading view and blank
     * background cover the screen and the content is hidden, and on finish the three are swapped
     * back.
     */
    public abstract class ListLoadingCallback<T> extends BaseHttpCallback<T> {
        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            showToast("当前无网络，请检查网络连接！");
        }

        @Override
        public void onStart(Request request) {
            super.onStart(request);
            loadingView.showLoadingDefault();
            bankBg.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

        @Override
        public void onFinish() {
            // Content is restored after the spinner stops, without checking whether any data
            // arrived.
            super.onFinish();
            loadingView.stopLoading();
            bankBg.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }
}
