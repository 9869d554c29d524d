/*
 * Builds a request body from action, package name, request id, token and data. It serializes the
 * body with Gson and encrypts the resulting JSON with AesCodec under the given key. The Builder
 * fills a single instance, which build returns.
 */
package com.rp.una.net;

import com.google.gson.Gson;

import java.util.Map;

import app.request.AesCodec;

/**
 * 加密请求体
 */
public class ApiRequestBody {
    private String action;
    private String packageName;
    private String requestId;
    private String token;
    private Map<String, Object> data;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 明文->密文
     */
    public String toEncryptString(String key) {
        // Gson leaves out null fields by default, so builder fields that were never set do not
        // appear in the JSON.
        return AesCodec.encrypt(key, new Gson().toJson(this));
    }

    public static class Builder {
        /**
         * build returns this same instance, so setting fields after build changes the body that
         * was already returned.
         */
        private final ApiRequestBody body = new ApiRequestBody();

        public Builder action(String action) {
            body.action = action;
            return this;
        }

        public Builder packageName(String packageName) {
            body.packageName = packageName;
            return this;
        }

        public Builder requestId(String requestId) {
            body.requestId = requestId;
            return this;
        }

        public Builder token(String token) {
            body.token = token;
            return this;
        }

        public Builder data(Map<String, Object> data) {
            body.data = data;
            return this;
        }

        public ApiRequestBody build() {
            return body;
        }
    }
}
