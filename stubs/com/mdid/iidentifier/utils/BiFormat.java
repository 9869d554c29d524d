/* Stand-in for the analytics and device SDK (com.mdid.iidentifier): JSON pretty-print. */
package com.mdid.iidentifier.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class BiFormat {
    public static String jsonFormat(String json) {
        try {
            String text = json.trim();
            return text.startsWith("[") ? new JSONArray(text).toString(2) : new JSONObject(text).toString(2);
        } catch (Exception e) {
            return json;
        }
    }
}
