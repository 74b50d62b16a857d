/*
 * Serializes any object to a JSON string with fastjson.
 */
package app.json;

import com.alibaba.fastjson.JSON;

public final class JsonConverter {

    public String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
