/*
 * Returns the named field as text, or "" when the object is null.
 */
package com.welvonex.util;

import org.json.JSONObject;

public class JsonUtils {
    public static String getString(JSONObject json, String name){
        return json!=null && json.optString(name)!=null ? json.optString(name) : "";
    }
}
