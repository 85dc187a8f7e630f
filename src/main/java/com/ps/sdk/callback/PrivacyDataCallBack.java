/*
 * Receives the privacy data's four fields, or a failure message.
 */
package com.ps.sdk.callback;

/**
 * requestPrivacyData的回调
 */
public interface PrivacyDataCallBack {
    void onSuccess(String source, boolean ignore, int type, boolean status);

    void onFail(String msg);
}
