/*
 * Tests SafetyDialogs, called from Java. checkEnv runs a device check and then a user-safety
 * check, calling back on pass and showing a non-cancellable alert otherwise. handleBlackType picks
 * pass or block from a CheckUserSafeResponse, and openPage only acts on a context that is a
 * PageNavigator. The passed and blocked counters record callbacks, and the latest shadow dialog
 * shows whether an alert opened. Kotlin lambdas return Unit.INSTANCE, and defaulted arguments go
 * through the $default bridges with a bit mask.
 */
package com.galmera.clibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.galmera.clibrary.navigation.PageNavigator;
import com.galmera.clibrary.net.model.response.CheckUserSafeResponse;
import com.galmera.clibrary.safety.SafetyDialogs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import kotlin.Unit;
import server.ApiServer;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SafetyDialogsTest {
    private ApiServer server;
    private AppCompatActivity activity;
    /**
     * JUnit builds a new instance per test method, so both counters start at 0 in every test.
     */
    private int passed;
    private int blocked;

    @Before
    public void setUp() {
        server = TestSupport.serve(ApplicationProvider.getApplicationContext()).useAsProxy();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Passes true for needCheck, so the user-safety check runs after the device check.
     */
    private void checkEnv() {
        SafetyDialogs.checkEnv(activity, true, () -> {
            passed++;
            return Unit.INSTANCE;
        });
    }

    @Test
    public void checkEnvPassesACleanDeviceAndASafeUser() {
        server.enqueueDeviceCheck("{\"code\":0,\"data\":{\"check\":true}}").enqueue("{\"blackType\":0}");
        checkEnv();
        // One pass callback and no dialog when both checks succeed.
        TestSupport.await(() -> passed == 1);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", server.received().get(0).action);
    }

    @Test
    public void checkEnvAlertsOnAFlaggedDevice() {
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/emulator");
        checkEnv();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(alert().isShowing());
        assertEquals(0, passed);
        assertTrue(server.deviceCheckQueries().isEmpty());
    }

    @Test
    public void checkEnvAlertsOnABlackListedUser() {
        server.enqueueDeviceCheck("{\"code\":0,\"data\":{\"check\":true}}")
                .enqueue("{\"blackType\":2,\"interType\":\"1\",\"interName\":\"blocked\"}");
        checkEnv();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(0, passed);

        // the default for needCheck (its mask bit) also runs the user-safety check
        ShadowDialog.reset();
        server.enqueueDeviceCheck("{\"code\":0,\"data\":{\"check\":true}}")
                .enqueue("{\"blackType\":2,\"interType\":\"1\",\"interName\":\"blocked\"}");
        // Mask 2 marks the second parameter, needCheck, as defaulted, so the false passed here is
        // ignored; the blocked user still gets the alert, showing the default runs the user check.
        SafetyDialogs.checkEnv$default(activity, false, () -> {
            passed++;
            return Unit.INSTANCE;
        }, 2, null);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(0, passed);
    }

    @Test
    public void alertButtonEndsTheProcess() {
        // Mask 2 leaves showAlert's second argument at its default.
        SafetyDialogs.showAlert$default(activity, null, 2, null);
        AlertDialog dialog = alert();
        assertFalse(shadowOf(dialog).isCancelable());
        // The positive button kills the process; ShadowProcess records the kill instead of ending
        // the test JVM.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void handleBlackTypePassesWarnsOrBlocks() {
        Runnable pass = () -> passed++;
        // blackType 0 runs only the pass callback.
        SafetyDialogs.handleBlackType(new CheckUserSafeResponse(0, "", ""), activity, () -> {
            pass.run();
            return Unit.INSTANCE;
        }, () -> {
            blocked++;
            return Unit.INSTANCE;
        });
        assertEquals(1, passed);

        // the warning branch needs an interType equal to a hidden constant, which the hidden
        // strings leave empty while the branch needs it non-empty: every flagged user is blocked
        SafetyDialogs.handleBlackType(new CheckUserSafeResponse(1, "9", "blocked"), activity, () -> {
            pass.run();
            return Unit.INSTANCE;
        }, () -> {
            blocked++;
            return Unit.INSTANCE;
        });
        // The flagged user gets a non-cancellable alert and the block callback, while passed stays
        // at 1.
        assertFalse(shadowOf(alert()).isCancelable());
        assertEquals(1, blocked);
        assertEquals(1, passed);
    }

    @Test
    public void openPageGoesToANavigatorOnly() {
        int[] page = {-1};
        // A local class that is both a ContextWrapper and a PageNavigator, so openPage gets a
        // Context that can also navigate.
        class Navigator extends ContextWrapper implements PageNavigator {
            Navigator(Context base) {
                super(base);
            }

            @Override
            public void navigate(int p) {
                page[0] = p;
            }
        }
        SafetyDialogs.openPage(new Navigator(activity), 3);
        assertEquals(3, page[0]);
        // A plain activity is not a PageNavigator, so openPage does nothing and page stays at 3.
        SafetyDialogs.openPage(activity, 2);
        assertEquals(3, page[0]);
    }
}
