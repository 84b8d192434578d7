// Stand-in for the WeChat SDK (old package com.tencent.mm.sdk): web page content of a share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
