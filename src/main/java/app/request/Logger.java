/*
 * Logs at debug level when the static switch or the stored DEBUG flag is on.
 */
package app.request;

import android.util.Log;

public abstract class Logger {
    public static boolean enabled;

    public static void log(String tag, String msg) {
        if (enabled || KeyValueStore.getBoolean("DEBUG")) {
            // String.valueOf turns a null message into "null".
            Log.d(tag, String.valueOf(msg));
        }
    }
}
