/*
 * Writes debug lines under the caller's tag, or under TAG when the tag is null or the mask's 2 bit
 * is set. The marker is never read.
 */
package com.galmera.clibrary.util;

import android.util.Log;

/**
 * Debug log. The four-argument forms take a mask whose bit 2 means the tag was left out.
 */
public final class Logger {
    public static final String TAG = "CLibrary";

    public static void debug(String msg, String tag, int mask, Object marker) {
        // For example, mask 2 with tag "X" logs under CLibrary, and a null msg is logged as
        // "null".
        Log.d((mask & 2) != 0 || tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void d(String msg, String tag, int mask, Object marker) {
        debug(msg, tag, mask, marker);
    }
}
