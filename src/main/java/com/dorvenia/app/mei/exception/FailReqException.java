/*
 * A checked exception with the four usual Exception constructors, each passing its arguments
 * straight to the superclass; it adds no fields.
 */
package com.dorvenia.app.mei.exception;

/**
 * 此异常类用于请求码为失败的情况
 * 比如请求成功，但后台操作失败了，所以请求码为失败的
 */
public class FailReqException extends Exception {

	public FailReqException() {
		super();
	}

	public FailReqException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public FailReqException(String detailMessage) {
		super(detailMessage);
	}

	public FailReqException(Throwable throwable) {
		super(throwable);
	}

}
