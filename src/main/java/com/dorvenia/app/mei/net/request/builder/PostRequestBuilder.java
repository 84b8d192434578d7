package com.dorvenia.app.mei.net.request.builder;

import com.dorvenia.app.mei.net.request.HttpRequest;

/** HttpRequest.RequestBuilder under another name (POST, as every builder by default). */
public class PostRequestBuilder extends HttpRequest.RequestBuilder {
}
