/*
 * Loads the city list from the server into a list view and shows the loading view until the
 * request ends. Its requests share one callback base that shows a wait dialog, shows the fail view
 * with a retry when offline, and on finish dismisses the dialog and stops the loading view. The
 * cities list is shared with the adapter, so filling it and refreshing the adapter updates the
 * screen.
 */
package com.dorvenia.app.mei.activity.book;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.adapter.book.ChooseAreaAdapter;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker opened by BookingFragment (request 101): lists the server's cities; a tap returns
 * result 101 with "city", back closes without a result.
 */
public class BookChooseAreaActivity extends BaseActivity {

    ChooseAreaAdapter cityAdapter;
    StatusViewHelper statusHelper;
    View emptyView;
    /**
     * Given to the adapter as is; the city callback and click listener work on this same list.
     */
    List<String> cities = new ArrayList<String>();
    Gson gson = new Gson();

    /** Requests of this screen: a wait dialog while running, the fail view when offline. */
    public abstract class BookChooseAreaCallback<T> extends BaseHttpCallback<T> {
        BookChooseAreaActivity activity = BookChooseAreaActivity.this;
        Dialog loadingDialog;

        @Override
        public void onStart(Request request) {
            super.onStart(request);
            // The dialog can be cancelled; the cancel handling sits in
            // BookChooseAreaDialogListener.
            loadingDialog = WaitDialogUtil.showWaitDialog(activity, "请稍后...",
                    new BookChooseAreaDialogListener(this), true, null);
        }

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            // The retry goes through BookChooseAreaRetryListener, given this callback.
            statusHelper.showFailDefault(new BookChooseAreaRetryListener(this));
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Runs on every request end, success or not, so the loading view never stays on.
            statusHelper.stopLoading();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_choose_area;
    }

    @Override
    protected void loadData() {
        findViewById(R.id.iv_back).setOnClickListener(new BookChooseAreaBackListener(this));
        emptyView = findViewById(R.id.tv_no_content);
        statusHelper = new StatusViewHelper(this);
        cityAdapter = new ChooseAreaAdapter(this, cities);
        ListView list = (ListView) findViewById(R.id.lv);
        list.setAdapter(cityAdapter);
        list.setOnItemClickListener(new BookChooseAreaCityClickListener(this));
        // The loading view must be up before the request, since onFinish stops it.
        statusHelper.showLoadingDefault();
        loadCities();
    }

    /**
     * No session header is sent: the city list does not need a login.
     */
    void loadCities() {
        new HttpRequest.RequestBuilder().url(ApiUrls.CITY_LIST).params(RequestParams.create())
                .execute(new CityListCallback(this));
    }
}
