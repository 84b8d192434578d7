// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): a failed Weibo call; the message is
// Weibo's error JSON when Weibo answered with one.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
