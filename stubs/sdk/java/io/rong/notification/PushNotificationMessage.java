// Stand-in for RongCloud's PushNotificationMessage: a chat message delivered as a push while the
// app is not connected.
package io.rong.notification;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {
    private final String pushContent;
    private final Conversation.ConversationType conversationType;
    private final String targetUserName;
    private final String objectName;

    /**
     * Fields are set only here and have no setters, unlike RongCloud's class, which is filled
     * through setters.
     */
    public PushNotificationMessage(String pushContent, Conversation.ConversationType conversationType,
            String targetUserName, String objectName) {
        this.pushContent = pushContent;
        this.conversationType = conversationType;
        this.targetUserName = targetUserName;
        this.objectName = objectName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getObjectName() {
        return objectName;
    }
}
