// Stand-in for RongCloud's ContactNotificationMessage: a contact (friend request) notice.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ContactNotificationMessage extends MessageContent {
}
