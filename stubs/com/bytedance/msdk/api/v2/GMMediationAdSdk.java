/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), an ad service: a plain stand-in with the members the rewarded-video wrapper uses. */
package com.bytedance.msdk.api.v2;

import android.os.Handler;
import android.os.Looper;

/** The config loads on the main looper once a callback waits for it. */
public class GMMediationAdSdk {
    private static volatile boolean configLoaded;

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(final GMSettingConfigCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                configLoaded = true;
                callback.configLoad();
            }
        });
    }

    /**
     * Empty here: a posted configLoad still runs; the real SDK drops the callback.
     */
    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
    }
}
