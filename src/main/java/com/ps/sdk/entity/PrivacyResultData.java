/*
 * Carries one user choice, a privacy name and whether it was accepted, and renders it as JSON text
 * with the keys privacyName and accept.
 */
package com.ps.sdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传到服务器的用户选择
 */
public class PrivacyResultData {
    private final String privacyName;
    private final boolean accept;

    public PrivacyResultData(String privacyName, boolean accept) {
        this.privacyName = privacyName;
        this.accept = accept;
    }

    public String getJson() throws JSONException {
        return new JSONObject().put("privacyName", privacyName).put("accept", accept).toString();
    }
}
