/*
 * Resets the SDK's static singletons by reflection, gives the Robolectric device what the SDK's
 * device probe looks for, wires a fresh ApiServer into the SDK, and pumps the main looper while
 * tests wait for callbacks. reset must run before setURL, since it clears the RxInit that setURL
 * configures.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.shadows.ShadowSensor;

import server.ApiServer;

import android.os.Looper;
import android.provider.Settings;

import com.galmera.clibrary.net.okcore.ApiRequestService;
import com.rp.una.RxInit;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: singletons live on between Robolectric tests, so each test starts them anew.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void reset() {
        // clearStatic throws IllegalStateException when a class or field is missing, so renaming
        // any of these three breaks every test's setup.
        clearStatic("com.rp.una.RxInit", "mRx");
        clearStatic("com.rallevio.tt.bi.wz.FAdsBattery", "fAdsBattery");
        clearStatic("com.galmera.clibrary.utils.manager.RewardManager", "points");
    }

    /** On Robolectric the device must look like a device: a light sensor and an Android id. */
    public static void makeDevice(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    /** Starts the API server stand-in and points the app at it, as the start does. */
    public static ApiServer serve(Context context) {
        reset();
        makeDevice(context);
        ApiRequestService.setAppContext(context);
        try {
            ApiServer server = ApiServer.start();
            RxInit.with(context).setURL(server.url());
            // The same server URL is also published as the system property veido.api.url.
            System.setProperty("veido.api.url", server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked first, so one that already holds returns without running the
        // looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass moves Robolectric's clock 100 ms and runs the main-looper tasks that fall
            // due, so a task posted 30 000 ms ahead runs after about 300 passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep gives work on other threads, such as the server's, time to
                // progress between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void clearStatic(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            // The target is null because the field is static; the next access finds the field
            // null.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
