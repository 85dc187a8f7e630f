/*
 * Holds the four fields of the "data" object in a privacy-data answer, which parseData reads from
 * the answer's JSON text.
 */
package com.ps.sdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getPrivacyData返回的data
 */
public class PrivacyData {
    private String source;
    private boolean ignore;
    private int type;
    private boolean status;

    public void parseData(String result) throws JSONException {
        // A missing or non-object "data" leaves every field as it was. A missing key inside it
        // throws JSONException, possibly after the earlier fields were already set.
        JSONObject data = new JSONObject(result).optJSONObject("data");
        if(data != null){
            source = data.getString("source");
            ignore = data.getBoolean("ignore");
            type = data.getInt("type");
            status = data.getBoolean("status");
        }
    }

    public String getSource() {
        return source;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public int getType() {
        return type;
    }

    public boolean isStatus() {
        return status;
    }
}
