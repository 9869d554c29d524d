/*
 * Handles the result of identifier initialisation. Only on the first success ever, guarded by the
 * stored CHECK flag, it starts an emulator check with itself as listener, collects installed-app
 * data when PRIVACY is set and sends a key event when ENABLE is set. The outcome is always
 * forwarded to callback afterwards.
 */
package app.request;

import android.content.Context;

import com.mdid.iidentifier.utils.BiExecutor;
import com.rp.una.RxCallback;

/**
 * 设备标识初始化后：首次检测时启动模拟器检测、安装应用上报和关键行为配置
 */
public class IdentifierInitCallback implements RxCallback, EmulatorListener {
    public final Context context;
    public final RxCallback callback;

    public IdentifierInitCallback(Context context, RxCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void success(String res) {
        if (!KeyValueStore.getBoolean("CHECK")) {
            // The flag is stored before the work starts, so a second success skips it even if that
            // work is still running.
            KeyValueStore.putBoolean("CHECK", true);
            BiExecutor.execute(new EmulatorChecker(new DeviceProbe(context), this));
            if (KeyValueStore.getBoolean("PRIVACY")) {
                AppInstallUtil.collectUserApps(context);
                AppInstallUtil.getInstallTimeGap(context);
            }
            if (KeyValueStore.getBoolean("ENABLE")) {
                String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                // The installer can be null, for example on sideloaded installs, so it is replaced
                // by an empty string.
                BiExecutor.execute(new KeyEventRequest(context, KeyValueStore.getString("CHANNEL"), installer == null ? "" : installer));
            }
        }
        callback.success(res);
    }

    @Override
    public void failed(String code, String error) {
        callback.failed(code, error);
    }
}
