/*
 * Shows a list of barbers handed over in the launching intent and lets the user flip each barber's
 * collected flag through a server request. `loadData` runs `initData`, `initView`, `initListeners`
 * and `initExtras` in that order. The adapter that the later steps attach and wire up is only
 * built in `initData`. `toggleCollect` sends the request with the opposite of the current flag,
 * and `updateCollected` flips the local copy and redraws. On back, the list is returned as a
 * result only when the `changed` flag is set.
 */
package com.dorvenia.app.mei.activity.book;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.base.BaseActivity;
import com.dorvenia.app.mei.adapter.book.BarbersAdapter;
import com.dorvenia.app.mei.config.ApiUrls;
import com.dorvenia.app.mei.entity.BarbersBean;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.callback.BaseHttpCallback;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.widget.StatusViewHelper;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshBase;
import com.dorvenia.app.mei.widget.pulltorefresh.PullToRefreshListView;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BarberListActivity extends BaseActivity {

    @ViewInject(R.id.root_view)
    private FrameLayout rootView;
    @ViewInject(R.id.include_title)
    private View titleBar;
    @ViewInject(R.id.ptl_list)
    private PullToRefreshListView listView;

    /**
     * Built in `initView` over `rootView`, so it exists only after `loadData` has run.
     */
    private StatusViewHelper statusLayer;
    /**
     * The same list object is given to the adapter, so changes made by `updateCollected` appear on
     * the next redraw and are also what `onKeyDown` hands back.
     */
    List<BarbersBean> barbers;

    BarbersAdapter adapter;
    /**
     * Read from the "position_x" and "position_y" intent extras; they stay null when the launcher
     * does not supply them.
     */
    String positionX,positionY;

    /**
     * Decides in `onKeyDown` whether a result intent is set before finishing; it starts false.
     */
    boolean changed = false;

    /**
     * Base for this screen's request callbacks: a missing network only adds a toast on top of the
     * base behaviour, and the start and finish hooks just delegate.
     */
    public abstract class NetworkCallback<T> extends BaseHttpCallback<T> {
        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            showToast("当前无网络，请检查网络连接！");
        }

        @Override
        public void onStart(Request request) {
            super.onStart(request);
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    }

    /**
     * Must run before `initView` and `initListeners`, which both use the adapter created here from
     * the "barbersBeans" extra.
     */
    private void initData(){
        barbers = (List<BarbersBean>)getIntent().getSerializableExtra("barbersBeans");
        adapter = new BarbersAdapter(this, barbers);

        positionX = getIntent().getStringExtra("position_x");
        positionY = getIntent().getStringExtra("position_y");
    }

    private void initView() {
        ListView actualListView = listView.getRefreshableView();
        actualListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        statusLayer = new StatusViewHelper(rootView);

        final Button btnBack = (Button) titleBar.findViewById(R.id.btn_back);
        TextView tvTitle = (TextView) titleBar.findViewById(R.id.tv_title);

        tvTitle.setText("发型师");
        btnBack.setOnClickListener(new BarberListDoneListener(this));
        listView.setAdapter(adapter);
        // Pull-to-refresh is switched off even though `initListeners` still registers refresh and
        // load-more listeners.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void initListeners() {

        adapter.setCollectListener(new BarberAdapterListener(this));

        listView.setOnItemClickListener(new BarberListItemClickListener(this));

        listView.setOnRefreshListener(new BarberRefreshListener(this));

        listView.setOnLastItemVisibleListener(new BarberLoadMoreListener(this));

    }

    private void initExtras() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_comm_list;
    }

    @Override
    protected void loadData() {
        initData();
        initView();
        initListeners();
        initExtras();
    }


    /**
     * 切换收藏
     *
     * @param position 列表位置
     */
    final void toggleCollect(final int position) {
        final BarbersBean item = barbers.get(position);
        final String id = item.id;
        final String operLast = item.collected;
        // Any value other than "0", null included, maps to "0", and "0" maps to "1". For example,
        // a collected value of "1" sends add=0.
        final String operNow = "0".equals(item.collected) ? "1" : "0";

        // 访问接口
        String token = LoginPrefs.getInstance(this).getSessionId();
        // 请求参数
        Map<String, String> params = RequestParams.newParams();
        params.put("collectId", id);
        params.put("type", "1");
        // "add" carries the state being requested, not the current one, while "collectId" names
        // the barber and "type" is fixed at "1".
        params.put("add", operNow);

        new HttpRequest.RequestBuilder()
                .url(ApiUrls.COLLECT)
                .params(params)
                .addHeader("sessionid", token)
                .callback(new BarberListCallback(this, position));
    }

    /**
     * 更新收藏
     * @param position 列表位置
     */
    final void updateCollected(int position) {

        BarbersBean item = barbers.get(position);
        String operLast = item.collected;

        // Only "0" and "1" are flipped; any other value, or null, leaves the item as it was.
        if ("0".equals(operLast)) {
            item.collected = "1";
        } else if ("1".equals(operLast)) {
            item.collected = "0";
        }

        // Writes the same object back into its slot; the mutation above has already changed the
        // shared list.
        barbers.set(position, item);

        // The list redraw is posted with `runOnUiThread`, so this method may be called from a
        // non-UI callback thread.
        runOnUiThread(new BarberListRefreshRunnable(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first press of a held key. Consuming it here
        // sends result code 1002 with the updated list only when `changed` is true, then finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (changed) {
                Intent intent = new Intent();
                intent.putExtra("isFresh", changed);
                intent.putExtra("hairStylistBeans", (Serializable) barbers);
                setResult(1002, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
