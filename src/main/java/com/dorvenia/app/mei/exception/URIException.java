/*
 * A checked exception whose four constructors only forward a message, a cause or both to
 * Exception, adding no state.
 */
package com.dorvenia.app.mei.exception;

/**
 * 请求的URI不存在时抛出的异常
 */
public class URIException extends Exception {

	public URIException() {
		super();
	}

	public URIException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public URIException(String detailMessage) {
		super(detailMessage);
	}

	public URIException(Throwable throwable) {
		super(throwable);
	}

}
