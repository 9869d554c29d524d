package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;

/**
 * Test helpers: singletons live on between Robolectric tests, so each test starts them anew.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void reset() {
        clearStatic("com.rp.una.RxInit", "mRx");
        clearStatic("com.rp.una.RxRequest", "mRx");
    }

    /** On Robolectric the device must look like a device: it gets a light sensor. */
    public static void addLightSensor(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    }

    private static void clearStatic(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
