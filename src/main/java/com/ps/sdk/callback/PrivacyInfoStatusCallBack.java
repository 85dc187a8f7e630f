/*
 * Receives the dialog's privacy name and the choice the user tapped.
 */
package com.ps.sdk.callback;

import com.ps.sdk.privacy.PrivacyManager;

/**
 * showPrivacyDialog的回调：对话框展示的隐私名称和用户的选择
 */
public interface PrivacyInfoStatusCallBack {
    void onResult(String privacyName, PrivacyManager.PrivacyInfoStatusEnum status);
}
