/*
 * Runs the rewarded-video wrapper, its reward callback and its trackers under Robolectric, with
 * the wrapper's package instrumented so its clock reads and delays follow the shadow looper. setUp
 * resets TestSupport, makes the device, runs RxInit and initialises FAdsRewardedVideo with ids p1
 * and p2. Tests then show or load an ad, or drive a callback, and move the clock forward. They
 * check Recorder's call order and what landed in Bi.SENT and Bi.WZ. tearDown idles 40 seconds so
 * timers started in one test have run out before the next.
 */
package com.rallevio.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.mdid.iidentifier.ui.Bi;
import com.rallevio.tt.ads.BaseRewardAdCallback;
import com.rallevio.tt.bi.wz.FAdsBattery;
import com.rallevio.tt.bi.wz.FAdsView;
import com.rallevio.tt.bi.wz.WindowCallback;
import com.rallevio.tt.model.FAdsBaiduChannel;
import com.rallevio.tt.ui.FAdsRewardedVideo;
import com.rallevio.tt.ui.FAdsRewardedVideoListenerExtend;
import com.rallevio.tt.view.baidu.FAdsBaiduUtil;
import com.rp.una.RxInit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import support.Result;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
// the wrapper's own clock reads then follow Robolectric's clock, as the framework's do
@Config(instrumentedPackages = "com.rallevio.tt")
public class RewardedVideoTest {
    /** Records the listener's calls in order. */
    static class Recorder extends FAdsRewardedVideoListenerExtend {
        /**
         * Tests compare the whole list, so both the order and the number of calls matter.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onRewardedVideoAdShowed() {
            calls.add("showed");
        }

        @Override
        public void onRewardedVideoAdRewarded() {
            calls.add("rewarded");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            calls.add("closed");
        }

        @Override
        public void onRewardedVideoAdShowFailed(String errorInfo) {
            calls.add("failed");
        }

        @Override
        public void onAdFailed(int code, String msg) {
            // Keeps the code so a test can tell which refusal fired.
            calls.add("refused " + code);
        }
    }

    public static class TouchActivity extends Activity {
        /**
         * Counts every touch that reaches the activity, including those passed on by a
         * WindowCallback.
         */
        int touches;

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            touches++;
            return super.dispatchTouchEvent(event);
        }
    }

    private Activity activity;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        TestSupport.reset();
        TestSupport.makeDevice(app);
        RxInit.with(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Initialised last, after the device and RxInit are set up; p1 is the id the tests show
        // and load.
        FAdsRewardedVideo.init(Arrays.asList("p1", "p2"));
    }

    @After
    public void tearDown() {
        // Forty seconds covers a full show, reward and close sequence.
        idle(Duration.ofSeconds(40));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static Set<String> sentEvents() {
        // A set, so repeated events count once and their order is lost; tests only check that
        // events are present.
        Set<String> names = new HashSet<>();
        for (JSONObject event : Bi.SENT) {
            names.add(event.optString("event"));
        }
        return names;
    }

    @Test
    public void showShowsRewardsAndClosesWithItsTrackers() {
        // Cleared so the event check sees only this show's events.
        Bi.SENT.clear();
        FAdsRewardedVideo.show(activity, "p1", recorder);
        // The whole run of show, reward and close completes inside this clock advance.
        idle(Duration.ofSeconds(40));
        assertEquals(Arrays.asList("showed", "rewarded", "closed"), recorder.calls);
        assertTrue(sentEvents().containsAll(Arrays.asList("ad_request", "ad_inventory", "ad_impression", "ad_info", "ad_info1", "ad_close")));
    }

    @Test
    public void showFailsOnADeviceTheProbeTookForAnEmulatorOrWithoutAnActivity() {
        // Without an activity the show fails at once, before any clock moves.
        FAdsRewardedVideo.show("p1", recorder);
        assertEquals(Collections.singletonList("failed"), recorder.calls);

        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/emulator");
        Result<String> env = new Result<>();
        // An emulator fingerprint with a fresh probe result makes the next show fail as well,
        // adding a second "failed".
        RxInit.with(activity).env(env);
        FAdsRewardedVideo.show(activity, "p1", recorder);
        assertEquals(Arrays.asList("failed", "failed"), recorder.calls);
    }

    @Test
    public void loadMakesItReadyAndDestroyLeavesShowWorking() {
        assertFalse(FAdsRewardedVideo.isReady());
        FAdsRewardedVideo.load(activity, "p1", recorder);
        // One second of clock is enough for the load to finish.
        idle(Duration.ofSeconds(1));
        assertTrue(FAdsRewardedVideo.isReady());
        FAdsRewardedVideo.onDestroy();
        // After onDestroy a show still runs through to the reward.
        FAdsRewardedVideo.show(activity, "p1", recorder);
        idle(Duration.ofSeconds(40));
        assertTrue(recorder.calls.contains("rewarded"));
    }

    /** A reward as the SDK hands it; its custom data answers each hidden key in turn. */
    private static RewardItem reward(boolean verified, Object... customValues) {
        // getCustomData returns null when no values are given; otherwise each get answers the next
        // value in order whatever the key, and the empty entrySet means only get returns values.
        return new RewardItem() {
            @Override
            public boolean rewardVerify() {
                return verified;
            }

            @Override
            public Map<String, Object> getCustomData() {
                if (customValues.length == 0) {
                    return null;
                }
                Iterator<Object> values = Arrays.asList(customValues).iterator();
                return new AbstractMap<String, Object>() {
                    @Override
                    public Object get(Object key) {
                        return values.hasNext() ? values.next() : null;
                    }

                    @Override
                    public Set<Entry<String, Object>> entrySet() {
                        return Collections.emptySet();
                    }
                };
            }
        };
    }

    @Test
    public void rewardRule() {
        GMRewardAd ad = new GMRewardAd(activity, "p7");
        // An empty anonymous subclass, with recorder as listener, is enough to create the
        // callback.
        BaseRewardAdCallback callback = new BaseRewardAdCallback(activity, recorder, ad, "p7", "") {
        };
        // A verify before the show is refused with code 2.
        callback.onRewardVerify(reward(true));
        callback.onRewardedAdShow();
        // A verify straight after the show is refused with code 1.
        callback.onRewardVerify(reward(true));
        // Under Robolectric SystemClock.sleep advances the shadow clock without blocking, so 20
        // seconds pass at once.
        SystemClock.sleep(20_000);
        callback.onRewardVerify(reward(false, true, 3, "refused", "coin"));
        callback.onRewardVerify(reward(true, true, 3, "", "coin"));
        // Only the last reward passes: 2 before the show, 1 too soon after it, 3 for the
        // unverified reward.
        assertEquals(Arrays.asList("refused 2", "showed", "refused 1", "refused 3", "rewarded"), recorder.calls);
    }

    @Test
    public void viewReportAndWindowCallbackReportATap() {
        boolean[] clicked = new boolean[1];
        View view = new View(activity);
        view.setOnClickListener(v -> clicked[0] = true);
        FAdsView.report(activity, view, "banner");
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 7, 6, 0));
        assertTrue(clicked[0]);
        // The click listener still fires, and the ACTION_UP point is stored as x then y, 7.0 and
        // 6.0, under the tag given to report.
        assertEquals("7.0" + "6.0", Bi.WZ.get("banner"));

        Bi.WZ.clear();
        TouchActivity touched = Robolectric.buildActivity(TouchActivity.class).setup().get();
        // Both touches pass through to the activity, giving 2, and the up point is stored under
        // the empty key.
        WindowCallback window = new WindowCallback(touched);
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(2, touched.touches);
        assertEquals("5.0" + "5.0", Bi.WZ.get(""));
    }

    @Test
    public void batteryLevelIsReportedAtShow() {
        Application app = ApplicationProvider.getApplicationContext();
        // getInstance runs before the broadcast, and the 10 ms idle lets queued main-looper work
        // finish before report reads the level.
        FAdsBattery.getInstance(app);
        app.sendBroadcast(new Intent("").putExtra("", 40));
        idle(Duration.ofMillis(10));
        FAdsBattery.report(app);
        assertEquals("100", Bi.WZ.get(""));
    }

    @Test
    public void redCircleShowsUntilRefreshedToday() {
        // True until refreshRedCircle marks the channel for today, then false.
        assertTrue(FAdsBaiduUtil.initRedCircle(FAdsBaiduChannel.CHANNEL_VIDEO));
        FAdsBaiduUtil.refreshRedCircle(FAdsBaiduChannel.CHANNEL_VIDEO);
        assertFalse(FAdsBaiduUtil.initRedCircle(FAdsBaiduChannel.CHANNEL_VIDEO));
    }
}
