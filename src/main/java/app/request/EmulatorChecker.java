package app.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

public class EmulatorChecker implements Runnable {

    public final DeviceProbe probe;
    public final EmulatorListener listener;

    public EmulatorChecker(DeviceProbe probe, EmulatorListener listener) {
        this.probe = probe;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean isEmulator = probe.detect()
                || (ContextCompat.checkSelfPermission(probe.appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && probe.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY) && ((TelephonyManager) probe.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().equalsIgnoreCase("android"))
                || ((SensorManager) probe.appContext.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_LIGHT) == null; // 没有光感器

        if (listener != null) {
            KeyValueStore.putBoolean("IS_EMULATOR", isEmulator);
        }
    }
}
