/*
 * Holds the dialog's privacy name, title and content, which parseData reads from an answer's
 * "data" object.
 */
package com.ps.sdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私对话框的内容
 */
public class PrivacyDialogEntity {
    private String privacyName;
    private String title;
    private String content;

    public void parseData(String result) throws JSONException {
        // Without a "data" object the fields stay null. A missing key throws after the keys before
        // it were stored.
        JSONObject data = new JSONObject(result).optJSONObject("data");
        if(data != null){
            privacyName = data.getString("privacyName");
            title = data.getString("title");
            content = data.getString("content");
        }
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
