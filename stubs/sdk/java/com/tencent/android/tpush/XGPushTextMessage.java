// Stand-in for XG push's XGPushTextMessage: a pushed (pass-through) message, its text and its
// custom key-value content (JSON).
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private final String content;
    private final String customContent;

    XGPushTextMessage(String content, String customContent) {
        this.content = content;
        this.customContent = customContent;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
