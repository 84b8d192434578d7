/*
 * Loads pages of shops from the shop-list endpoint into a pull-to-refresh list shown through one
 * adapter. Filter state (city, area, order, position, scope, name, page index) lives in fields
 * that requestShops turns into request parameters. The popups, the search screen and the city
 * picker change that state and call back into the reload paths. Two flags gate requests:
 * refreshPending holds off new requests until ShopRequestCallback.onRequestFinish clears it, and
 * requestBlocked is cleared on every reload from page 0. initViews must run in onCreateView before
 * any request, because the callbacks and the filter reset write to the views.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.book.BookChooseAreaActivity;
import com.dorvenia.app.mei.activity.book.ShopSearchActivity;
import com.dorvenia.app.mei.adapter.book.ShopListAdapter;
import com.dorvenia.app.mei.entity.ShopInfo;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.view.LocationPopup;
import com.dorvenia.app.mei.view.ScoreSortPopup;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Home tab fragment that lists shops with city/location/score filtering
 * and search, handling search results, location selection, and score
 * sorting.
 */
public class BookingFragment extends BaseFragment {
    private TextView cityText;
    private Button searchButton;
    public View dividerLine;
    private ImageView searchDeleteIcon;
    private TextView searchHint;
    private LinearLayout searchLayout;

    StatusViewHelper stateView;
    List<ShopInfo> shops = new ArrayList<ShopInfo>();
    ShopListAdapter shopAdapter;
    /**
     * Page index is sent as the "index" parameter and kept as a string; every reload from the
     * start resets it to "0".
     */
    String pageIndex = "0";
    /**
     * Default city, sent with every request until the city picker returns another one.
     */
    private String city = "上海";
    /**
     * The city the location popup was last built for; when it differs from city, the next location
     * click builds a new popup.
     */
    private String lastCity = "";
    String area = "";
    /**
     * Starts as "0" and is sent. resetFilters sets it to empty, after which requestShops leaves
     * the orderBy parameter out.
     */
    String orderBy = "0";
    /**
     * posX and posY are sent as pos_x/pos_y only when both are non-empty.
     */
    private String posX = "";
    private String posY = "";
    String businessScope = "";
    private String shopName = "";
    private ListView shopListView;
    boolean needReload = false;
    /**
     * Set right after a reload's request is sent. requestShops returns early while it is true, and
     * onRequestFinish clears it and ends the refresh animation.
     */
    private boolean refreshPending = false;

    /**
     * When true, requestShops sends nothing; every reload path in this class sets it to false
     * first.
     */
    boolean requestBlocked = false;
    private View rootView;
    PullToRefreshListView refreshListView;
    /**
     * Current search keyword; null or empty shows the search hint instead of the keyword button.
     */
    String keyword;
    private LinearLayout searchContentLayout;
    private LinearLayout titleLayout;
    private LinearLayout cityLayout;
    private LinearLayout filterLayout;
    private LinearLayout locationLayout;
    TextView locationText;
    private LocationPopup locationPopup;
    private LinearLayout scoreLayout;
    TextView scoreText;
    private ScoreSortPopup scorePopup;
    /**
     * Forces the next score click to build a new ScoreSortPopup; resetFilters sets it so the popup
     * matches the reset sort label.
     */
    private boolean scoreNeedsRebuild = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Toggles between the hint and the keyword button. TextUtils.isEmpty treats null like empty,
     * so a new fragment, whose keyword is null, shows the hint.
     */
    private void updateSearchBar() {
        if (TextUtils.isEmpty(keyword)) {
            searchContentLayout.setVisibility(View.GONE);
            searchHint.setVisibility(View.VISIBLE);
        } else {
            searchContentLayout.setVisibility(View.VISIBLE);
            searchHint.setVisibility(View.GONE);
            searchButton.setText(keyword);
        }
    }

    /**
     * Clears every filter and the page index and restores the location and score labels, but keeps
     * the city, so callers set the city first. initViews must already have run because this writes
     * to both labels.
     */
    private void resetFilters() {
        pageIndex = "0";
        area = "";
        orderBy = "";
        posX = "";
        posY = "";
        businessScope = "";
        shopName = "";
        locationText.setText("附近");
        scoreNeedsRebuild = true;
        scoreText.setText("离我最近");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the shop search screen: result 100 carries its shops and keyword,
        // which replace the list directly without a network request.
        if (requestCode == 1 && resultCode == 100) {
            LogUtil.info("wplog", "requestCode:" + requestCode + " + resultCode:" + resultCode);
            LogUtil.info("wplog", "intent:" + data);

            // The result must carry searchShopDatas as a serializable List of ShopInfo, since
            // addAll throws NullPointerException on null.
            List<ShopInfo> searchedData = (List<ShopInfo>) data.getSerializableExtra("searchShopDatas");
            shops.clear();
            shops.addAll(searchedData);
            shopAdapter.notifyDataSetChanged();

            keyword = data.getStringExtra("keyword");
            updateSearchBar();
        } else if (requestCode == 101 && resultCode == 101) {
            city = data.getStringExtra("city");
            cityText.setText(city);
            clearShops();

            needReload = true;
            requestBlocked = false;
            resetFilters();
            // requestShops runs before refreshPending is set, so this request gets through; the
            // flag then holds off further requests until onRequestFinish clears it.
            requestShops();
            refreshPending = true;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            // Clearing the search reloads from page 0 with the current filters, which are not
            // reset here.
            case R.id.iv_search_delete:
                keyword = "";
                updateSearchBar();
                needReload = true;
                requestBlocked = false;
                pageIndex = "0";
                requestShops();
                refreshPending = true;
                break;
            case R.id.ll_search:
                Intent intent = new Intent(getActivity(), ShopSearchActivity.class);
                startActivityForResult(intent, 1);
                // Called after startActivityForResult so that the fade animation applies to the
                // opening search screen.
                getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.ll_city:
                // The city picker must reply with result code 101 and a "city" extra to be handled
                // in onActivityResult.
                startActivityForResult(new Intent(getActivity(), BookChooseAreaActivity.class), 101);
                break;
            case R.id.ll_location:
                // The popup is reused unless the city changed since it was built. For example,
                // after picking another city, lastCity still holds the old one, so a popup for the
                // new city is built.
                if (locationPopup == null || !lastCity.equals(city)) {
                    locationPopup = new LocationPopup(this, city);
                    locationPopup.setOnLocationChosenListener(new BookingAreaSelectListener(this));
                    lastCity = city;
                }
                locationPopup.show();
                break;
            case R.id.ll_score:
                // The score popup is built on first use and again after each resetFilters;
                // otherwise the same instance is shown again.
                if (scorePopup == null || scoreNeedsRebuild) {
                    scorePopup = new ScoreSortPopup(this);
                    scorePopup.setListener(new BookingScoreSelectListener(this));
                    scoreNeedsRebuild = false;
                }
                scorePopup.show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // layout root.
        rootView = inflater.inflate(R.layout.fragment_home, null);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested once the view exists; by then initViews has bound every view
        // the callbacks touch.
        requestShops();
    }

    /**
     * Adds nothing to outState and skips super, so neither the filters nor the list are saved
     * across recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews() {
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title);

        cityLayout = (LinearLayout) rootView.findViewById(R.id.ll_city);
        cityText = (TextView) rootView.findViewById(R.id.tv_city);

        searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search);
        searchHint = (TextView) rootView.findViewById(R.id.tv_search);
        searchContentLayout = (LinearLayout) rootView.findViewById(R.id.ll_search_content);
        searchButton = (Button) rootView.findViewById(R.id.btn_search_content);
        searchDeleteIcon = (ImageView) rootView.findViewById(R.id.iv_search_delete);
        // Called as soon as the search views are bound, so the bar matches keyword from the start.
        updateSearchBar();

        filterLayout = (LinearLayout) rootView.findViewById(R.id.ll_filter);
        locationLayout = (LinearLayout) rootView.findViewById(R.id.ll_location);
        scoreLayout = (LinearLayout) rootView.findViewById(R.id.ll_score);
        locationText = (TextView) rootView.findViewById(R.id.tv_location_name);
        scoreText = (TextView) rootView.findViewById(R.id.tv_score_name);
        dividerLine = rootView.findViewById(R.id.viewline);

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.ptl);
        stateView = new StatusViewHelper(rootView);

        shopListView = (ListView) refreshListView.getRefreshableView();
        shopListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        searchDeleteIcon.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);

        // The adapter wraps the shops list itself, so any code that changes shops must call
        // notifyDataSetChanged, as clearShops and onActivityResult do.
        shopAdapter = new ShopListAdapter(getActivity(), shops);
        shopListView.setAdapter(shopAdapter);
        shopListView.setOnItemClickListener(new BookingItemClickListener(this));

        // Pulling down and reaching the last item are handed to separate listener classes that
        // call back into this fragment.
        refreshListView.setOnRefreshListener(new BookingRefreshListener(this));
        refreshListView.setOnLastItemVisibleListener(new BookingLoadMoreListener(this));
    }

    final void clearShops() {
        shops.clear();
        shopAdapter.notifyDataSetChanged();
    }

    /**
     * With no keyword, it reloads from page 0 right away. With a keyword, it posts
     * BookingUpdateRunnable to run 500 ms later instead of requesting now.
     */
    final void reloadShops() {
        if (TextUtils.isEmpty(keyword)) {
            needReload = true;
            requestBlocked = false;
            pageIndex = "0";
            requestShops();
            refreshPending = true;
        } else {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new BookingUpdateRunnable(this), 500L);
        }
    }

    /**
     * index and city are always sent; the other filters are sent only when non-empty, and the
     * position only when both coordinates are set. Example: with area empty, orderBy "0" and no
     * position, only index, city and orderBy are sent.
     */
    final void requestShops() {
        if (refreshPending || requestBlocked) {
            return;
        }
        Map<String, String> params = RequestParams.create();
        params.put("index", pageIndex);
        params.put("city", city);
        if (!TextUtils.isEmpty(area)) {
            params.put("area", area);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            params.put("orderBy", orderBy);
        }
        if (!TextUtils.isEmpty(posX) && !TextUtils.isEmpty(posY)) {
            params.put("pos_x", posX);
            params.put("pos_y", posY);
        }
        if (!TextUtils.isEmpty(businessScope)) {
            params.put("businessScope", businessScope);
        }
        if (!TextUtils.isEmpty(shopName)) {
            params.put("name", shopName);
        }
        new HttpRequest.RequestBuilder().url(ApiUrls.SHOP_LIST).params(params)
                .send(new BookingShopCallback(this));
    }

    /**
     * Base for this fragment's request callbacks: it shows the loading view for an empty list,
     * shows a no-network failure with a retry listener, and on finish stops loading and ends any
     * pending refresh.
     */
    public abstract class ShopRequestCallback<T> extends BaseHttpCallback<T> {
        /**
         * Keeps the enclosing fragment in a field so code that holds only the callback can reach
         * it.
         */
        final BookingFragment fragment = BookingFragment.this;

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            stateView.showFail("当前无网络，请检查网络后重试！",
                    new BookingRefreshClickListener(this));
        }

        @Override
        public void onRequestStart(Request request) {
            super.onRequestStart(request);
            // Only an empty list gets the full loading view, so paging and refreshing keep the
            // current shops on screen.
            if (shops.size() == 0) {
                stateView.showLoadingDefault();
            }
        }

        @Override
        public void onRequestFinish() {
            super.onRequestFinish();
            stateView.stopLoading();
            // The refresh indicator is ended only when a reload set refreshPending, and the flag
            // is cleared so the next request can go out.
            if (refreshPending) {
                refreshPending = false;
                refreshListView.onRefreshComplete();
            }
        }
    }

}
