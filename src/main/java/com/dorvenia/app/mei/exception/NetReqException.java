/*
 * A checked exception that adds nothing to Exception; its four constructors forward message and
 * cause unchanged to the superclass.
 */
package com.dorvenia.app.mei.exception;

public class NetReqException extends Exception {

	public NetReqException() {
		super();
	}

	public NetReqException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NetReqException(String detailMessage) {
		super(detailMessage);
	}

	public NetReqException(Throwable throwable) {
		super(throwable);
	}

}
