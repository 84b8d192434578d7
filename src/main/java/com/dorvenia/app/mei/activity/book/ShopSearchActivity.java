/*
 * Shop search screen. It shows past searches kept in the "shop_search" table, sends a keyword to
 * the shop endpoint, and returns the matching ShopInfo list and keyword to the calling screen.
 * loadData wires the back and search buttons, reads the history to decide whether its section is
 * visible, sets the list and keyboard listeners, then builds the history adapter. Requests run
 * through the inner ShopSearchCallback, which reuses one wait dialog from the start to the finish
 * of each request. Leaving the screen plays a fade transition.
 */
package com.dorvenia.app.mei.activity.book;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.adapter.book.ShopHistoryAdapter;
import com.dorvenia.app.mei.database.SearchHistoryHelper;
import com.dorvenia.app.mei.entity.ShopInfo;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.view.CustomListView;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopSearchActivity extends BaseActivity {

    @ViewInject(R.id.et_key_word)       EditText keywordInput;
    @ViewInject(R.id.tv_clear_his)
    private TextView clearHistoryButton;
    @ViewInject(R.id.iv_back)
    private ImageView backButton;
    @ViewInject(R.id.tv_go_search)
    private TextView searchButton;

    @ViewInject(R.id.ll_his_search)         LinearLayout historyLayout;
    @ViewInject(R.id.view_no_content_line)  View noContentLine;
    @ViewInject(R.id.tv_no_content)         TextView noContentView;
    @ViewInject(R.id.lv_his_search)
    private CustomListView historyListView;

    /**
     * Replaced by the stored records in initHistory and again in initAdapter.
     */
    List<Map<String, Object>> historyItems = new ArrayList<>();
    private ShopHistoryAdapter historyAdapter;
    /**
     * Set in initHistory. loadHistory, saveHistory and clearHistory all read it, so none may run
     * before initHistory.
     */
    private SearchHistoryHelper historyStore;

    /**
     * Built when the activity is constructed, so both listeners exist before bindInput attaches
     * them.
     */
    private TextWatcher textWatcher = new SearchTextWatcher(this);

    private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected void loadData() {
        bindClicks();
        // initHistory must run before initAdapter, because it assigns the history store that
        // loadHistory reads.
        initHistory();
        bindListView();
        bindInput();
        initAdapter();
    }

    private void bindClicks() {
        backButton.setOnClickListener(new SearchBackClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
    }

    private List<Map<String, Object>> loadHistory() {
        return historyStore.queryRecords("shop_search");
    }

    private void initHistory() {
        historyStore = SearchHistoryHelper.getInstance(this);
        historyItems = loadHistory();
        // A null or empty result hides the whole history section. For example, with zero saved
        // keywords only the search box is shown.
        if (historyItems != null && historyItems.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void bindListView() {
        historyListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        historyListView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
    }

    private void bindInput() {
        keywordInput.setOnEditorActionListener(editorActionListener);
        keywordInput.addTextChangedListener(textWatcher);
    }

    private void initAdapter() {
        // History is queried again here. When nothing is stored, the adapter gets null instead of
        // an empty list.
        historyItems = loadHistory();
        if (historyItems != null && historyItems.size() > 0) {
            historyAdapter = new ShopHistoryAdapter(this, historyItems);
        } else {
            historyAdapter = new ShopHistoryAdapter(this, null);
        }
        historyListView.setAdapter(historyAdapter);
    }

    @OnClick(R.id.tv_clear_his)
    private void onClearHistoryClick(View view) {
        clearHistory();
    }

    @OnClick(R.id.tv_go_search)
    private void goSearch(View view) {
        // Surrounding spaces are trimmed, so "  cut " searches for "cut" and input made only of
        // spaces sends nothing.
        search(keywordInput.getText().toString().trim());
    }

    private void clearHistory() {
        // Clears the stored table first, then the in-memory list and adapter, so the table and the
        // screen show the same empty history.
        historyStore.clearTable("shop_search");
        historyItems.clear();
        historyAdapter.setItems(historyItems);
        // Hides the history section and both no-content views, so nothing about earlier searches
        // remains on screen.
        historyLayout.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
        noContentLine.setVisibility(View.GONE);
    }

    final void search(String keyword) {
        // Empty or null keywords are ignored without any message.
        if (!TextUtils.isEmpty(keyword)) {
            Map<String, String> params = RequestParams.create();
            params.put("name", keyword);
            // The keyword goes as the "name" parameter to BASE_URL plus "/shop/".
            // SearchResultCallback is also given the keyword.
            String searchUrl = ApiUrls.BASE_URL + "/shop/";
            HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
            builder.url(searchUrl).params(params).execute(new SearchResultCallback(this, keyword));
        }
    }

    final void saveHistory(String keyword) {
        // A keyword is stored once: if it already exists in shop_search, it is not inserted again.
        if (!historyStore.hasRecord("shop_search", keyword)) {
            historyStore.insertRecord("shop_search", keyword);
        }
    }

    /**
     * Sends results back to the caller. The list travels as a Serializable extra under
     * "searchShopDatas", so its runtime type must be serializable or the cast throws. 100 is the
     * result code the caller checks.
     */
    void returnResult(List<ShopInfo> resultList, String keyword) {
        Intent intent = new Intent();
        intent.putExtra("searchShopDatas", (Serializable) resultList);
        intent.putExtra("keyword", keyword);
        setResult(100, intent);
        finish();
    }

    @Override
    public void finish() {
        // Every finish, including the one in returnResult, replaces the default exit animation
        // with the alpha fade. overridePendingTransition has to follow finish for that.
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard before the screen pauses (the window's token: no view may have focus).
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.onPause();
    }

    /**
     * Base for this screen's HTTP callbacks. It shows a wait dialog while a request runs and
     * toasts when there is no network.
     */
    public abstract class ShopSearchCallback<T> extends BaseHttpCallback<T> {

        /**
         * Created on the first request and shown again on later ones, so one callback instance
         * never creates a second dialog.
         */
        Dialog loadingDialog = null;

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            showToast("当前无网络，请检查网络连接！");
        }

        @Override
        public void onRequestStart(Request request) {
            super.onRequestStart(request);
            if (loadingDialog == null) {
                loadingDialog = WaitDialogUtil.showWaitDialog(ShopSearchActivity.this, "请稍后...",
                        new SearchDialogListener(this), true, null);
            } else {
                loadingDialog.show();
            }
        }

        @Override
        public void onRequestFinish() {
            super.onRequestFinish();
            // Relies on onRequestStart having run first; otherwise loadingDialog would still be
            // null here.
            loadingDialog.dismiss();
        }
    }
}
