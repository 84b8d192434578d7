// Stand-in for RongCloud IMKit's RongIM: init, connect, the app's providers and listeners, and the
// rong:// intents that open the app's chat screens. It keeps the conversations of this process.
//
// Token rule shared with the backend stand-in, which issues the chat token at login
// (stubs/backend Accounts.loginBean): token = "rong-" + the user's customerId. connect(token)
// answers onSuccess(customerId) for such a token, onTokenIncorrect() for any other.
//
// The chat server's side reaches the kit as broadcasts to the app's package (while connected):
//   ACTION_RECEIVE with extras "targetId" and "text": a text message from that user;
//   ACTION_STATUS with extra "status" (a ConnectionStatus name, e.g. KICKED_OFFLINE_BY_OTHER_CLIENT).
package io.rong.imkit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    public static final String ACTION_RECEIVE = "io.rong.standin.RECEIVE";
    public static final String ACTION_STATUS = "io.rong.standin.STATUS";

    private static RongIM instance;
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static LocationProvider locationProvider;
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    private final RongIMClient client = new RongIMClient();
    private OnSendMessageListener sendMessageListener;
    private OnReceiveUnreadCountChangedListener unreadCountListener;
    private List<ConversationType> unreadCountTypes = new ArrayList<ConversationType>();
    private final Map<ConversationType, InputProvider.ExtendProvider[]> extendProviders =
            new HashMap<ConversationType, InputProvider.ExtendProvider[]>();
    private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
    /** Conversations by "type/targetId", most recent last. */
    private final LinkedHashMap<String, List<Message>> conversations = new LinkedHashMap<String, List<Message>>();
    private final Map<String, Integer> unread = new HashMap<String, Integer>();
    private final List<Runnable> viewRefreshers = new ArrayList<Runnable>();
    private String shownConversation;
    private String currentUserId;

    private RongIM(Context context) {
        new RongContext(context.getApplicationContext());
        IntentFilter filter = new IntentFilter(ACTION_RECEIVE);
        filter.addAction(ACTION_STATUS);
        context.getApplicationContext().registerReceiver(new ServerReceiver(), filter,
                Context.RECEIVER_EXPORTED);
    }

    /** Counts connects and disconnects: a connect answers only if nothing came after it. */
    private static int connectAttempts;

    /** Called once per process, from Application.onCreate. */
    public static void init(Context context) {
        instance = new RongIM(context);
    }

    /** Null until init has run. */
    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        final String userId = userIdOf(token);
        final int attempt = ++connectAttempts;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (attempt != connectAttempts) {
                    return; // disconnected (or connected again) before the server answered
                } else if (instance == null) {
                    callback.onError(RongIMClient.ErrorCode.NOT_INIT);
                } else if (userId == null) {
                    callback.onTokenIncorrect();
                } else {
                    instance.currentUserId = userId;
                    callback.onSuccess(userId);
                    instance.setStatus(ConnectionStatus.CONNECTED);
                }
            }
        });
    }

    /** The user id a token was issued for, or null when the token does not follow the rule. */
    private static String userIdOf(String token) {
        return token != null && token.startsWith("rong-") && token.length() > 5 ? token.substring(5) : null;
    }

    /**
     * The flag is ignored. This stub caches every user the provider returns, in getUserInfo, while
     * in the SDK false turns that cache off.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /**
     * The flag is ignored, and this stub never asks the group provider. The SDK asks it for the
     * names and portraits of group conversations.
     */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
    }

    /**
     * The provider is only stored here, and onStartLocation is never called. The SDK calls it when
     * the location entry of the chat input is tapped.
     */
    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        this.sendMessageListener = listener;
    }

    public void resetInputExtensionProvider(ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, providers);
    }

    public InputProvider.ExtendProvider[] getExtendProviders(ConversationType type) {
        InputProvider.ExtendProvider[] providers = extendProviders.get(type);
        return providers == null ? new InputProvider.ExtendProvider[0] : providers;
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
            ConversationType... types) {
        this.unreadCountListener = listener;
        this.unreadCountTypes = Arrays.asList(types);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
        refreshViews();
    }

    /** The user as the kit shows it: from its cache, else asked of the app's provider. */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    public void startConversation(Context context, ConversationType type, String targetId, String title) {
        start(context, Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build());
    }

    public void startConversationList(Context context) {
        start(context, Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist").build());
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void disconnect() {
        connectAttempts++;
        if (currentUserId != null) {
            currentUserId = null;
            setStatus(ConnectionStatus.DISCONNECTED);
        }
    }

    private void setStatus(ConnectionStatus status) {
        if (status != ConnectionStatus.CONNECTED && status != ConnectionStatus.CONNECTING) {
            currentUserId = null;
        }
        if (client.getConnectionStatusListener() != null) {
            client.getConnectionStatusListener().onChanged(status);
        }
    }

    /** The messages of one conversation, oldest first (empty when there are none). */
    public List<Message> getMessages(ConversationType type, String targetId) {
        List<Message> messages = conversations.get(type.getName() + "/" + targetId);
        return messages == null ? new ArrayList<Message>() : messages;
    }

    /** The conversations of the given types, most recent first. */
    public List<UIConversation> getConversationList(List<ConversationType> types) {
        List<UIConversation> list = new ArrayList<UIConversation>();
        for (List<Message> messages : conversations.values()) {
            Message last = messages.get(messages.size() - 1);
            if (types.contains(last.getConversationType())) {
                list.add(0, new UIConversation(last.getConversationType(), last.getTargetId(), last.getContent()));
            }
        }
        return list;
    }

    public int getUnreadCount(ConversationType type, String targetId) {
        Integer count = unread.get(type.getName() + "/" + targetId);
        return count == null ? 0 : count;
    }

    /** A conversation view shows this conversation (null: none); its messages count as read. */
    public void setShownConversation(ConversationType type, String targetId) {
        shownConversation = type == null ? null : type.getName() + "/" + targetId;
        if (shownConversation != null && unread.remove(shownConversation) != null) {
            notifyUnreadCount();
        }
    }

    public void addViewRefresher(Runnable refresher) {
        viewRefreshers.add(refresher);
    }

    public void removeViewRefresher(Runnable refresher) {
        viewRefreshers.remove(refresher);
    }

    private void refreshViews() {
        for (Runnable refresher : new ArrayList<Runnable>(viewRefreshers)) {
            refresher.run();
        }
    }

    /** Sends a message from the connected user through the app's send listener. */
    public void sendMessage(ConversationType type, String targetId, MessageContent content) {
        if (currentUserId == null) {
            return;
        }
        Message message = new Message(type, targetId, currentUserId, content, Message.SentStatus.SENT);
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
        }
        if (message != null) {
            store(message);
            if (sendMessageListener != null) {
                // The error code is always null here because every send in this stub succeeds. The
                // SDK passes a SentMessageErrorCode when the server rejects a message.
                sendMessageListener.onSent(message, null);
            }
            refreshViews();
        }
    }

    private void store(Message message) {
        String key = message.getConversationType().getName() + "/" + message.getTargetId();
        List<Message> messages = conversations.remove(key);
        if (messages == null) {
            messages = new ArrayList<Message>();
        }
        messages.add(message);
        conversations.put(key, messages);
    }

    private void receive(Message message) {
        store(message);
        String key = message.getConversationType().getName() + "/" + message.getTargetId();
        if (!key.equals(shownConversation)) {
            unread.put(key, getUnreadCount(message.getConversationType(), message.getTargetId()) + 1);
        }
        if (client.getOnReceiveMessageListener() != null) {
            // This stub delivers one message per broadcast, so left is always 0. The SDK counts
            // down the rest of a batch.
            client.getOnReceiveMessageListener().onReceived(message, 0);
        }
        notifyUnreadCount();
        refreshViews();
    }

    private void notifyUnreadCount() {
        if (unreadCountListener == null) {
            return;
        }
        int total = 0;
        for (Map.Entry<String, Integer> entry : unread.entrySet()) {
            for (ConversationType type : unreadCountTypes) {
                if (entry.getKey().startsWith(type.getName() + "/")) {
                    total += entry.getValue();
                }
            }
        }
        unreadCountListener.onMessageIncreased(total);
    }

    private class ServerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentUserId == null) {
                return;
            }
            if (ACTION_STATUS.equals(intent.getAction())) {
                setStatus(ConnectionStatus.valueOf(intent.getStringExtra("status")));
            } else {
                // Every message from the server side arrives as a private text message from its
                // targetId. The SDK also delivers group, discussion and non-text messages.
                receive(new Message(ConversationType.PRIVATE, intent.getStringExtra("targetId"),
                        intent.getStringExtra("targetId"), new TextMessage(intent.getStringExtra("text")),
                        Message.SentStatus.RECEIVED));
            }
        }
    }

    public enum SentMessageErrorCode {
        NOT_IN_DISCUSSION, NOT_IN_GROUP, NOT_IN_CHATROOM, REJECTED_BY_BLACKLIST
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
        }
    }

    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }
}
