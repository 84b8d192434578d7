// Stand-in for RongCloud's RichContentMessage: a rich (title, text, extra) message body.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class RichContentMessage extends MessageContent {
    private final String content;
    private final String extra;

    public RichContentMessage(String content, String extra) {
        this.content = content;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }
}
