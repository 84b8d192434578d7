/*
 * Lists the user's own posts in a pull list. onFirstLoad registers the list and adapter in
 * SnsCache under "mySns" and fetches the first batch from MY_SNS_LIST, sending the session id as a
 * header; MySnsCallback receives the reply. A pull-down resets to index 0, and load-more sends the
 * number of posts already loaded as the index. The camera icon added in setupListView leads to
 * goSend. goSend checks login and opens the image picker. A picked image opens SendNewSnsActivity
 * with request code 3, and result 1 from it starts a refresh.
 */
package com.dorvenia.app.mei.activity.my;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BasePullListViewActivity;
import com.dorvenia.app.mei.activity.sns.SendNewSnsActivity;
import com.dorvenia.app.mei.adapter.sns.SnsAdapter;
import com.dorvenia.app.mei.entity.SnsBean;
import com.dorvenia.app.mei.follow.SnsCache;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.DensityUtil;
import com.dorvenia.app.mei.util.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MySnsActivity extends BasePullListViewActivity {

    /**
     * Created lazily by goSend. Until then it is null, which is why request code 0 checks it.
     */
    private ImagePicker imagePicker;

    List<SnsBean> snsList = new ArrayList<SnsBean>();
    /**
     * This is an offset, not a page number: onLoadMore sets it to the number of posts already in
     * the list. With 20 posts loaded, the next request sends "20".
     */
    private int pageIndex = 0;

    /**
     * Whether a post author's avatar or name opens their personal center.
     * Static, so it is shared by every instance. It is reset each time the list is set up.
     */
    public static boolean canOpenPersonalCenter = false;
    boolean initialized = false;
    boolean requesting = false;
    boolean allLoaded = false;

    private void openSendSns(String path) {
        Intent intent = new Intent(this, SendNewSnsActivity.class);
        intent.putExtra("imageUrl", path);
        // Request code 3 is matched in onActivityResult to refresh the list after a successful
        // send.
        startActivityForResult(intent, 3);
    }

    private void loadSnsList() {
        // Drops calls while a fetch is pending, so pull-down and load-more cannot both fire a
        // request at once.
        if (requesting) {
            return;
        }
        requesting = true;

        Map<String, String> parameters = RequestParams.create();
        parameters.put("index", pageIndex + "");
        new HttpRequest.RequestBuilder().url(ApiUrls.MY_SNS_LIST)
                .header("sessionid", UserSession.getInstance().getSessionId())
                .params(parameters).execute(new MySnsCallback(this,this));
    }

    // --------------------------------------
    // Pull Refresh Abstract Methods
    // --------------------------------------

    @Override
    protected BaseAdapter createAdapter() {
        return new SnsAdapter(this, snsList);
    }

    @Override
    public String getPageTitle() {
        return "美圈";
    }

    @Override
    protected void setupListView() {
        // Reset on each list setup, so any earlier value set on this static field does not carry
        // over.
        canOpenPersonalCenter = false;

        rootLayout.setBackgroundColor(getResources().getColor(R.color.graye8e8));

        TextView headView = new TextView(this);
        // A 20px spacer header. Because it is a header, item positions that ListView reports to
        // listeners are shifted by one.
        headView.setHeight(20);
        listView.addHeaderView(headView);

        ImageView add = new ImageView(this);
        // The right padding is 11dp converted to pixels; the other sides are 10 raw pixels.
        add.setPadding(10, 10, DensityUtil.dpToPx(this, 11.0F), 10);
        add.setImageResource(R.drawable.icon_camera_new);
        add.setOnClickListener(new MySnsSendClickListener(this));
        moreLayout.addView(add);
    }

    @Override
    protected void onFirstLoad() {
        // Registered under "mySns" (once the adapter exists) so the shared list and adapter can
        // be updated elsewhere. onDestroy must unregister the same key.
        SnsCache.getInstance().register("mySns", snsList, adapter);
        // The full-page loading state covers the first fetch only. Later loads use the pull
        // indicator.
        loadState.showLoadingDefault();
        loadSnsList();
    }

    @Override
    protected void onRefresh() {
        if (initialized) {
            return;
        }
        initialized = true;
        allLoaded = false;
        pageIndex = 0;
        loadSnsList();
    }

    @Override
    protected void onLoadMore() {
        // With fewer than 10 posts, nothing more is fetched. For example, 7 posts after the first
        // load means load-more returns without a request.
        pageIndex = snsList.size();
        if (allLoaded || pageIndex <= 9) {
            return;
        }
        loadSnsList();
    }

    public void goSend() {
        // loadSession returns false when no user is logged in, and the user is then sent to login
        // instead of the picker.
        if (!UserSession.getInstance().loadSession((Context) this)) {
            UserSession.getInstance().requireLogin(this);
            return;
        }
        if (imagePicker == null) {
            imagePicker = new ImagePicker(this);
        }
        imagePicker.showPickDialog(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1007 with isNeedUpdate set reloads the list and skips the switch below. A missing
        // extra counts as false.
        if (requestCode == 1007 && resultCode == 1007 && data != null
                && data.getBooleanExtra("isNeedUpdate", false)) {
            onRefresh();
            return;
        }
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK && data != null && imagePicker != null) {
                    // Request 0 takes the image path from the returned intent through the picker.
                    openSendSns(imagePicker.getPathFromResult(this, data));
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    File file = DensityUtil.createTempFile(this, "");
                    // Request 1 reads the file from DensityUtil.createTempFile, and the send
                    // screen opens only if that file exists.
                    if (file != null && file.exists()) {
                        openSendSns(file.getPath());
                    }
                }
                break;
            case 3: // SendSns
                if (resultCode == 1) {
                    // Result 1 from the send screen, which was started with code 3, starts a
                    // visible pull refresh.
                    pullToRefresh.setRefreshing();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same "mySns" key that onFirstLoad registered.
        SnsCache.getInstance().unregister("mySns");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
