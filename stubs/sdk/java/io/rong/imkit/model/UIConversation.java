// Stand-in for RongCloud IMKit's UIConversation: one row of the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final MessageContent messageContent;

    public UIConversation(Conversation.ConversationType conversationType, String targetId,
            MessageContent messageContent) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.messageContent = messageContent;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    /** The body of the conversation's latest message. */
    public MessageContent getMessageContent() {
        return messageContent;
    }
}
