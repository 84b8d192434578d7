/*
 * Builds a find-friends screen: a list whose non-selectable header holds a search bar, one row per
 * invite source (phone contacts, Weibo, WeChat, QQ) and a recommendation heading, with recommended
 * users shown below through an adapter. initViews registers the WeChat API, builds the share
 * items, then the header, then attaches the adapter and fires one recommendation request. Tapping
 * a source row dispatches on its icon resource: contacts opens another screen, Weibo runs an SSO
 * authorization whose result returns through onActivityResult, and WeChat and QQ send an invite.
 * Tapping the search bar hides the title bar and slides the header; onResume shows the title bar
 * again.
 */
package com.dorvenia.app.mei.activity.sns;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.activity.BaseViewActivity;
import com.dorvenia.app.mei.adapter.sns.AttentionListAdapter;
import com.dorvenia.app.mei.entity.SnsAttentionBean;
import com.dorvenia.app.mei.follow.UserSession;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.util.UpdateDialogUtil;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddFriendActivity extends BaseViewActivity {
    private LinearLayout headerView;
    private List<ShareItem> shareItems;
    private ListView listView;
    private LinearLayout searchView;
    /**
     * One listener instance serves every source row; it tells rows apart by the ShareItem stored
     * as each row's tag.
     */
    private ShareItemClickListener shareItemClickListener = new ShareItemClickListener();
    View recommendView;

    AttentionListAdapter attentionAdapter;

    /**
     * The adapter is built over this list object in initViews, so replacing the field would leave
     * the adapter showing the old list.
     */
    List<SnsAttentionBean> attentionUsers = new ArrayList<SnsAttentionBean>();
    /**
     * Guards loadRecommendUsers; nothing here resets it, so at most one recommendation request is
     * sent per activity instance.
     */
    boolean loadingStarted = false;
    /**
     * Stays 0 here, so the request always asks with index "0".
     */
    private int pageIndex = 0;

    private static final Interpolator interpolator = new DecelerateInterpolator();
    /**
     * These resource ids double as the switch keys in ShareItemClickListener, so each source needs
     * a distinct icon or two rows would run the same action.
     */
    private static final int iconMobRes = R.drawable.icon_mob;
    private static final int iconWeiboRes = R.drawable.icon_weibo;
    private static final int iconWeixinRes = R.drawable.icon_weixin;
    private static final int iconQqRes = R.drawable.icon_qq;

    /**
     * Created only when a logged-in user taps the Weibo row, which is why onActivityResult checks
     * it for null before forwarding.
     */
    private SsoHandler ssoHandler;
    private AuthInfo authInfo;

    private Oauth2AccessToken accessToken;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    public String getPageTitle() {
        return "发现好友";
    }

    private IWXAPI wxApi;

    @Override
    public void initViews() {
        // The API object must be created and registered before shareTextToWeChat or
        // shareWebpageToWeChat call sendReq on it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
        // Share items must exist before initHeaderView, which loops over them to build one row
        // each; reversing these calls would iterate a null list.
        initShareItems();
        listView = (ListView) findViewById(R.id.lv_user);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The header is added before setAdapter below, the order older platform versions require
        // for ListView headers.
        initHeaderView();

        attentionAdapter = new AttentionListAdapter(this, attentionUsers);
        listView.setAdapter(attentionAdapter);

        loadRecommendUsers();
    }

    private void initHeaderView() {
        headerView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.view_findfriend_head, null);
        searchView = (LinearLayout) headerView.findViewById(R.id.ll_search);
        searchView.setOnClickListener(this);

        // Each ShareItem becomes one inflated row appended to the header in list order: contacts,
        // Weibo, WeChat, QQ.
        for (ShareItem shareItem : shareItems) {
            View item = getLayoutInflater().inflate(
                    R.layout.view_findfriend_from, null);
            LinearLayout llItem = (LinearLayout) item.findViewById(R.id.ll_item);
            ImageView iconView = (ImageView) item.findViewById(R.id.iv_icon);
            TextView tvName = (TextView) item.findViewById(R.id.tv_name);
            TextView tvAbout = (TextView) item.findViewById(R.id.tv_about);
            iconView.setImageResource(shareItem.iconRes);
            tvName.setText(shareItem.title);
            tvAbout.setText(shareItem.description);
            llItem.setOnClickListener(shareItemClickListener);
            // The tag is how the shared click listener recovers which source was tapped.
            llItem.setTag(shareItem);
            headerView.addView(item);
        }

        recommendView = getLayoutInflater().inflate(R.layout.view_findfriend_tuijian, null);
        headerView.addView(recommendView);
        // Passing false makes the header itself non-selectable in the list; only its clickable
        // children, the search bar and source rows, respond to taps.
        listView.addHeaderView(headerView, null, false);
    }

    private void loadRecommendUsers() {
        if (!loadingStarted) {
            loadingStarted = true;
            Map<String, String> params = RequestParams.create();
            // The index is sent as a string, so page 0 becomes index=0.
            params.put("index", pageIndex + "");
            new HttpRequest.Builder()
                    .url(ApiUrls.RECOMMEND_USERS)
                    .params(params)
                    .addParam("sessionid",
                            UserSession.getInstance().getSessionId())
                    .execute(new FriendListCallback(this, this));
        }
    }

    private class ShareItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ShareItem shareItem = (ShareItem) v.getTag();
            // Dispatches by icon resource; a row whose icon matches no case does nothing.
            switch (shareItem.iconRes) {
                case iconMobRes:
                    launchActivity(PhoneContactsActivity.class);
                    break;
                case iconWeiboRes:
                    authorizeWeibo();
                    break;
                case iconWeixinRes:
                    // Sends a plain text invite into a WeChat chat (the session scene).
                    shareTextToWeChat("hi,我发现了一个很不错的应用，快来加入一起美吧！");
                    break;
                case iconQqRes:
                    shareToQQ();
                    break;
            }
        }
    }

    private void initShareItems() {
        shareItems = new ArrayList<ShareItem>();
        shareItems.add(new ShareItem(iconMobRes, "通讯录", "添加手机通讯录好友"));
        shareItems.add(new ShareItem(iconWeiboRes, "新浪微博", "添加微博好友"));
        shareItems.add(new ShareItem(iconWeixinRes, "微信", "邀请微信好友"));
        shareItems.add(new ShareItem(iconQqRes, "QQ", "邀请QQ好友"));
    }

    class ShareItem {
        public int iconRes;
        public String title;
        public String description;

        public ShareItem(int iconRes, String title, String description) {
            this.iconRes = iconRes;
            this.title = title;
            this.description = description;
        }
    }

    private String generateTransaction(String type) {
        // Makes a per-request transaction id from the current milliseconds: null gives only the
        // digits, a type is prefixed, e.g. "webpage" at 12345 ms gives "webpage12345". The ternary
        // binds looser than +, so the concatenation is the whole false branch.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    private void shareTextToWeChat(String textContent) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = textContent;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = textObject;
        // The same text serves as both the payload and the message description.
        message.description = textContent;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction(null);
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private void shareWebpageToWeChat(String webUrl, String title, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        // The thumbnail is loaded synchronously on the calling thread and then encoded as PNG
        // bytes for thumbData.
        Bitmap thumb = ImageLoader.getInstance().loadImageSync(
                "drawable://2130837579");
        byte[] thumbData = UpdateDialogUtil.bitmapToPngBytes(thumb, true);
        message.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("webpage");
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private void authorizeWeibo() {
        // Weibo friend import needs an app login first; without one the user is sent to log in and
        // no authorization starts.
        if (!loggedIn) {
            UserSession.getInstance().requireLogin(this);
        } else {
            // App key, redirect URL and the comma-separated permission scope for the OAuth
            // request.
            authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                    "http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            ssoHandler = new SsoHandler(this, authInfo);
            // The result arrives later: the SSO flow returns through onActivityResult, which
            // passes it to ssoHandler, which reports to WeiboAuthCallback.
            ssoHandler.authorize(new WeiboAuthCallback());
        }
    }

    private Tencent tencentApi;

    private void shareToQQ() {
        // A new Tencent instance is created on each tap and kept in tencentApi.
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "hi,我发现了一个很不错的应用，快来加入一起美吧！");
        params.putString("summary", "让美变得更简单");
        params.putString("targetUrl",
                "http://shouji.baidu.com/soft/item?docid=8657640&from=&f=search_app_%E4%B8%80%E8%B5%B7%E7%BE%8E%40list_1_title%401%40header_all_input");
        // AddFriendAuthListener receives the outcome of the QQ share.
        tencentApi.shareToQQ(this, params, new AddFriendAuthListener(this));
    }

    /**
     * Receives the Weibo authorization result; only onComplete acts on it.
     */
    class WeiboAuthCallback implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            // A valid token opens the friend list with the uid and token; otherwise a long toast
            // reports failure, appending the returned code when one is present.
            if (accessToken.isSessionValid()) {
                String token = accessToken.getToken();
                String uid = accessToken.getUid();
                IntentNavigator.openFriendList(AddFriendActivity.this, "微博好友", uid, token);
            } else {
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(AddFriendActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onWeiboException(WeiboException exception) {

        }

        @Override
        public void onCancel() {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first so base handling is unchanged; the SSO forward is needed only
        // once authorizeWeibo has created a handler.
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_search:
                // The title bar hidden here is made visible again in onResume.
                titleBar.setVisibility(View.GONE);
                int[] posXY = new int[2];
                // The header's on-screen position becomes its starting translation, e.g. a header
                // at (0, 150) starts shifted 150 px further and slides to translation 0 on a
                // decelerating curve. Scale stays 1 throughout, so only the slide is visible.
                headerView.getLocationOnScreen(posXY);
                int initY = posXY[1];
                int initX = posXY[0];
                searchAnimating = true;
                ViewHelper.setPivotX(headerView, 0);
                ViewHelper.setPivotY(headerView, 0);
                ViewHelper.setScaleX(headerView, 1f);
                ViewHelper.setScaleY(headerView, 1f);
                ViewHelper.setTranslationX(headerView, initX);
                ViewHelper.setTranslationY(headerView, initY);
                // What happens when the slide ends is left to AddFriendAnimatorListener.
                ViewPropertyAnimator.animate(headerView).scaleX(1f).scaleY(1f)
                        .translationX(0).translationY(0)
                        .setInterpolator(interpolator)
                        .setListener(new AddFriendAnimatorListener(this));
                break;
        }
    }

    boolean searchAnimating = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the title bar the search tap hides, every time the activity resumes.
        titleBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
