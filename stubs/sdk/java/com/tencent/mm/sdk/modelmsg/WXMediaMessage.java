// Stand-in for the WeChat SDK (old package com.tencent.mm.sdk): a message shared to WeChat.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    /** What a message carries: text or a web page. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
