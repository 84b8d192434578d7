package com.dorvenia.app.mei.net.callback;

import com.squareup.okhttp.Request;

/**
 * Hooks of one request, all run on the main thread, in this order: start, then one of no network /
 * success / code error / transport failure / parse error, then finish. T (from the subclass's
 * type argument) is what the reply's "data" is parsed into. Each event has several names in the
 * app; each default hands on to the next name, so whichever one a subclass overrides is reached.
 */
public class BaseHttpCallback<T> {

    public BaseHttpCallback() {
    }

    public void onStart(Request request) {
        onRequestStart(request);
    }

    public void onRequestStart(Request request) {
        onBefore(request);
    }

    public void onBefore(Request request) {
    }

    public void onSuccess(T data) {
        onResponse(data);
    }

    public void onResponse(T data) {
        onSendSuccess(data);
    }

    public void onSendSuccess(T data) {
    }

    public void onCodeError(int code, String msg) {
        onError(code, msg);
    }

    public void onError(int code, String msg) {
        onBusinessError(code, msg);
    }

    public void onBusinessError(int code, String msg) {
        onResult(code, msg);
    }

    public void onResult(int code, String msg) {
    }

    public void onFailure(Request request, Exception e) {
        onError(request, e);
    }

    public void onError(Request request, Exception e) {
        onRequestFailed(request, e);
    }

    public void onRequestFailed(Request request, Exception e) {
        onRequestFailure(request, e);
    }

    public void onRequestFailure(Request request, Exception e) {
        onNetworkError(request, e);
    }

    public void onNetworkError(Request request, Exception e) {
        onError2(request, e);
    }

    public void onError2(Request request, Exception e) {
    }

    public void onNoNetwork() {
        onNetworkUnavailable();
    }

    public void onNetworkUnavailable() {
        onNetworkError();
    }

    public void onNetworkError() {
        onRequestError();
    }

    public void onRequestError() {
        onRequestFailed();
    }

    public void onRequestFailed() {
        onStart();
    }

    /** Last name of the no-network event (the WeChat callbacks show "no network" here). */
    public void onStart() {
    }

    public void onParseError(String body) {
        onParseFailed(body);
    }

    public void onParseFailed(String body) {
    }

    /** Upload progress, 0 to 1. */
    public void onProgress(double progress) {
    }

    public void onFinish() {
        onRequestFinish();
    }

    public void onRequestFinish() {
        onRequestEnd();
    }

    public void onRequestEnd() {
        onAfter();
    }

    public void onAfter() {
        onRequestFinished();
    }

    public void onRequestFinished() {
        onComplete();
    }

    public void onComplete() {
    }
}
