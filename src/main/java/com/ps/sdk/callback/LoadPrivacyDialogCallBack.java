/*
 * Receives the outcome of loading the privacy dialog's content.
 */
package com.ps.sdk.callback;

/**
 * loadPrivacyDialog的回调
 */
public interface LoadPrivacyDialogCallBack {
    void onSuccess();

    void onFail(String msg);
}
