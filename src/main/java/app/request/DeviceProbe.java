/*
 * detect reports true when any of the listed Build fingerprint, model, hardware or product markers
 * matches. A single hit is enough, for example HARDWARE "ranchu".
 */
package app.request;

import android.content.Context;
import android.os.Build;

/**
 * 设备属性的模拟器特征
 */
public class DeviceProbe {
    public final Context appContext;

    public DeviceProbe(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public boolean detect() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }
}
