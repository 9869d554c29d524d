/*
 * Stores ad values in KeyValueStore as strings. Each type gets its own key prefix, so a long, an
 * int and a string saved under one key never collide. Readers parse the string back and fall back
 * to a default when it is missing or empty.
 */
package com.rallevio.tt.util;

import android.text.TextUtils;

import app.request.KeyValueStore;

/**
 * 广告本地存储，存于RxInit初始化的键值存储中；每种类型的键各自独立
 */
public class AdsPrefs {
    /** 默认奖励最短观看秒数 */
    public static final int DEFAULT_THRESHOLD = 15;

    public static void putLong(String key, long value) {
        KeyValueStore.putString("ads_long_" + key, String.valueOf(value));
    }

    public static long getLong(String key) {
        String value = KeyValueStore.getString("ads_long_" + key);
        // A missing value reads as 0. Stored text that is not a number throws
        // NumberFormatException.
        return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value);
    }

    public static void putInt(String key, int value) {
        KeyValueStore.putString("ads_int_" + key, String.valueOf(value));
    }

    public static int getInt(String key) {
        // The ints share the private reader and use 0 as their default.
        return getInt("ads_int_" + key, 0);
    }

    public static void putString(String key, String value) {
        KeyValueStore.putString("ads_string_" + key, value);
    }

    public static String getString(String key) {
        return KeyValueStore.getString("ads_string_" + key);
    }

    /** 奖励所需最短观看秒数 */
    public static int getThreshold(String key) {
        // Reads from its own prefix. With nothing stored, the threshold is DEFAULT_THRESHOLD, 15
        // seconds.
        return getInt("ads_threshold_" + key, DEFAULT_THRESHOLD);
    }

    private static int getInt(String storeKey, int defaultValue) {
        String value = KeyValueStore.getString(storeKey);
        return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value);
    }
}
