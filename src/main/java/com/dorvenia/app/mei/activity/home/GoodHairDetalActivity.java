/*
 * Shows the images of one hair style category in a pull-to-refresh grid. initViews reads the
 * category id and name from the intent extras and closes the screen if there are none. It then
 * binds the adapter to hairImages and requests the list with the session id. ListLoadCallback
 * shows a full loading state only while nothing has loaded yet, and restores the grid when a
 * request finishes. submitHairImage sends a collect request for one position, and openImageViewer
 * hands the whole list to the viewer. Returning from the viewer with result code 1 and isRefresh
 * set reloads the list.
 */
package com.dorvenia.app.mei.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseViewActivity;
import com.dorvenia.app.mei.activity.my.hair.ImageShowAndDoActivity;
import com.dorvenia.app.mei.adapter.home.GoodHairAdapter;
import com.dorvenia.app.mei.entity.GoodHairBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshGridView;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 好发型瀑布流主页
 */
public class GoodHairDetalActivity extends BaseViewActivity {
    /**
     * Intent extra keys that callers use for the category id and its display name; initContent
     * reads both.
     */
    public static final String extraId = "id";
    public static final String extraName = "name";

    private String hairStyleId;// 发型分类id
    private String hairStyleName;

    private FrameLayout rootView;
    private View emptyView;
    private PullToRefreshGridView pullRefreshGrid;
    private GridView gridView;
    GoodHairAdapter adapter;

    /**
     * Passed to the adapter when it is built and sent whole to the image viewer. Its size decides
     * whether ListLoadCallback shows the full loading state.
     */
    List<GoodHairBean> hairImages = new ArrayList<GoodHairBean>();
    StatusViewHelper loadingHelper;

    /**
     * Full image addresses built by collectImageUrls; this class only appends to the list and
     * never clears it.
     */
    private List<String> imageUrls = new ArrayList<String>();

    private void initContent(final Bundle params) {
        rootView = (FrameLayout) findViewById(R.id.root_view);
        emptyView = findViewById(R.id.view_bank_bg);
        loadingHelper = new StatusViewHelper(rootView);// 弹框loading初始化

        pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.pgv);
        gridView = pullRefreshGrid.getRefreshableView();
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new GoodHairAdapter(this, hairImages);
        gridView.setAdapter(adapter);

        hairStyleId = params.getString(extraId);
        hairStyleName = params.getString(extraName);
        // Concatenating with an empty string turns a missing name into the text "null" instead of
        // failing.
        titleView.setText(hairStyleName + "");
        //需要分类名字
        pullRefreshGrid.setOnItemClickListener(new GoodHairItemClickListener(this));
        loadHairImages();
        adapter.setOnLikeClickListener(new GoodHairAdapterListener(this));
    }

    void collectImageUrls(List<GoodHairBean> list) {
        for (GoodHairBean imageBean : list) {
            // Each bean's url goes through ApiUrls.buildUrl, and the results keep the list's
            // order.
            imageUrls.add(ApiUrls.buildUrl(imageBean.url));
        }
    }

    private void loadHairImages() {
        // The session id travels in the sessionid header, while the parameters carry only the
        // category id.
        String sessionId = LoginPrefs.getInstance(this).getSessionId();
        Map<String, String> params = RequestParams.create();
        params.put("hairStyleId", hairStyleId);
        new HttpRequest.Builder().url(ApiUrls.HAIR_IMAGE_LIST)
                .params(params)
                .header("sessionid", sessionId)
                .execute(new GoodHairListCallback(this));
    }

    /**
     * position must index hairImages. Both the bean and its position go to CollectResultCallback.
     */
    final void submitHairImage(int position) {
        GoodHairBean pic = hairImages.get(position);
        String hairImageId = pic.id;
        String name = pic.imageName;
        String sessionId = LoginPrefs.getInstance(this).getSessionId();
        Map<String, String> params = RequestParams.create();

        params.put("hairImageId", hairImageId);
        params.put("hairImage", name);

        new HttpRequest.Builder().url(ApiUrls.HAIR_IMAGE_COLLECT)
                .params(params)
                .header("sessionid", sessionId)
                .execute(new CollectResultCallback(this, pic, position));
    }

    /**
     * The viewer receives the starting position, type 1 and the whole list, an ArrayList cast to
     * Serializable. Request code 1 ties its result back to onActivityResult.
     */
    final void openImageViewer(final int position) {
        Intent intent = new Intent(this, ImageShowAndDoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("type", 1);
        intent.putExtra("datas", (Serializable) hairImages);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.image_show_in, 0);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_good_hair_detail;
    }

    @Override
    public String getPageTitle() {
        return hairStyleName;
    }

    @Override
    public void initViews() {
        Bundle params = getIntent().getExtras();
        // Without extras there is no category to load, so the screen closes instead of building
        // its content.
        if (params == null) {
            finish();
        } else {
            initContent(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 counts. data is read without a null check, so
        // such a result must carry an Intent.
        if (requestCode == 1 && resultCode == 1) {
            boolean refresh = data.getBooleanExtra("isRefresh", false);
            if (refresh) {
                loadHairImages();
            }
        }
    }

    /**
     * Base for list requests that ties the loading UI to the request lifecycle. On start, only an
     * empty list gets the loading indicator, with the grid hidden and the placeholder shown, so a
     * reload keeps existing images visible. onFinish stops loading and shows the grid again.
     */
    public abstract class ListLoadCallback<T> extends BaseHttpCallback<T> {
        @Override
        public void onStart(Request request) {
            super.onStart(request);
            if (hairImages.size() == 0) {
                loadingHelper.showLoadingDefault();
                pullRefreshGrid.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            loadingHelper.stopLoading();
            pullRefreshGrid.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
