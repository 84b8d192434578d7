// Stand-in for RongCloud IMLib's Conversation: only its ConversationType enum is used.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM, APP_PUBLIC_SERVICE, PUBLIC_SERVICE;

        /** The lower-case name used in rong:// URIs, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
