/*
 * Loads hair style categories from the server and shows those whose sex is "1" in a grid.
 * initViews builds the grid and adapter before starting the request, so the adapter exists when
 * results arrive. HairTypeLoadCallback shows a loading state while the request runs. A network
 * error shows a failure view whose click retries the load, while a server error code is only
 * logged. Tapping a category opens the category image screen with its id and name and records it
 * as recently used.
 */
package com.dorvenia.app.mei.activity.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.fragment.base.BaseFragment;
import com.dorvenia.app.mei.adapter.home.HairTypeAdapter;
import com.dorvenia.app.mei.entity.HairTypeBean;
import com.dorvenia.app.mei.follow.HairTypeManager;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MaleHairFragment extends BaseFragment {
    @ViewInject(R.id.root_view) private FrameLayout rootView;
    @ViewInject(R.id.gv_more) private GridView gridView;
    @ViewInject(R.id.view_bank_bg) private View emptyBackground;

    private StatusViewHelper loadingHelper;
    /**
     * Filled only by showMaleTypes, which appends to it; nothing here clears it.
     */
    List<HairTypeBean> hairTypes = new ArrayList<HairTypeBean>();
    HairTypeAdapter adapter;

    private void showMaleTypes(List<HairTypeBean> datas) {
        for (HairTypeBean bean : datas) {
            // Keeps only beans whose sex is exactly the string "1". A null sex is skipped because
            // equals is called on the literal.
            if ("1".equals(bean.sex)) {
                hairTypes.add(bean);
            }
        }
        // The same list object is handed to the adapter after each filtering pass.
        adapter.setItems(hairTypes);
    }

    private void initGrid() {
        loadingHelper = new StatusViewHelper(rootView);
        adapter = new HairTypeAdapter(getActivity());
        gridView.setAdapter(adapter);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped bean back from the adapter by its grid position.
                HairTypeBean bean = (HairTypeBean) adapter.getItem(position);
                // 启动页面
                Intent intent = new Intent(getActivity(), GoodHairDetalActivity.class);
                intent.putExtra(GoodHairDetalActivity.extraId, bean.hairStyleId);
                intent.putExtra(GoodHairDetalActivity.extraName, bean.name);
                startActivity(intent);
                // 会记录一下最近使用的发型
                HairTypeManager.getInstance().addRecentHairType(getActivity(), bean);
            }
        });
    }

    private void loadHairTypes() {
        Map<String, String> params = RequestParams.create();
        // The more flag is sent as "1", and unlike the image list request this one carries no
        // session header.
        params.put("more", "1");
        new HttpRequest.Builder().url(ApiUrls.HAIR_TYPE_LIST).params(params).execute(
                new HairTypeLoadCallback<List<HairTypeBean>>() {
                    @Override
                    public void onCodeError(int code, String msg) {
                        LogUtil.info("wplog", "initData() onCodeError code:" + code + " + msg:" + msg);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtil.info("wplog", "initData() onError:" + e);
                        // The retry click reruns the whole load, so onStart shows the loading
                        // state again.
                        loadingHelper.showFailDefault(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadHairTypes();
                            }
                        });
                    }

                    public void onHairTypesLoaded(List<HairTypeBean> list) {
                        LogUtil.info("wplog", "initData() onResponse response:" + list);
                        // A null or empty response adds nothing to the grid.
                        if (list != null && list.size() > 0) {
                            showMaleTypes(list);
                        }
                        if (hairTypes.size() == 0) {
                            // 没有数据时的处理
                        }
                    }

                    @Override
                    public void onSuccess(List<HairTypeBean> response) {
                        onHairTypesLoaded(response);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_goodhairmore_view;
    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        initGrid();
        loadHairTypes();
    }

    /**
     * Base callback that ties the loading indicator to one request: onStart shows it and onFinish
     * stops it.
     */
    public abstract class HairTypeLoadCallback<T> extends BaseHttpCallback<T> {
        @Override
        public void onStart(Request request) {
            super.onStart(request);
            loadingHelper.showLoadingDefault();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            loadingHelper.stopLoading();
        }
    }
}
