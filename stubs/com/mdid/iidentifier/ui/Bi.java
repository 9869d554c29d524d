/*
 * Stand-in for the analytics and device SDK (com.mdid.iidentifier), which no registry serves.
 * Events are queued and flushed to the log (there is no analytics server); flushed events and
 * wz reports stay readable in memory. initKeyEvent keeps the key-behaviour config that
 * keyEventReport follows.
 */
package com.mdid.iidentifier.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.mdid.iidentifier.utils.BiConstant;
import com.mdid.iidentifier.utils.BiLog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Bi {
    /** Events waiting for flush. */
    public static final List<JSONObject> QUEUE = new ArrayList<>();
    /** Events flushed so far, each {"event": name, "properties": {...}}. */
    public static final List<JSONObject> SENT = new ArrayList<>();
    /** Last value of each wz report key. */
    public static final Map<String, String> WZ = new LinkedHashMap<>();
    private static JSONObject keyEventConfig;

    public static synchronized void track(String event, JSONObject properties) {
        try {
            QUEUE.add(new JSONObject().put("event", event).put("properties", properties));
        } catch (Exception e) {
            BiLog.e(BiConstant.TAG, e.getMessage());
        }
    }

    public static void track(BiEventModel model) {
        try {
            track(model.getEventName(), new JSONObject(new Gson().toJson(model.getPropertiesObject())));
        } catch (Exception e) {
            BiLog.e(BiConstant.TAG, e.getMessage());
        }
    }

    public static synchronized void flush() {
        for (JSONObject event : QUEUE) {
            BiLog.d(BiConstant.TAG, event.toString());
        }
        SENT.addAll(QUEUE);
        QUEUE.clear();
    }

    public static synchronized void wzReport(Context context, String key, String value) {
        WZ.put(key, value);
    }

    public static synchronized void initKeyEvent(Context context, String config) {
        try {
            keyEventConfig = new JSONObject(config);
        } catch (Exception e) {
            BiLog.e(BiConstant.TAG, e.getMessage());
        }
    }

    public static synchronized JSONObject getKeyEventConfig() {
        return keyEventConfig;
    }

    /** Reports a key behaviour when the config has been received. */
    public static void keyEventReport(int type, String placementId, double ecpm) {
        if (getKeyEventConfig() == null) {
            return;
        }
        try {
            track("key_event", new JSONObject().put("type", type).put("placementId", placementId).put("ecpm", ecpm));
            flush();
        } catch (Exception e) {
            BiLog.e(BiConstant.TAG, e.getMessage());
        }
    }
}
