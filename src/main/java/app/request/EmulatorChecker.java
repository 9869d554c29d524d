package app.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public class EmulatorChecker implements Runnable {

    public final DeviceProbe context;
    public final EmulatorListener listener;

    public EmulatorChecker(DeviceProbe context, EmulatorListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean isEmulator = context.detect()
                || (ContextCompat.checkSelfPermission(context.appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && context.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY) && ((TelephonyManager) context.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().equalsIgnoreCase("android"))
                || ((SensorManager) context.appContext.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_LIGHT) == null; // 没有光感器

        if (listener != null) {
            KeyValueStore.putBoolean("IS_EMULATOR", isEmulator);
        }
    }
}
