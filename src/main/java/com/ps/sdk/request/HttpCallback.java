/*
 * Receives HttpRequest's outcome: the body text, or the error with a status code.
 */
package com.ps.sdk.request;

/**
 * HttpRequest的回调，在主线程调用
 */
public interface HttpCallback<T> {
    void onResponseSuccess(T result);

    /**
     * @param status HTTP状态码，没有收到应答时为负数
     */
    void onResponseFail(Throwable e, int status);
}
