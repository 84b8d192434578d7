package com.dorvenia.app.mei.net;

import java.util.HashMap;
import java.util.Map;

/** A fresh, empty, mutable parameter map for a request (the five names callers use). */
public class RequestParams {
    public static Map<String, String> create() {
        return new HashMap<String, String>();
    }

    public static Map<String, String> newParams() {
        return create();
    }

    public static Map<String, String> createParams() {
        return create();
    }

    public static Map<String, String> getCommonParams() {
        return create();
    }

    public static Map<String, String> getBaseParams() {
        return create();
    }
}
