/*
 * Runs the emulator checker synchronously, on the calling thread, before reading the stored
 * IS_EMULATOR flag. It returns EMULATOR when that flag is set and otherwise the StringCodec.decode
 * result.
 */
package app.request;

import android.content.Context;

import codec.StringCodec;

/**
 * 本地环境检测
 */
public abstract class DeviceCheck {
    /** 模拟器 */
    public static final String EMULATOR = "1";

    /**
     * @return 正常设备为StringCodec.decode("")，否则为检测码
     */
    public static String checkEnvironment(Context context) {
        new EmulatorChecker(new DeviceProbe(context), new EmulatorListener() {
        }).run();
        if (KeyValueStore.getBoolean("IS_EMULATOR")) {
            return EMULATOR;
        }
        return StringCodec.decode("");
    }
}
