// Stand-in for RongCloud IMLib's RongIMClient: the chat connection's listeners and callback types.
// The connection itself is kept by io.rong.imkit.RongIM (stand-in).
package io.rong.imlib;

import io.rong.imlib.model.Message;
import io.rong.notification.PushNotificationMessage;

public class RongIMClient {

    private OnReceiveMessageListener receiveMessageListener;
    private ConnectionStatusListener connectionStatusListener;

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.receiveMessageListener = listener;
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        this.connectionStatusListener = listener;
    }

    public OnReceiveMessageListener getOnReceiveMessageListener() {
        return receiveMessageListener;
    }

    public ConnectionStatusListener getConnectionStatusListener() {
        return connectionStatusListener;
    }

    /**
     * Only NOT_INIT is defined here. The SDK's ErrorCode has many more codes.
     */
    public enum ErrorCode {
        NOT_INIT
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages are still to come in this batch. */
        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {
        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED("Connect Success."),
            DISCONNECTED("Disconnected"),
            CONNECTING("Connecting"),
            NETWORK_UNAVAILABLE("Network is unavailable."),
            KICKED_OFFLINE_BY_OTHER_CLIENT("Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT("Token incorrect."),
            SERVER_INVALID("Server invalid.");

            private final String message;

            ConnectionStatus(String message) {
                this.message = message;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
