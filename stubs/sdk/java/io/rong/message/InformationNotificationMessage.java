// Stand-in for RongCloud's InformationNotificationMessage: a grey information line in a chat.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {
}
