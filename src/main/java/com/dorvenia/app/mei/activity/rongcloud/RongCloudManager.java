/*
 * Connects the RongIM chat SDK to the app through one process-wide instance. That instance is the
 * SDK's user and group info provider and listens for conversation clicks, received and sent
 * messages, pushes and connection status. init must run before getInstance returns anything but
 * null. configureRongIM later attaches the receive, send, connection and unread-count listeners
 * and sets the private-chat input extensions. getUserInfo answers from RongUserInfoCache and
 * starts a request whose callback object writes the reply back into that cache and into RongIM's
 * user cache. Pushes become system notifications that open the conversation list, and being kicked
 * offline by another client opens RongNoticeActivity.
 */
package com.dorvenia.app.mei.activity.rongcloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvenia.app.mei.R;
import com.dorvenia.app.mei.entity.RongUserInfoBean;
import com.dorvenia.app.mei.follow.PushCountManager;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.dorvenia.app.mei.util.IntentNavigator;
import com.dorvenia.app.mei.util.LogUtil;
import com.dorvenia.app.mei.util.LoginPrefs;
import com.dorvenia.app.mei.util.cache.RongUserInfoCache;
import com.dorvenia.app.mei.widget.provider.CustomInputProvider;
import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationManager;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 融云监听
 * 
 */
public final class RongCloudManager
        implements Handler.Callback, ApiCallback, RongIM.ConversationBehaviorListener,
        RongIM.ConversationListBehaviorListener, RongIM.GroupInfoProvider,
        RongIM.LocationProvider, RongIM.OnSendMessageListener,
        RongIM.UserInfoProvider, RongIMClient.ConnectionStatusListener,
        RongIMClient.OnReceiveMessageListener, RongIMClient.OnReceivePushMessageListener {

    private static final String TAG = RongCloudManager.class.getSimpleName();

    /**
     * Context given to the first init call; used for login prefs, push counts and starting
     * RongNoticeActivity.
     */
    private Context context;

    /**
     * Set once by init; getInstance returns null until then.
     */
    private static RongCloudManager instance;
    private Handler handler;
    /**
     * Last unread total reported for private conversations; 0 until the first callback.
     */
    private int unreadCount = 0;
    /**
     * Id of the most recent cache-miss fetch; fetchUserInfo compares against it to drop a request
     * for the same id made right after.
     */
    private String lastCustomerId = "";

    /**
     * Customer ids whose background refresh has been started; ids are only ever added, so each
     * cached user is refreshed at most once per instance.
     */
    private List<String> pendingUserIds = new ArrayList<String>();

    /**
     * Only the first call creates the instance; later calls ignore their context. The class lock
     * makes two threads racing here build a single instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (RongCloudManager.class) {
                if (instance == null) {
                    instance = new RongCloudManager(context);
                }
            }
        }
    }

    public static RongCloudManager getInstance() {
        return instance;
    }

    /**
     * Listeners are registered before the Handler is built; new Handler(this) binds to the calling
     * thread's Looper, so init must run on a thread that has one, such as the main thread.
     */
    private RongCloudManager(Context context) {
        this.context = context;
        registerRongListeners();
        handler = new Handler(this);
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Works on RongIM.getInstance(), so it sets the instance-level listeners, while the
     * constructor sets only the static providers.
     */
    public void configureRongIM() {
        // 设置接收消息的监听器。
        RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(this);
        // 设置发送消息的监听器。
        RongIM.getInstance().setSendMessageListener(this);
        // 设置连接状态的监听器
        RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);
        // The array order is the order handed to the SDK for private conversations: the custom
        // provider first, then the camera.
        InputProvider.ExtendProvider[] providers = {
                new CustomInputProvider(RongContext.getInstance()),
                new CameraInputProvider(RongContext.getInstance())
        };

        RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE,
                providers);

        /**
         * 设置接收消息时的未读消息数监听器。
         */
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new UnreadCountListener(),
                ConversationType.PRIVATE);

    }

    /**
     * Uses RongIM's static setters, which need no RongIM instance, so this can run from the
     * constructor.
     */
    private void registerRongListeners() {
        RongIM.setUserInfoProvider(this, true);
        RongIM.setGroupInfoProvider(this, true);
        RongIM.setConversationBehaviorListener(this);
        RongIM.setLocationProvider(this);
        RongIM.setConversationListBehaviorListener(this);
    }

    /**
     * Returning false lets the Handler fall through to its own handleMessage, which does nothing
     * for a plain Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Stores the SDK's unread count for getUnreadCount and forwards it to PushCountManager with
     * this manager's context.
     */
    private class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {

        @Override
        public void onMessageIncreased(int count) {
            // The value replaces the stored count rather than adding to it: a callback with 3
            // after one with 5 leaves 3.
            unreadCount = count;
            PushCountManager.getInstance().setNotifyTalk(context, count);
        }

    }

    /**
     * Image messages open in the image viewer, and rich content only logs its extra. Every path
     * returns false, so the SDK does not treat the click as consumed.
     */
    @Override
    public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
        LogUtil.error(TAG, "----onMessageClick");
        if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage gm = (RichContentMessage) message.getContent();
            LogUtil.debug("Begavior", "extra:" + gm.getExtra());
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            String imagePath;
            if (imageMessage.getLocalUri() == null) {
                imagePath = imageMessage.getRemoteUri().toString();
            } else {
                imagePath = "file://" + imageMessage.getLocalUri().getPath();
                LogUtil.info("wplog", "onMessageClick img local url:" + imagePath);
            }
            // The click context is cast to Activity, so the conversation view must sit in an
            // Activity or the cast throws ClassCastException.
            IntentNavigator.openImageShowAt((Activity)context, imagePath,null, true);
        }

        LogUtil.debug("Begavior", message.getObjectName() + ":" + message.getMessageId());
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
        LogUtil.error(TAG, "----onMessageLongClick");
        return false;
    }

    /**
     * Only contact-notification conversations return true and consume the click; text and every
     * other type return false.
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation message) {
        MessageContent content = message.getMessageContent();
        if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;

        } else if (content instanceof ContactNotificationMessage) {
            LogUtil.error(TAG, "---onConversationClick--ContactNotificationMessage-");
            return true;
        }
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation message) {
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, ConversationType conversationType,
            String targetId) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context,
            ConversationType conversationType, String targetId) {
        return false;
    }

    /**
     * No group data is supplied; every id gets null.
     */
    @Override
    public Group getGroupInfo(String groupId) {
        return null;
      }

    /**
     * On a cache hit it returns the cached name and avatar at once and starts a one-time
     * background refresh. On a miss it returns null and starts a fetch whose callback later hands
     * the user to RongIM through refreshUserInfoCache.
     */
    @Override
    public UserInfo getUserInfo(String customerId) {
        UserInfo userInfo = null;
        RongUserInfoBean infoBean = (RongUserInfoBean) RongUserInfoCache.getInstance().getBean(customerId);
        if (infoBean != null) {
            // A null headImg yields a UserInfo with no portrait URI instead of passing null to
            // Uri.parse.
            userInfo = new UserInfo(customerId, infoBean.name, infoBean.headImg == null ? null : Uri.parse(infoBean.headImg));
            refreshUserInfo(customerId, infoBean.name, infoBean.headImg);
        } else {
            fetchUserInfo(customerId);
        }
        return userInfo;
    }

    /**
     * Only a repeat of the directly preceding id is dropped: lookups for A, A, B, A send requests
     * for A, B and A.
     */
    private void fetchUserInfo(final String customerId) {
        // 避免对同一用户连续重复请求
        if (lastCustomerId.equals(customerId)) {
            return;
        }
        lastCustomerId = customerId;
        // The stored session id goes in a "sessionid" header next to the customerId form
        // parameter.
        String sessionId = LoginPrefs.getInstance(context).getSessionId();
        Map<String, String> params = RequestParams.create();
        params.put("customerId", customerId);
        new HttpRequest.RequestBuilder().url(ApiUrls.CUSTOMER_INFO).params(params)
                .addHeader("sessionid", sessionId)
                .enqueue(new UserInfoFetchCallback(this, customerId));
    }

    /**
     * Sends the same request as fetchUserInfo, but deduplicates per id through pendingUserIds. It
     * hands the cached name and avatar to the callback so unchanged data is not rewritten.
     */
    private void refreshUserInfo(final String customerId, String oldName, String oldHeadImg) {
        if (pendingUserIds.contains(customerId)) {
            return;
        }
        pendingUserIds.add(customerId);
        String sessionId = LoginPrefs.getInstance(context).getSessionId();
        Map<String, String> params = RequestParams.create();
        params.put("customerId", customerId);
        new HttpRequest.RequestBuilder().url(ApiUrls.CUSTOMER_INFO).params(params)
                .addHeader("sessionid", sessionId)
                .enqueue(new UserInfoRefreshCallback(this, oldName, oldHeadImg, customerId));
    }

    /**
     * Passes the push to the SDK's PushNotificationManager, then posts its own notification with
     * the sender's name and the push text. Returns true.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onReceivePushMessage(PushNotificationMessage msg) {
        LogUtil.debug(TAG, "onReceived-onPushMessageArrive:" + msg.getPushContent());
        LogUtil.info("wplog", "msg.getPushContent():" + msg.getPushContent());
        PushNotificationManager.getInstance().onReceivePush(msg);
        Intent intent = new Intent();
        Uri url;
        intent.setAction(Intent.ACTION_VIEW);
        ConversationType cType = msg.getConversationType();

        url = Uri.parse("rong://" + RongContext.getInstance().getPackageName()).buildUpon()
                .appendPath("conversationlist").build();
        intent.setData(url);
        LogUtil.debug(TAG, "onPushMessageArrive-url:" + url.toString());

        // Request code 0 with FLAG_UPDATE_CURRENT makes every push update the same PendingIntent
        // instead of creating a new one.
        PendingIntent m_PendingIntent = PendingIntent.getActivity(RongContext.getInstance(), 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        // Notification.Builder exists from API level 11.
        if (Build.VERSION.SDK_INT >= 11) {
            Notification.Builder builder = new Notification.Builder(RongContext.getInstance())
                    .setLargeIcon(getAppIcon()).setSmallIcon(R.drawable.ic_launcher)
                    .setTicker("一起美").setContentTitle(msg.getTargetUserName())
                    .setContentText(msg.getPushContent()).setContentIntent(m_PendingIntent)
                    .setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);

            // The notification is posted with the fixed id 0, so each push replaces the previous
            // one instead of stacking.
            notification = builder.build();

        }

        ((NotificationManager) RongContext.getInstance().getSystemService(
                RongContext.getInstance().NOTIFICATION_SERVICE)).notify(0, notification);

        return true;
    }

    /**
     * Uses the launcher icon as the large notification icon; the cast throws ClassCastException if
     * the icon is any drawable other than a BitmapDrawable.
     */
    private Bitmap getAppIcon() {
        Drawable draw = RongContext.getInstance().getApplicationInfo()
                .loadIcon(RongContext.getInstance().getPackageManager());
        return ((BitmapDrawable) draw).getBitmap();
    }

    /**
     * Logs text, image, voice and rich content by type; returns false for every message,
     * notification types included.
     */
    @Override
    public boolean onReceived(io.rong.imlib.model.Message msg, int left) {
        MessageContent content = msg.getContent();
        if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            LogUtil.debug(TAG, "onReceived-TextMessage:" + textMessage.getContent());
            if (textMessage.getContent().equals("11")) {
                LogUtil.error(TAG, "---onReceived--111111--");
            }
        } else if (content instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) content;
            LogUtil.debug(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (content instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) content;
            LogUtil.debug(TAG, "onReceived-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (content instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) content;
            LogUtil.debug(TAG, "onReceived-RichContentMessage:" + richContentMessage.getContent());
        } else if (content instanceof InformationNotificationMessage) {
            return false;
        } else if (content instanceof ContactNotificationMessage) {
            return false;
        } else {
            LogUtil.debug(TAG, "onReceived-其他消息，自己来判断处理");
        }

        return false;
    }

    /**
     * Each outgoing message is passed to the SDK unchanged.
     */
    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        return message;
    }

    @Override
    public boolean onSent(io.rong.imlib.model.Message message,
            RongIM.SentMessageErrorCode sentMessageErrorCode) {
        if (message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.FAILED
                && sentMessageErrorCode != RongIM.SentMessageErrorCode.NOT_IN_CHATROOM
                && sentMessageErrorCode != RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION
                && sentMessageErrorCode != RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
            RongIM.SentMessageErrorCode rejectedCode = RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST;
        }

        // Logs the sent content by type like onReceived; the method returns false whatever the
        // status or error code.
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            LogUtil.debug(TAG, "onSent-TextMessage:" + textMessage.getContent());
        } else if (content instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) content;
            LogUtil.debug(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
        } else if (content instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) content;
            LogUtil.debug(TAG, "onSent-voiceMessage:" + voiceMessage.getUri().toString());
        } else if (content instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) content;
            LogUtil.debug(TAG, "onSent-RichContentMessage:" + richContentMessage.getContent());
        } else {
            LogUtil.debug(TAG, "onSent-其他消息，自己来判断处理");
        }

        return false;
    }

    /**
     * Only KICKED_OFFLINE_BY_OTHER_CLIENT takes action here; every other status is just logged
     * above.
     */
    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        LogUtil.debug(TAG, "onChanged:" + connectionStatus);
        connectionStatus.getMessage().equals(ConnectionStatus.DISCONNECTED.getMessage());

        switch (connectionStatus) {

            case CONNECTED:// 连接成功。

                break;
            case DISCONNECTED:// 断开连接。

                break;
            case CONNECTING:// 连接中。

                break;
            case NETWORK_UNAVAILABLE:// 网络不可用。

                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:

                LogUtil.info("wplog", "您的别的设备上登录！！！！！！！！！！！！！！！");
                Intent notice = new Intent(context, RongNoticeActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because context may be an application context,
                // and starting an activity from one without this flag throws.
                notice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(notice);

                LogUtil.info("wplog", "您的别的设备上登录 After！！！！！！！！！！！！！！！");
                break;
            case TOKEN_INCORRECT:// Token不正确。

                break;
            case SERVER_INVALID:// 服务器不可用。

                break;

        }
    }

    @Override
    public void onStartLocation(Context context, LocationCallback callback) {
    }

    @Override
    public boolean onUserPortraitClick(Context context,
            Conversation.ConversationType conversationType, UserInfo userInfo) {
        LogUtil.error(TAG, "----onUserPortraitClick");
        return false;
    }

    /**
     * Unlike the plain portrait click, a long press returns true.
     */
    @Override
    public boolean onUserPortraitLongClick(Context context,
            Conversation.ConversationType conversationType, UserInfo userInfo) {
        LogUtil.error(TAG, "----onUserPortraitLongClick");
        return true;
    }

    @Override
    public void onComplete(AbstractHttpRequest request, Object s) {
    }

    @Override
    public void onFailure(AbstractHttpRequest request, BaseException e) {
    }
}
