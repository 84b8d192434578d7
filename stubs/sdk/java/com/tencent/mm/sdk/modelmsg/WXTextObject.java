// Stand-in for the WeChat SDK (old package com.tencent.mm.sdk): text content of a share.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
