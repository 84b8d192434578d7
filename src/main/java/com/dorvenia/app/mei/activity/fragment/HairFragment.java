/*
 * Builds the hair tab of the home screen: a pull-to-refresh list of news entries under a header
 * that holds a scrolling banner, a default-barber card and a four-image grid of featured hair
 * styles. onCreate sizes the grid images from the screen width. onCreateView inflates the root and
 * header and wires every view. onViewCreated shows cached banners, then sends the banner,
 * hair-type and news requests, each sent at most once while its flag is set. Responses go to
 * separate callback classes that receive the fragment, and several methods are package-visible so
 * those classes can call them. The barber card is rebuilt from stored login data whenever the
 * fragment loads, changes visibility or returns from the barber screen.
 */
package com.dorvenia.app.mei.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.bannersamples.banner.TopticBanner;
import com.google.gson.Gson;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.home.CaptureActivity;
import com.dorvenia.app.mei.activity.home.GoodHairDetalActivity;
import com.dorvenia.app.mei.activity.home.GoodHairMoreActivity;
import com.dorvenia.app.mei.activity.my.collect.MyCollectionDetailActivity;
import com.dorvenia.app.mei.adapter.home.DiaryNewsAdapter;
import com.dorvenia.app.mei.entity.DaiyNewsBean;
import com.dorvenia.app.mei.entity.DefaultBarber;
import com.dorvenia.app.mei.entity.HairTypeBean;
import com.dorvenia.app.mei.entity.ServiceTimeBean;
import com.dorvenia.app.mei.entity.TopticBannerBean;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.follow.DailyNewsCache;
import com.dorvenia.app.mei.follow.HairTypeManager;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.http.RequestBuilder;
import com.dorvenia.app.mei.storage.HairTypeCache;
import com.dorvenia.app.mei.storage.SharedPrefsManager;
import com.dorvenia.app.mei.storage.TopticCache;
import com.dorvenia.app.mei.util.DateUtil;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImageOptions;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.view.WaitDialogUtil;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页-发型
 */
public class HairFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Inflated in onCreateView; the loading helper and the list are looked up in it, so it must
     * exist before initViews runs.
     */
    View rootView;// 总视图

    private FrameLayout bannerLayout;
    private TextView goodHairMoreView;
    private ListView listView;
    PullToRefreshListView pullToRefreshListView;
    private LinearLayout privateHairdresserLayout;
    private LinearLayout noPrivateHairdresserLayout;
    LinearLayout goodHairLayout;
    private ImageView linkImage;
    private ImageView hairdresserIcon;
    private TextView hairdresserNameView;
    private TextView hairdresserJobView;
    private TextView storeLocationView;
    private TextView massageView;
    private TextView bookingView;
    TopticBanner bannerComponent;
    private ImageView goodHair1Image;
    private ImageView goodHair2Image;
    private ImageView goodHair3Image;
    private ImageView goodHair4Image;
    StatusViewHelper loadingHelper;

    /**
     * Filled by computeImageHeight in onCreate, which runs before onCreateView, so the grid images
     * can be resized as soon as the header is wired.
     */
    private int screenWidth;
    private int itemImageHeight;

    private View headerView;// 头部视图
    String barberHeadImage;
    String barberName;
    String barberPosition;
    Gson gson;
    /**
     * The same list instance is handed to the adapter and to DailyNewsCache, so changes made
     * through any of them act on the rows the adapter shows.
     */
    ArrayList<DaiyNewsBean> newsList = new ArrayList<>();
    DiaryNewsAdapter adapter;
    List<TopticBannerBean> bannerList;
    /**
     * Re-read from SharedPrefsManager by refreshHairdresser and requestBarberDetail; the chat
     * button reads this copy, so it reflects the last refresh.
     */
    private UserLoginBean userLoginBean;// 当前默认理发师信息
    private BarberClickListener barberClickListener = new BarberClickListener();
    private GoodHairClickListener goodHairClickListener = new GoodHairClickListener();
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that built
     * the fragment; openHairDetail uses it for a delayed task.
     */
    private Handler handler = new Handler();
    /**
     * Guards loadAllData; this class sets it and never clears it.
     */
    boolean dataRequested = false;
    private int newsCount = 0;
    boolean listHidden = false;
    /**
     * Each request flag is set before its request is sent and never cleared in this class, so
     * repeat calls of the matching method send nothing.
     */
    boolean hairBannerRequested = false;
    boolean enabled = true;
    /**
     * Set when the full hair list is opened; onStart repaints the grid on return only while this
     * flag and HairTypeManager's dirty flag are both true.
     */
    private boolean needRefreshHairs = false;
    List<String> hairImageUrls = new ArrayList<>();
    List<ServiceTimeBean> serviceTimes = new ArrayList<>();
    boolean hairTypesRequested = false;
    boolean newsRequested = false;

    /**
     * 初始化视图
     */
    private void initViews() {
        // Must run first, because loadInitialData, which runs after this, uses loadingHelper.
        createLoadingView();

        // 列表
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.ptl_hair);
        // The pull-to-refresh widget wraps the real ListView; the header, adapter and click
        // listener go on that inner view.
        listView = (ListView) pullToRefreshListView.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The header is added before setAdapter, which older ListView versions require. It takes a
        // row position, so onItemClick resolves rows with getItemAtPosition rather than indexing
        // newsList.
        listView.addHeaderView(headerView);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // These three look up views in headerView, so onCreateView must inflate it before calling
        // initViews.
        initBannerViews();
        initHairdresserViews();
        initGoodHairViews();

        pullToRefreshListView.setOnRefreshListener(new HairRefreshListener(this));
        pullToRefreshListView.setOnLastItemVisibleListener(new HairLoadMoreListener(this));

        adapter = new DiaryNewsAdapter(getActivity(), newsList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Registers the shared list and adapter with the singleton; onDestroy clears it.
        DailyNewsCache.getInstance().bindAdapter(newsList, adapter);
    }

    /**
     * Runs its body once while dataRequested stays true. It resets newsCount and calls the three
     * request methods, and each of those still skips if its own flag is already set.
     */
    final void loadAllData() {
        if (!dataRequested) {
            dataRequested = true;
            newsCount = 0;
            requestBanners();
            this.loadHairTypes();
            requestNews();
        }
    }

    final void updateNewsCount() {
        newsCount = newsList.size();
        if (newsCount <= 9) {

        }
    }

    /**
     * 加载开始数据
     */
    final void loadInitialData() {
        // Cached banners are shown first so the header is not empty while the network request is
        // in flight.
        loadCachedBanners();
        // With no cached banners (null or empty), the whole list is hidden and a "加载中..." status
        // is shown in its place; listHidden records that the list was hidden.
        if (bannerList == null || bannerList.size() == 0) {
            listHidden = true;
            pullToRefreshListView.setVisibility(View.GONE);
            loadingHelper.showLoading("加载中...");
        }
        // Requests go out whether or not the cache had banners.
        requestBanners();
        loadHairTypes();
        requestNews();
    }

    /**************************** BANNER ******************************/

    private void initBannerViews() {
        bannerLayout = (FrameLayout) headerView.findViewById(R.id.rl_banner);
        linkImage = (ImageView) headerView.findViewById(R.id.iv_link);
        // The fragment itself handles this click; its onClick maps iv_link to openCapture.
        linkImage.setOnClickListener(this);
        bannerComponent = (TopticBanner) headerView.findViewById(R.id.sib_hair_banner);
        bannerComponent.setOnItemClickL(new HairBannerClickListener(this));
    }

    private void loadCachedBanners() {
        // A null result leaves bannerList untouched; an empty list is still assigned and passed
        // on.
        List<TopticBannerBean> list = TopticCache.getHomeBannerTopics(getActivity());
        if (list != null) {
            this.bannerList = list;
            startBannerScroll();
        }
    }

    private void requestBanners() {
        if (!hairBannerRequested) {
            hairBannerRequested = true;
            Map<String, String> params = RequestParams.create();
            // The session id here comes from UserSession; the barber requests take it from
            // LoginPrefs instead.
            new RequestBuilder()
                    .url(ApiUrls.bannerUrl)
                    .header("sessionid", UserSession.getInstance().getSessionId())
                    .params(params)
                    .execute(new HairBannerCallback(this, getActivity()));
        }
    }

    /**
     * Package-visible so callers outside this class can reapply bannerList. Scrolling is paused
     * before the source is swapped and restarted after, and a null list changes nothing.
     */
    final void startBannerScroll() {
        if (bannerList != null) {
            bannerComponent.pauseScroll();
            bannerComponent.setSource(bannerList);
            bannerComponent.startScroll();
        }
    }

    /************************** 热门精选 **********************************/

    private void initGoodHairViews() {
        goodHairLayout = (LinearLayout) headerView.findViewById(R.id.ll_good_hair);
        goodHairMoreView = (TextView) headerView.findViewById(R.id.tv_good_hair_more);
        goodHair1Image = (ImageView) headerView.findViewById(R.id.iv_good_hair1);
        goodHair2Image = (ImageView) headerView.findViewById(R.id.iv_good_hair2);
        goodHair3Image = (ImageView) headerView.findViewById(R.id.iv_good_hair3);
        goodHair4Image = (ImageView) headerView.findViewById(R.id.iv_good_hair4);
        // Resized before any image loads, using itemImageHeight from onCreate.
        adjustImageHeight(goodHair1Image);
        adjustImageHeight(goodHair2Image);
        adjustImageHeight(goodHair3Image);
        adjustImageHeight(goodHair4Image);

        goodHairMoreView.setOnClickListener(goodHairClickListener);
        goodHair1Image.setOnClickListener(goodHairClickListener);
        goodHair2Image.setOnClickListener(goodHairClickListener);
        goodHair3Image.setOnClickListener(goodHairClickListener);
        goodHair4Image.setOnClickListener(goodHairClickListener);

        // Stays hidden until showHairTypes has at least four types to show, so each grid image has
        // its tag set before it can be tapped.
        setGoodHairVisible(false);
    }

    private void setGoodHairVisible(boolean flag) {
        if (flag) {
            goodHairLayout.setVisibility(View.VISIBLE);
        } else {
            goodHairLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Edits the existing layout params in place, so the image must already have params from the
     * inflated header; the width is left as the layout set it.
     */
    private void adjustImageHeight(ImageView image) {
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.height = itemImageHeight;
        image.setLayoutParams(params);
    }

    /**
     * 打开全部精选发型
     */
    private void openGoodHairMore() {
        Intent intent = new Intent(getActivity(), GoodHairMoreActivity.class);
        startActivity(intent);
        // Marks the grid for a repaint in onStart when the user comes back.
        needRefreshHairs = true;
    }

    /************************** 造型师服务 ********************************/

    private void initHairdresserViews() {
        privateHairdresserLayout = (LinearLayout) headerView.findViewById(R.id.ll_private_hairdresser);
        noPrivateHairdresserLayout = (LinearLayout) headerView.findViewById(R.id.ll_no_private_hairdresser);
        hairdresserIcon = (ImageView) headerView.findViewById(R.id.iv_hairdresser_icon);
        hairdresserNameView = (TextView) headerView.findViewById(R.id.tv_hairdresser_name);
        hairdresserJobView = (TextView) headerView.findViewById(R.id.tv_hairdresser_job);
        storeLocationView = (TextView) headerView.findViewById(R.id.tv_store_location);
        massageView = (TextView) headerView.findViewById(R.id.tv_massage);
        bookingView = (TextView) headerView.findViewById(R.id.tv_booking);

        // The card opens the same screen whether or not a barber is set; BarberClickListener
        // treats both layouts alike.
        noPrivateHairdresserLayout.setOnClickListener(barberClickListener);
        massageView.setOnClickListener(barberClickListener);
        privateHairdresserLayout.setOnClickListener(barberClickListener);
        bookingView.setOnClickListener(new HairExitClickListener(this));

        // Fills the card once during setup; later refreshes come from lifecycle callbacks.
        refreshHairdresser();
    }

    private void refreshHairdresser() {
        // Read fresh on each call, so a barber changed elsewhere shows the next time this runs.
        this.userLoginBean = SharedPrefsManager.getInstance().getObject(UserLoginBean.class);
        // One card layout is shown and the other hidden, so exactly one is visible after each
        // call.
        if (userLoginBean != null && userLoginBean.defaultBarber != null) {
            DefaultBarber barber = userLoginBean.defaultBarber;
            this.privateHairdresserLayout.setVisibility(View.VISIBLE);
            this.noPrivateHairdresserLayout.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(ApiUrls.buildImageUrl(barber.headImage), hairdresserIcon,
                    ImageOptions.avatarOptions(), null);
            hairdresserNameView.setText(barber.name);
            hairdresserJobView.setText(barber.position);
            storeLocationView.setText(barber.shopName);
        } else {
            this.privateHairdresserLayout.setVisibility(View.GONE);
            this.noPrivateHairdresserLayout.setVisibility(View.VISIBLE);
        }
    }

    final void requestBarberDetail() {
        // A stored UserLoginBean must exist before this is called, since defaultBarber is read
        // from it directly; nothing is sent when no default barber is set.
        this.userLoginBean = SharedPrefsManager.getInstance().getObject(UserLoginBean.class);
        DefaultBarber barber = userLoginBean.defaultBarber;
        if (barber != null) {
            // The head image, name and position are copied into package-visible fields before the
            // request is sent.
            barberHeadImage = barber.headImage;
            barberName = barber.name;
            barberPosition = barber.position;
            String shopId = barber.shopId;
            String barberId = barber.barberId;
            String sessionId = LoginPrefs.getInstance(getActivity()).getSessionId();
            Map<String, String> params = RequestParams.create();
            params.put("shopId", shopId);
            params.put("barberId", barberId);
            new RequestBuilder()
                    .url(ApiUrls.barberDetailUrl)
                    .params(params)
                    .header("sessionid", sessionId)
                    .execute(new HairCategoryCallback(this, shopId, barberId, sessionId));
        }
    }

    /**
     * 请求理发师的服务时间
     */
    final void requestServiceTimes(String shopId, String barberId, String sessionId) {
        // The dates parameter is whatever string DateUtil.getDates returns; no check is made on it
        // here.
        String dates = DateUtil.getDates();
        Map<String, String> params = RequestParams.create();
        params.put("shopId", shopId);
        params.put("barberId", barberId);
        params.put("dates", dates);
        new RequestBuilder()
                .url(ApiUrls.serviceTimeUrl)
                .params(params)
                .header("sessionid", sessionId)
                .execute(new HairTimeCallback(this, shopId, barberId, sessionId));
    }

    /**
     * 加载样式
     */
    private void createLoadingView() {
        loadingHelper = new StatusViewHelper(rootView);
    }

    /**************************** 发型 ********************************/

    private void loadHairTypes() {
        // Cached hair types take priority: when the cache returns a list, it is pushed into the
        // HairTypeManager singleton and drawn, and no request is sent.
        List<HairTypeBean> hairTypes = HairTypeCache.getOutHairTypes(getActivity());
        if (hairTypes != null) {
            HairTypeManager.getInstance().setHairTypes(hairTypes);
            showHairTypes();
        } else {
            // Without a cache, the request is sent at most once.
            if (!hairTypesRequested) {
                hairTypesRequested = true;
                Map<String, String> params = RequestParams.create();
                new RequestBuilder()
                        .url(ApiUrls.hairTypesUrl)
                        .params(params)
                        .header("sessionid", UserSession.getInstance().getSessionId())
                        .execute(new HairTypeCallback(this, getActivity()));
            }
        }
    }

    /**
     * Package-visible. It reads the list from HairTypeManager, so that list must be non-null.
     */
    final void showHairTypes() {
        List<HairTypeBean> typeList = HairTypeManager.getInstance().getHairTypes();
        // Fewer than four types hides the grid. With six types, for example, entries 0 to 3 fill
        // the four images in order and entries 4 and 5 are not shown.
        if (typeList.size() < 4) {
            setGoodHairVisible(false);
        } else {
            setGoodHairVisible(true);
            showHairImage(typeList.get(0), goodHair1Image);
            showHairImage(typeList.get(1), goodHair2Image);
            showHairImage(typeList.get(2), goodHair3Image);
            showHairImage(typeList.get(3), goodHair4Image);
        }
    }

    /**
     * 显示图片
     */
    private void showHairImage(HairTypeBean hairType, ImageView image) {
        ImageLoader.getInstance().displayImage(ApiUrls.buildImageUrl(hairType.url), image,
                ImageOptions.hairOptions(), null);
        // The bean is stored on the view so GoodHairClickListener can open the matching detail
        // screen.
        image.setTag(hairType);
    }

    /**************************** 日志 ********************************/

    private void requestNews() {
        if (!newsRequested) {
            newsRequested = true;
            Map<String, String> params = RequestParams.create();
            new RequestBuilder()
                    .url(ApiUrls.newsUrl)
                    .params(params)
                    .header("sessionid", UserSession.getInstance().getSessionId())
                    .execute(new HairNewsCallback(this, getActivity()));
        }
    }

    void openNewsDetail(String id) {
        IntentNavigator.openDairyDetail(getActivity(), id);
    }

    /**
     * Finds the on-screen point for the capture screen: x is moved to the horizontal centre of the
     * link icon and y stays at its top edge. For an icon at x 900 that is 60 px wide, x becomes
     * 930.
     */
    private void openCapture() {
        int[] point = new int[2];
        linkImage.getLocationOnScreen(point);
        point[0] += linkImage.getWidth() / 2;
        CaptureActivity.start(point, getActivity());
        // Called right after the start so the default window transition is replaced with none.
        getActivity().overridePendingTransition(0, 0);
    }

    private void openHairDetail(HairTypeBean hairType) {
        Intent intent = new Intent(getActivity(), GoodHairDetalActivity.class);
        // The detail screen gets the style id under "id" and its name under "name".
        intent.putExtra("id", hairType.hairStyleId);
        intent.putExtra("name", hairType.name);
        startActivity(intent);

        // HairTypeOpenTask runs 300 ms later on the fragment's handler, after the detail activity
        // has been started.
        handler.postDelayed(new HairTypeOpenTask(this, hairType), 300);
    }

    /**
     * Routes clicks by view id: the "more" text opens the full list, and each grid image opens the
     * detail of the bean that showHairImage stored in its tag.
     */
    public class GoodHairClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_good_hair_more:
                    openGoodHairMore();
                    break;
                case R.id.iv_good_hair1: {
                    HairTypeBean hairType = (HairTypeBean) goodHair1Image.getTag();
                    openHairDetail(hairType);
                }
                break;
                case R.id.iv_good_hair2: {
                    HairTypeBean hairType = (HairTypeBean) goodHair2Image.getTag();
                    openHairDetail(hairType);
                }
                break;
                case R.id.iv_good_hair3: {
                    HairTypeBean hairType = (HairTypeBean) goodHair3Image.getTag();
                    openHairDetail(hairType);
                }
                break;
                case R.id.iv_good_hair4: {
                    HairTypeBean hairType = (HairTypeBean) goodHair4Image.getTag();
                    openHairDetail(hairType);
                }
                break;
            }
        }
    }

    /**
     * Handles the barber card. Either card layout opens MyCollectionDetailActivity with type "1"
     * under request code 1001, and the message button starts a private RongIM chat.
     */
    public class BarberClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_no_private_hairdresser:
                case R.id.ll_private_hairdresser: {
                    Intent intent = new Intent(getActivity(), MyCollectionDetailActivity.class);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 1001);
                }
                break;
                case R.id.tv_massage: {
                    // The chat starts only when a default barber is set and its customerId is
                    // non-empty; the barber's name is passed as the conversation title.
                    if (userLoginBean != null && userLoginBean.defaultBarber != null) {
                        DefaultBarber barber = userLoginBean.defaultBarber;
                        if (!TextUtils.isEmpty(barber.customerId)) {
                            RongIM.getInstance().startConversation(getActivity(),
                                    Conversation.ConversationType.PRIVATE, barber.customerId, barber.name);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Only iv_link is handled here; the grid and the barber card have their own listeners.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_link: {
                openCapture();
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        // getActivity is usable here because the fragment is attached before onCreate.
        computeImageHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts are inflated without a parent; the header reaches the screen only through
        // addHeaderView in initViews.
        rootView = inflater.inflate(R.layout.fragment_hair, null);
        headerView = inflater.inflate(R.layout.view_hair_head, null);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initViews, so the list, loadingHelper and banner widget all exist.
        loadInitialData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the news singleton that initViews bound to this fragment's list and adapter.
        DailyNewsCache.getInstance().clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header row resolves to null here, and the null check skips it.
        DaiyNewsBean dairy = (DaiyNewsBean) listView.getItemAtPosition(position);
        if (dairy != null) {
            openNewsDetail(dairy.id);
        }
    }

    @Override
    public void onLoadData() {
        // Resumes banner scrolling and refreshes the barber card each time the fragment is asked
        // to load.
        super.onLoadData();

        if (bannerComponent != null) {
            bannerComponent.goOnScroll();
        }

        refreshHairdresser();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);

        // Runs on every change, whether the fragment becomes visible or hidden.
        refreshHairdresser();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 1001; any other result leaves the card
        // as it was.
        if (requestCode == 1001 && resultCode == 1001) {
            refreshHairdresser();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (bannerComponent != null) {
            bannerComponent.goOnScroll();
        }
        // On return from the full hair list, if HairTypeManager is dirty, the grid is redrawn and
        // both flags are cleared. If not, needRefreshHairs stays set and the check repeats on the
        // next onStart.
        if (needRefreshHairs) {
            if (HairTypeManager.getInstance().dirty) {
                showHairTypes();
                needRefreshHairs = false;
                HairTypeManager.getInstance().dirty = false;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerComponent != null) {
            // Scrolling pauses while the fragment is stopped and resumes in onStart or onLoadData.
            bannerComponent.pauseScroll();
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        if (bannerComponent != null) {
            bannerComponent.pauseScroll();
        }
    }

    /**
     * Base for request callbacks that show a wait dialog; as an inner class it uses the fragment's
     * getActivity to build the dialog.
     */
    public abstract class LoadingCallback<T> extends BaseHttpCallback<T> {

        Dialog loadingDialog = null;

        @Override
        public void onRequestStart(Request request) {
            super.onRequestStart(request);
            // One dialog per callback instance: it is built on the first start and shown again on
            // later starts.
            if (loadingDialog == null) {
                loadingDialog = WaitDialogUtil.showWaitDialog(getActivity(), "请稍后...", new HairDialogListener(this),
                        false, null);
            } else {
                loadingDialog.show();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Assumes onRequestStart has run, since the dialog is created there.
            loadingDialog.dismiss();
        }
    }

    private void computeImageHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // The grid image height is 0.453 of half the screen width minus a 25 dp margin. On a 1080
        // px screen where dp2px gives 75 px, (1080 − 75) / 2 is about 502, and 502 × 0.453
        // truncates to 227 px.
        itemImageHeight = (int) ((screenWidth - DensityUtil.dp2px(getActivity(), 25)) / 2 * 0.453);
    }

}
