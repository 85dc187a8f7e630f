/*
 * Holds the enum of the two choices a user can make.
 */
package com.ps.sdk.privacy;

public class PrivacyManager {
    /**
     * 用户对隐私对话框的选择
     */
    public enum PrivacyInfoStatusEnum {
        ACCEPT, REFUSE
    }
}
