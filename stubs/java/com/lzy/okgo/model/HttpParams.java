// Stand-in for OkGo's HttpParams (com.lzy.okgo; not served by any registry here): named request parameters.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public final class HttpParams {
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) values.put(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }
}
