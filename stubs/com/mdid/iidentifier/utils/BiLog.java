/* Stand-in for the analytics and device SDK (com.mdid.iidentifier): its logger. */
package com.mdid.iidentifier.utils;

import android.util.Log;

public class BiLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
