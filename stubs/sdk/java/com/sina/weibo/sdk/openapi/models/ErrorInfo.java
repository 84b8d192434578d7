// Stand-in for the Weibo open API error model (com.sina.weibo.sdk.openapi.models.ErrorInfo).
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
    public String error;
    public String error_code;
    public String request;

    /** Parses Weibo's error JSON; null when it is not a JSON object. */
    public static ErrorInfo parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            ErrorInfo info = new ErrorInfo();
            info.error = o.optString("error");
            info.error_code = o.optString("error_code");
            info.request = o.optString("request");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + error_code + ", request: " + request;
    }
}
