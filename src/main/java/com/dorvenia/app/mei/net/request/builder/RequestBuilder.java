package com.dorvenia.app.mei.net.request.builder;

import com.dorvenia.app.mei.net.request.HttpRequest;

/** HttpRequest.RequestBuilder under another name. */
public class RequestBuilder extends HttpRequest.RequestBuilder {
}
