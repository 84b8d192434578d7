/*
 * Shows the discovery feed: a pull-to-refresh list of posts under a header that holds a banner
 * carousel and a column of hot-topic rows. During view setup it paints the header from
 * TopticCache, then loadData sends a topic request and a post-list request. The callbacks, such as
 * ContentDataCallback, write their results back into the package-visible fields. The flags
 * reloading, requestingToptic and requestingSns stop overlapping requests, and finishedRequests
 * counts completions until onLoadFinished ends the reload. Paging sends the current post count as
 * the index, and the lifecycle calls pause and resume the banner scroll.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.bannersamples.banner.TopticBanner;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.fragment.base.BaseFragment;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.activity.sns.TopticMoreActivity;
import com.dorvenia.app.mei.adapter.sns.SnsAdapter;
import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.entity.TopticBannerBean;
import com.dorvenia.app.mei.entity.TopticMsgBean;
import com.dorvenia.app.mei.follow.SnsCache;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.storage.TopticCache;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发现
 */
public class SnsContentFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    @ViewInject(R.id.ptl_sns)
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    @ViewInject(R.id.root_view)
    private View rootView;
    private LinearLayout topticLayout;
    private RelativeLayout topticMoreLayout;
    /**
     * This one list object is handed to the adapter and registered with SnsCache under "homeSns".
     */
    private List<SnsBean> snsList = new ArrayList<SnsBean>();
    SnsAdapter adapter;

    /**
     * Offset sent as the "index" parameter: 0 for a full reload, otherwise the number of posts
     * already loaded.
     */
    private int page = 0;

    //头部的布局
    View headerView;

    TopticBanner bannerView;
    LinearLayout hotTopicContainer;
    List<TopticMsgBean> topicMsgs;
    List<TopticBannerBean> banners;
    /**
     * Set by loadData and cleared only in onLoadFinished. While it is true, further loadData calls
     * return at once.
     */
    boolean reloading = false;
    /**
     * Completed requests in the current reload. onLoadFinished acts once this reaches 2 and then
     * resets it to 0.
     */
    int finishedRequests = 0;

    StatusViewHelper loadingView;
    boolean requestingToptic = false;
    /**
     * True when this reload put up the full-screen loading view because nothing was loaded or
     * cached yet.
     */
    boolean showingLoading = false;
    boolean requestingSns = false;

    /**
     * Reset to false by each full reload. While it is true, onListEnd sends no page request.
     */
    boolean noMore = false;

    final List<SnsBean> getSnsList() {
        return snsList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sns_content;
    }

    /**
     * Only resumes the banner. Data is loaded in initViews and on visibility changes.
     */
    @Override
    public void onLoadData() {
        resumeBanner();
    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        // Views are built before listeners bind and before the cache fills the header, because the
        // cache path uses bannerView and hotTopicContainer.
        initView(inflater);
        bindListeners();

        loadCache();
        loadData();
    }

    private void initView(LayoutInflater Inflater) { //初始化控件
        loadingView = new StatusViewHelper(rootView);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        initHeader();

        // getSnsList returns the snsList field itself, so the adapter and SnsCache share one list.
        adapter = new SnsAdapter(getActivity(), getSnsList());
        listView.setAdapter(adapter);
        SnsCache.getInstance().register("homeSns", snsList, adapter);
    }

    private void initHeader() {
        headerView = View.inflate(getActivity(), R.layout.view_sns_head, null);
        bannerView = (TopticBanner) headerView.findViewById(R.id.sib_banner);
        bannerView.setOnItemClickL(new BannerItemClickListener(this));
        topticLayout = (LinearLayout) headerView.findViewById(R.id.ll_toptic);
        topticMoreLayout = (RelativeLayout) headerView.findViewById(R.id.rl_toptic_more);
        hotTopicContainer = (LinearLayout) headerView.findViewById(R.id.ll_hot_toptic);
        // Added as a non-selectable header row. This shifts list positions by one, which
        // onItemClick absorbs through getItemAtPosition.
        listView.addHeaderView(headerView, null, false);
    }

    final void refreshBanner() {
        if (banners != null) {
            // Scrolling is paused around setSource so the carousel restarts on the new banners.
            bannerView.pauseScroll();
            bannerView.setSource(banners);
            bannerView.startScroll();
        }
    }

    final void refreshHotTopics() {
        if (topicMsgs != null) {
            // Rows are rebuilt from scratch on each call, so repeated calls don't stack old rows.
            hotTopicContainer.removeAllViews();
            for (int i = 0; i < topicMsgs.size(); i++) {
                final TopticMsgBean bean = topicMsgs.get(i);
                View positionItemView = View.inflate(getActivity(), R.layout.view_toptic_hot_item, null);
                RelativeLayout hotItemLayout = (RelativeLayout) positionItemView.findViewById(R.id.rl_toptic_hot);
                ImageView hotIcon = (ImageView) positionItemView.findViewById(R.id.iv_hot_icon);
                ImageView topicIcon = (ImageView) positionItemView.findViewById(R.id.iv_topic_icon);
                TextView topicNameText = (TextView) positionItemView.findViewById(R.id.tv_topic_name);
                TextView topicDescText = (TextView) positionItemView.findViewById(R.id.tv_topic_desc);
                View lineView = positionItemView.findViewById(R.id.view_line);

                final String headImage = bean.headImage;
                if (!TextUtils.isEmpty(headImage)) {
                    ImageLoader.getInstance().displayImage(ApiUrls.buildUrl(headImage), topicIcon, ImageOptions.getDefaultOptions(), null);
                }
                // Only the exact string "1" shows the hot badge. Any other value, including null,
                // uses INVISIBLE, which hides the badge but keeps its space in the row.
                if ("1".equals(bean.isHot)) {
                    hotIcon.setVisibility(View.VISIBLE);
                } else {
                    hotIcon.setVisibility(View.INVISIBLE);
                }

                // Concatenating with "" turns a null title into the text "null" instead of
                // throwing.
                topicNameText.setText(bean.title + "");

                topicDescText.setText("已有" + bean.partInNum + "人参与");

                hotItemLayout.setOnClickListener(new TopticItemClickListener(this, bean));

                // The divider is hidden on the last row only; with three topics, the row at index
                // 2 has no line.
                if (i == topicMsgs.size() - 1) {
                    lineView.setVisibility(View.INVISIBLE);
                }
                hotTopicContainer.addView(positionItemView);
            }
        }
    }

    private void bindListeners() {
        topticMoreLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        pullToRefreshListView.setOnRefreshListener(new ContentRefreshListener(this));
        pullToRefreshListView.setOnLastItemVisibleListener(new ContentLoadMoreListener(this));
    }

    /**
     * 列表在底部时触发
     */
    final void onListEnd() {
        // page takes the current post count, so 15 loaded posts make the next request send index
        // 15.
        page = getSnsList().size();
        // Asks for more only when at least 10 items are loaded and noMore is false.
        if (!noMore && page > 9) {
            requestSnsList();
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Reloads on every visibility change, shown or hidden. Overlapping calls are dropped by
        // the reloading guard in loadData.
        loadData();
    }

    /**
     * On reload this only pauses the banner carousel; no data is requested here.
     */
    @Override
    public void onReload() {
        pauseBanner();
    }

    /**
     * Full reload from index 0. reloading blocks re-entry until onLoadFinished clears it.
     */
    final void loadData() {
        if (reloading) {
            return;
        }
        reloading = true;
        noMore = false;
        page = 0;
        // The loading view appears only on a first load with no banners, topics or posts. Header
        // data restored by loadCache skips it.
        if (topicMsgs == null && banners == null && snsList.size() == 0) {
            showingLoading = true;
            loadingView.showLoading("加载中...");
        } else {
            showingLoading = false;
        }
        // Both requests go out together. Each has its own in-flight flag, so a request that is
        // already running is not sent twice.
        requestToptic();
        requestSnsList();
    }

    /**
     * 手动刷新下列表
     */
    public void refreshList() {
        pullToRefreshListView.setRefreshing();
    }

    /**
     * 请求完成的时候调用
     */
    final void onLoadFinished() {
        // Does nothing until finishedRequests reaches 2, meaning two completed requests have
        // been counted. ContentDataCallback adds one.
        if (finishedRequests < 2) {
            return;
        }
        // Runs once per reload. It closes the pull-to-refresh state, resets the counter and lets
        // loadData start again.
        pullToRefreshListView.onRefreshComplete();
        finishedRequests = 0;
        reloading = false;
        if (showingLoading) {
            loadingView.stopLoading();
            showingLoading = false;
            // After the spinner stops, the retry view appears only if the reload left everything
            // empty; otherwise all status views are hidden.
            if (topicMsgs == null && banners == null && snsList.size() == 0) {
                loadingView.showFail("点击重新加载", new ContentRetryClickListener(this));
            } else {
                loadingView.hideAll();
            }
        }

    }

    private void requestToptic() {
        if (requestingToptic) {
            return;
        }
        requestingToptic = true;
        Map<String, String> params = RequestParams.create();
        // params is empty here; only the session id is added.
        new HttpRequest.RequestBuilder().url(ApiUrls.TOPTIC_LIST_URL)
                .addParam("sessionid", UserSession.getInstance().getSessionId())
                .params(params).execute(new ContentDataCallback(this, getActivity()));
    }

    /**
     * isShown is also false when a parent such as the header is hidden, and in that case VISIBLE
     * is set again.
     */
    final void updateVisibility() {
        if (banners == null || banners.size() == 0) {
            bannerView.setVisibility(View.GONE);
        } else {
            if (!bannerView.isShown()) {
                bannerView.setVisibility(View.VISIBLE);
            }
        }
        if (topicMsgs == null || topicMsgs.size() == 0) {
            topticLayout.setVisibility(View.GONE);
        } else {
            if (!topticLayout.isShown()) {
                topticLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadCache() {
        // A null cache result leaves the fields untouched, while a non-null list, even an empty
        // one, replaces them.
        List<TopticBannerBean> banners = TopticCache.getBannerTopics(getActivity());
        if (banners != null) {
            this.banners = banners;
            refreshBanner();
        }

        List<TopticMsgBean> hoty = TopticCache.getHotTopics(getActivity());
        if (hoty != null) {
            this.topicMsgs = hoty;
            refreshHotTopics();
        }
    }

    //请求SNS列表
    private void requestSnsList() {
        // Dropped while a post request is in flight, so a list-end event during a reload sends
        // nothing.
        if (requestingSns) {
            return;
        }

        requestingSns = true;

        Map<String, String> params = RequestParams.create();
        // page is sent as text, so a full reload sends "0".
        params.put("index", page + "");
        new HttpRequest.RequestBuilder().url(ApiUrls.SNS_LIST_URL)
                .addParam("sessionid", UserSession.getInstance().getSessionId())
                .params(params).execute(new SnsListCallback(this, getActivity()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_toptic_more:
                launchActivity(TopticMoreActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // getItemAtPosition counts the header row, so pos maps to the right post without an
        // offset.
        IntentNavigator.openSnsDetail(getActivity(), (SnsBean) listView.getItemAtPosition(pos), false);
    }

    /**
     * Overridden with an empty body: super is not called and nothing is written to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops any entry under "homeSns", the same key initView registers with.
        SnsCache.getInstance().unregister("homeSns");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the "homeSns" registration made in initView when the fragment is destroyed.
        SnsCache.getInstance().unregister("homeSns");
    }


    private void resumeBanner() {
        // Guarded because bannerView is set only in initHeader.
        if (bannerView != null) {
            bannerView.goOnScroll();
        }
    }

    private void pauseBanner() {
        if (bannerView != null) {
            bannerView.pauseScroll();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        resumeBanner();
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseBanner();
    }

}
