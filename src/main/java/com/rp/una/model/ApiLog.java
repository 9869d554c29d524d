/*
 * Logs the outcome of an interface call and sends it to Bi as an event named by event, with the
 * interface name and error as properties.
 */
package com.rp.una.model;

import com.mdid.iidentifier.ui.Bi;

import org.json.JSONObject;

import app.request.Logger;

/**
 * 接口调用埋点
 */
public abstract class ApiLog {
    public static void trackInterface(String name, String event, String error) {
        Logger.log("RxHttp", "interface " + name + " " + event + " " + error);
        try {
            // A JSON or tracking exception is swallowed, so this logging never fails the call.
            Bi.track(event, new JSONObject().put("interface", name).put("error", error));
        } catch (Exception ignored) {
        }
    }
}
