// Stand-in for RongCloud IMLib's Message: one message of a conversation with its body and state.
package io.rong.imlib.model;

public class Message {

    public enum SentStatus {
        SENDING, FAILED, SENT, RECEIVED, READ
    }

    private static int lastId;

    private final int messageId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageContent content;
    private final SentStatus sentStatus;

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId,
            MessageContent content, SentStatus sentStatus) {
        synchronized (Message.class) {
            this.messageId = ++lastId;
        }
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.sentStatus = sentStatus;
    }

    public int getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    /** The name of the message type, e.g. "TextMessage". */
    public String getObjectName() {
        // Gives the body's simple class name, or null for no body, unlike RongCloud, which gives
        // the registered object name such as RC:TxtMsg.
        return content == null ? null : content.getClass().getSimpleName();
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }
}
