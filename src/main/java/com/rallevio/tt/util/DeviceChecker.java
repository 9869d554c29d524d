/*
 * Decides whether ads may show. They are refused on a device flagged as an emulator in
 * KeyValueStore, and allowed only in an Activity that is still alive.
 */
package com.rallevio.tt.util;

import android.app.Activity;
import android.content.Context;

import app.request.KeyValueStore;

/**
 * 广告展示的设备与页面条件
 */
public class DeviceChecker {
    /** 模拟器检测判定为模拟器的设备不展示广告 */
    public static boolean isDeviceSupported() {
        return !KeyValueStore.getBoolean("IS_EMULATOR");
    }

    /** 需要一个仍在前台存活的Activity */
    public static boolean isSupportedContext(Context context) {
        // Any context that is not an Activity, the application context included, is refused.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
