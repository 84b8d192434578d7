package com.dorvenia.app.mei.follow;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorvenia.app.mei.entity.PushMessage;
import com.dorvenia.app.mei.entity.UserLoginBean;
import com.dorvenia.app.mei.image.ApiUrls;
import com.dorvenia.app.mei.net.RequestParams;
import com.dorvenia.app.mei.net.request.HttpRequest;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores unread counts per message type in SharedPreferences, one file per account. The types are
 * "0" comment, "3" zan, "4" at and "5" notify; "2" changes nothing. The single listener gets the
 * total, and keyed listeners get their own type's count.
 */
public class PushCountManager {
    private static PushCountManager instance;
    private static final String KEY_ZAN_COUNT = "zan_count";
    private static final String KEY_NOTIFY_TALK = "notify_talk";
    private static final String KEY_NOTIFY_COUNT = "notify_count";
    private static final String KEY_COMMENT_COUNT = "comment_count";
    private static final String KEY_AT_COUNT = "at_count";
    private static final String PREF_PREFIX = "noyificationPush";
    private CountListener listener;
    private Map<String, List<CountListener>> listeners = new HashMap<String, List<CountListener>>();
    boolean syncing = false;

    private PushCountManager() {

    }

    /**
     * The file name is the prefix plus the account, so account "abc" uses "noyificationPushabc".
     * With no login bean, the prefix alone is used, which keeps each account's counts apart.
     */
    private SharedPreferences getPrefs(Context ctx) {
        UserLoginBean bean = UserSession.getInstance().getLoginBean();
        String prefsName = PREF_PREFIX + (bean != null ? bean.account : "");
        return ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static synchronized PushCountManager getInstance() {
        if (instance == null) {
            instance = new PushCountManager();
        }
        return instance;
    }

    /**
     * Posts a local notification only while another app's activity is on top. The type codes match
     * handlePushMessage.
     */
    private void sendNotification(Context context, String type, int number) {
        if (!isAppInBackground(context)) {
            return;
        }
        if ("0".equals(type)) {
            goSend(context, "一起美", "您有一条新的评论",
                    "com.dorvenia.app.mei.activity.my.message.CommentActivity");
        } else if ("2".equals(type)) {
        } else if ("3".equals(type)) {
            goSend(context, "一起美", "您有一条新的点赞",
                    "com.dorvenia.app.mei.activity.my.message.ZanActivity");
        } else if ("4".equals(type)) {
            goSend(context, "一起美", "您有一条新的at",
                    "com.dorvenia.app.mei.activity.my.message.AtMineActivity");
        } else if ("5".equals(type)) {
            goSend(context, "一起美", "您有一条新的通知",
                    "com.dorvenia.app.mei.activity.my.message.NotificationActivity");
        }
    }

    /**
     * Looks at the top task only. An empty task list counts as foreground.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    private void goSend(Context context, String title, String content,
            String className) {
        // Clears earlier local notifications first, so only the newest one is shown.
        XGPushManager.clearLocalNotifications(context);
        XGLocalMessage message = new XGLocalMessage();
        message.setContent(content);
        message.setTitle(title);
        message.setActivity(className);
        XGPushManager.addLocalNotification(context, message);
    }

    public int getCommentCount(Context context) {
        return getPrefs(context).getInt(KEY_COMMENT_COUNT, 0);
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * The syncing flag stops overlapping requests. MessageSyncCallback.onFinish resets it, so the
     * flag clears whatever the outcome.
     */
    public void fetchMessageCounts(Context ctx) {
        if (this.syncing) {
            return;
        }
        syncing = true;
        Map<String, String> params = RequestParams.getCommonParams();
        new HttpRequest.RequestBuilder().url(ApiUrls.MESSAGE_COUNT_URL).params(params)
                .header("sessionid", UserSession.getInstance().getSessionId())
                .get(new MessageSyncCallback(this, ctx));
    }

    /**
     * The talk count is set only here, never from a push type, yet it is part of the total.
     */
    public void setNotifyTalk(Context ctx, int count) {
        getPrefs(ctx).edit().putInt(KEY_NOTIFY_TALK, count).commit();
        if (listener != null) {
            listener.onCountChanged(getTotalCount(ctx));
        }
    }

    /**
     * An empty type is ignored. The count replaces the stored value rather than adding to it.
     * Storing happens before the listeners run, so the total they read already includes the new
     * value.
     */
    public void handlePushMessage(Context ctx, PushMessage message) {
        if (message != null) {
            String type = message.type;
            if (TextUtils.isEmpty(type)) {
                return;
            }
            int count = 0;
            try {
                // A null or non-numeric number, such as "abc", leaves count at 0, which then
                // clears that type's stored count.
                count = Integer.parseInt(message.number);
            } catch (Exception e) {
            }
            if ("0".equals(type)) {
                setCommentCount(ctx, count);
                notifyListeners(KEY_COMMENT_COUNT, count);
            } else if ("2".equals(type)) {
            } else if ("3".equals(type)) {
                setZanCount(ctx, count);
                notifyListeners(KEY_ZAN_COUNT, count);
            } else if ("4".equals(type)) {
                setAtCount(ctx, count);
                notifyListeners(KEY_AT_COUNT, count);
            } else if ("5".equals(type)) {
                setNotifyCount(ctx, count);
                notifyListeners(KEY_NOTIFY_COUNT, count);
            }
            if (listener != null) {
                listener.onCountChanged(getTotalCount(ctx));
            }
            sendNotification(ctx, type, count);
        }
    }

    public void setListener(CountListener listener) {
        this.listener = listener;
    }

    /**
     * Only listeners registered under this key are told. Null entries in the list are skipped.
     */
    public void notifyListeners(String key, int count) {
        List<CountListener> lis;
        if (listeners.containsKey(key)
                && (lis = listeners.get(key)) != null) {
            for (CountListener li : lis) {
                if (li != null) {
                    li.onCountChanged(count);
                }
            }
        }
    }

    /**
     * Adding the same listener twice under one key has no effect.
     */
    public void addListener(String key, CountListener countListener) {
        if (listeners.containsKey(key)) {
            List<CountListener> lis = listeners.get(key);
            if (!lis.contains(countListener)) {
                lis.add(countListener);
            }
        } else {
            List<CountListener> newList = new ArrayList<CountListener>();
            newList.add(countListener);
            listeners.put(key, newList);
        }
    }

    public int getZanCount(Context ctx) {
        return getPrefs(ctx).getInt(KEY_ZAN_COUNT, 0);
    }

    public void setCommentCount(Context ctx, int cnt) {
        getPrefs(ctx).edit().putInt(KEY_COMMENT_COUNT, cnt).commit();
    }

    public void removeListener(String key, CountListener countListener) {
        if (listeners.containsKey(key)) {
            List<CountListener> list = listeners.get(key);
            if (list != null && list.contains(countListener)) {
                list.remove(countListener);
            }
        }
    }

    public void removeCommentListener(CountListener countListener) {
        removeListener(KEY_COMMENT_COUNT, countListener);
    }

    public int getAtCount(Context ctx) {
        return getPrefs(ctx).getInt(KEY_AT_COUNT, 0);
    }

    public void setZanCount(Context ctx, int cnt) {
        getPrefs(ctx).edit().putInt(KEY_ZAN_COUNT, cnt).commit();
    }

    public void removeZanListener(CountListener countListener) {
        removeListener(KEY_ZAN_COUNT, countListener);
    }

    public int getNotifyCount(Context ctx) {
        return getPrefs(ctx).getInt(KEY_NOTIFY_COUNT, 0);
    }

    public void setAtCount(Context ctx, int cnt) {
        getPrefs(ctx).edit().putInt(KEY_AT_COUNT, cnt).commit();
    }

    public void removeAtListener(CountListener countListener) {
        removeListener(KEY_AT_COUNT, countListener);
    }

    public int getNotifyTalk(Context ctx) {
        return getPrefs(ctx).getInt(KEY_NOTIFY_TALK, 0);
    }

    public void setNotifyCount(Context ctx, int cnt) {
        getPrefs(ctx).edit().putInt(KEY_NOTIFY_COUNT, cnt).commit();
    }

    public void removeNotifyListener(CountListener countListener) {
        removeListener(KEY_NOTIFY_COUNT, countListener);
    }

    /**
     * Sums all five stored counts, including the talk count that push messages never set.
     */
    public int getTotalCount(Context ctx) {
        return getCommentCount(ctx) + getZanCount(ctx) + getAtCount(ctx)
                + getNotifyCount(ctx) + getNotifyTalk(ctx);
    }

    public void addCommentListener(CountListener countListener) {
        addListener(KEY_COMMENT_COUNT, countListener);
    }

    public void addZanListener(CountListener countListener) {
        addListener(KEY_ZAN_COUNT, countListener);
    }

    public void addAtListener(CountListener countListener) {
        addListener(KEY_AT_COUNT, countListener);
    }

    public void addNotifyListener(CountListener countListener) {
        addListener(KEY_NOTIFY_COUNT, countListener);
    }

    public static interface CountListener {
        public void onCountChanged(int count);
    }

}
