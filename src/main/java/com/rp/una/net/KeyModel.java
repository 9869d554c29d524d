/*
 * Collects request parameters in insertion order. of returns the same object, so calls can be
 * chained.
 */
package com.rp.una.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class KeyModel {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public static KeyModel create() {
        return new KeyModel();
    }

    public KeyModel of(String key, Object value) {
        // A repeated key replaces its value but keeps the key's first position.
        map.put(key, value);
        return this;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
