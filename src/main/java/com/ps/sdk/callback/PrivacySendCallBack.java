/*
 * Receives the outcome of sending a user's choice to the server.
 */
package com.ps.sdk.callback;

/**
 * updateAccessPrivacyInfoStatus的回调
 */
public interface PrivacySendCallBack {
    void onSuccess();

    void onFail(String msg);
}
