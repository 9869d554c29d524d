/*
 * Turns a request's action, package name and parameter map into JSON for logging.
 */
package com.rp.una.net;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 请求日志模型
 */
public class RequestModel {
    private final String action;
    private final String packageName;
    private final Map<String, Object> data;

    public RequestModel(String action, KeyModel data, String packageName) {
        this.action = action;
        this.packageName = packageName;
        // A null KeyModel gives null data, which Gson leaves out of the JSON.
        this.data = data == null ? null : data.getMap();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
