// Stand-in for RongCloud's VoiceMessage: a voice message body (the recording's address).
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class VoiceMessage extends MessageContent {
    private final Uri uri;

    public VoiceMessage(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
