/*
 * Runs rewarded video ads through the mediation SDK using three pieces of static state: a rotating
 * queue of placement ids, a queue of placements whose ad has finished preloading, and a map from
 * placement to loaded ad. The two queues are persisted through RewardCache. init stores the
 * placement list; load and show first pass network, device and context checks, then setAdListener
 * waits for the SDK config before initLoad reloads the queues and the cache target from
 * RewardCache. load then goes through preLoad, which walks the rotation one placement at a time
 * via preloadAgain and preLoadAds until the cache is full or every placement has been tried. show
 * goes through startLoad, which either shows a cached ready ad or loads and immediately shows the
 * next placement. After any show or show failure the slot is freed and a new preload chain is
 * started, with isLoading allowing only one chain at a time.
 */
package com.rallevio.tt.ui;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.ads.BaseRewardAdCallback;
import com.rallevio.tt.ads.RewardCache;
import com.rallevio.tt.bi.track.FAdsEventFail;
import com.rallevio.tt.bi.track.FAdsEventRequest;
import com.rallevio.tt.bi.wz.FAdsEventLooper;
import com.rallevio.tt.util.AdsPrefs;
import com.rallevio.tt.util.DeviceChecker;
import com.rallevio.tt.util.Logger;
import com.rallevio.tt.util.NetworkChecker;
import com.rallevio.tt.util.UserIdProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every member is static, so all callers in the process share one rotation, one cache, one loading
 * flag and one pending config callback.
 */
public class FAdsRewardedVideo {
    /**
     * Holds the ad most recently created or shown; onDestroy destroys only this one.
     */
    private static GMRewardAd mttRewardAd;
    /**
     * Head is the next placement to try; after a placement is used it is moved to the tail and the
     * queue is saved again.
     */
    private static ArrayBlockingQueue<String> M_REWARDED;

    /**
     * Placement ids with a preloaded ad, in load order; startLoad shows the head first, and every
     * change is written back through RewardCache.
     */
    private static ArrayBlockingQueue<String> M_REWARDED_ALREADY;
    /**
     * Keyed by placement id, so preloading a placement that is already cached replaces its map
     * entry, while the ready queue then holds that id twice.
     */
    private static ConcurrentHashMap<String, GMRewardAd> hashMap = new ConcurrentHashMap<>();

    /**
     * Target size of the ready queue, read from RewardCache on every initLoad; preloading stops
     * once the queue reaches it.
     */
    private static int mMax = 0;
    /**
     * Counts placements attempted in the current preload chain, whether the load succeeded or
     * failed; preLoad resets it to 0.
     */
    private static AtomicInteger mNum = new AtomicInteger(0);
    /**
     * True from the start of a preload chain until the chain ends because the cache is full or
     * every placement has been tried.
     */
    private static AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Kept so that a later setAdListener call, or onDestroy, can unregister a callback that is
     * still waiting.
     */
    private static GMSettingConfigCallback mSettingConfigCallback;


    /**
     * Label passed as the first argument to every tracking event sent from this code.
     */
    private static String getName() {
        return StringTable.get("");
    }

    /**
     * Replaces the stored placement list and empties the ready list on the first call, or when
     * more than 20 minutes have passed since the last replacement; otherwise the new list is
     * ignored. For example, a call 15 minutes after the stored time changes nothing, while one 25
     * minutes after replaces the list. A null or empty list is only logged.
     */
    public static void init(List<String> rewarded) {
        if (rewarded == null || rewarded.isEmpty()) {
            Logger.log(StringTable.get(""), StringTable.get(""));
            return;
        }
        String TAG_KEY = StringTable.get("");
        long time = AdsPrefs.getLong(TAG_KEY);
        // A stored time of 0 is treated as "never initialised".
        if (time == 0) {
            String tag = StringTable.get("");
            Logger.log(tag, StringTable.get(""));
            AdsPrefs.putString(tag, rewarded.toString());
            // The ready list is reset to an empty list string, so isReady returns false until a
            // new preload succeeds. The timestamp is written last, after both lists.
            RewardCache.clear();
            RewardCache.saveRewarded(rewarded.toString());
            RewardCache.saveRewardedAlready(new ArrayList<String>().toString());
            AdsPrefs.putLong(TAG_KEY, System.currentTimeMillis());
        } else {
            // Refresh the stored placements at most every 20 minutes
            if (System.currentTimeMillis() - time > TimeUnit.MINUTES.toMillis(20)) {
                String tag = StringTable.get("");
                Logger.log(tag, StringTable.get(""));
                AdsPrefs.putString(tag, rewarded.toString());
                RewardCache.clear();
                RewardCache.saveRewarded(rewarded.toString());
                RewardCache.saveRewardedAlready(new ArrayList<String>().toString());
                AdsPrefs.putLong(TAG_KEY, System.currentTimeMillis());
            }
        }
    }


    /**
     * Reloads the rotation, mMax and the ready queue from RewardCache on every call, replacing the
     * in-memory queues while leaving hashMap as it is. It then either starts a preload chain or
     * goes to startLoad. Any exception raised while reading the cache or starting the load is
     * caught, reported to the listener and tracked together with the exception text.
     */
    private static void initLoad(final Activity activity, final String placementId, final FAdsRewardedVideoListener adsListener, final String scene, final boolean force, final boolean preLoad) {
        try {
            M_REWARDED = RewardCache.getRewarded();
            Logger.log(StringTable.get(""), StringTable.get("") + M_REWARDED.toString());
            mMax = RewardCache.getMax();
            Logger.log(StringTable.get(""), StringTable.get("") + mMax);
            M_REWARDED_ALREADY = RewardCache.getRewardedAlready();
            Logger.log(StringTable.get(""),
                    StringTable.get("") + M_REWARDED_ALREADY.toString());
            // An empty rotation fails the request at once, because both paths take the rotation
            // head.
            if (M_REWARDED == null || M_REWARDED.isEmpty()) {
                if (adsListener != null) {
                    adsListener.onRewardedVideoAdShowFailed(StringTable.get(""));
                }
                FAdsEventFail.track(getName(), scene, placementId, activity.getClass().getName(), "", StringTable.get(""), "");
            } else {
                if (preLoad) {
                    // A snapshot of both queues is tracked before the preload chain starts.
                    FAdsEventLooper.track(StringTable.get(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                    preLoad(activity, placementId, adsListener, scene, force, preLoad);
                } else {
                    startLoad(activity, placementId, adsListener, scene, force, preLoad);
                }
            }
        } catch (Exception e) {
            if (adsListener != null) {
                adsListener.onRewardedVideoAdShowFailed(StringTable.get("") + e.toString());
            }
            FAdsEventFail.track(getName(), scene, placementId, activity.getClass().getName(), "", StringTable.get("") + e.toString(), "");
            e.printStackTrace();
        }
    }

    /**
     * Adsformat, call before calling [FAdsRewardedVideo #Show ()] to determine if an ad position is available.
     *
     * @return Is the ad ready
     */
    public static boolean isReady() {
        // Reads the persisted ready list rather than the in-memory state, so it returns true
        // whenever at least one id is stored, without checking that the matching ad is still in
        // memory or still ready.
        ArrayBlockingQueue<String> data = RewardCache.getRewardedAlready();
        return data != null && data.size() > 0;
    }

    /**
     * Adsformat
     * Preload Reward Video Ad
     *
     * @param context
     * @param placementId
     */
    public static void load(Context context, String placementId) {
        // Same as the three-argument load, with no listener.
        load(context, placementId, null);
    }

    /**
     * Adsformat
     * Preload Reward Video Ad
     *
     * @param context
     * @param placementId
     * @param adsListener
     */
    public static void load(final Context context, final String placementId, final FAdsRewardedVideoListener adsListener) {
        // The generated key travels in the placementId position all the way down; the placements
        // actually loaded come from the rotation. The true flag on the request event marks it as a
        // load, where show passes false.
        String key = RewardCache.generateKey();
        FAdsEventRequest.track(getName(), "", key, context.getClass().getName(), true, "", "");
        // The checks run in the order network, device, then context; the first one that fails
        // notifies the listener, tracks the failure and ends the call.
        if (!NetworkChecker.isNetworkAvailable(context)) {
            if (adsListener != null) {
                adsListener.onRewardedVideoAdShowFailed(StringTable.get(""));
            }
            FAdsEventFail.track(getName(), "", key, context.getClass().getName(), "", StringTable.get(""), "");
            return;
        }
        if (!DeviceChecker.isDeviceSupported()) {
            if (adsListener != null) {
                adsListener.onRewardedVideoAdShowFailed(StringTable.get(""));
            }
            FAdsEventFail.track(getName(), "", key, context.getClass().getName(), "", StringTable.get(""), "");
            return;
        }
        if (!DeviceChecker.isSupportedContext(context)) {
            if (adsListener != null) {
                adsListener.onRewardedVideoAdShowFailed(StringTable.get(""));
            }
            FAdsEventFail.track(getName(), "", key, context.getClass().getName(), "", StringTable.get(""), "");
            return;
        }
        // Only an Activity continues from here; any other context type passes every check and then
        // stops without a callback. Preloading uses an empty scene, false for popups and true for
        // preLoad.
        if (context instanceof Activity) {
            setAdListener((Activity) context, key, adsListener, "", false, true);
        }
    }

    /**
     * Adsformat,The preparation of reward video advertisements
     *
     * @param activity    Context
     * @param adsListener Callback
     */
    private static void loadAds(final Activity activity, final String placementId, final FAdsRewardedVideoListener adsListener, final String scene, final boolean popups, final boolean preLoad) {
        // Used by startLoad when no cached ad is ready. It creates a fresh ad for the placement,
        // loads it and shows it as soon as it has loaded, so a single call covers the whole
        // load-and-show sequence.
        Logger.log(StringTable.get(""), StringTable.get("") + placementId);
        final GMRewardAd rewardAd = new GMRewardAd(activity, placementId);
        Map<String, String> map = new HashMap<>();
        map.put(StringTable.get(""), StringTable.get(""));
        map.put(StringTable.get(""), StringTable.get(""));
        map.put(StringTable.get(""), StringTable.get(""));
        // The request is muted at volume 0 with a reward amount of 3, and the download type is 1
        // when FAds.isNeedTip() is true and 0 otherwise.
        rewardAd.loadAd(new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0)
            /*
                    Gdt advertising parameters*/
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            /*
            Baidu advertising parameters*/
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                //Download dialog type
                .setDownloadType(FAds.isNeedTip() ? 1 : 0)
                //Custom data attached to the request
                .setCustomData(map)
                .setRewardName(StringTable.get(""))
                .setRewardAmount(3)
                //User id
                .setUserID(UserIdProvider.getUserId(activity))
                .setUseSurfaceView(false)
                .setOrientation(1)
                .build(), new BaseRewardAdCallback(activity, adsListener, rewardAd, placementId, scene) {
            @Override
            public void onRewardVideoAdLoad() {
                super.onRewardVideoAdLoad();
                // Determine if reward video ads are already loaded
                if (rewardAd != null && rewardAd.isReady()) {
                    // Set ad reward callbacks
                    rewardAd.setRewardAdListener(this);
                    // Display Reward Video Ads
                    rewardAd.showRewardAd(activity);
                } else {
                    onRewardVideoLoadFail(new AdError(-1, StringTable.get("")));
                }
            }

            @Override
            public void onRewardedAdShow() {
                super.onRewardedAdShow();
                // The shown placement usually came from the rotation rather than the ready queue,
                // in which case these removals do nothing. The refill that follows passes preLoad
                // false, so it returns quietly if a chain is already running.
                M_REWARDED_ALREADY.remove(placementId);
                hashMap.remove(placementId);

                RewardCache.saveRewardedAlready(M_REWARDED_ALREADY.toString());
                FAdsEventLooper.track(StringTable.get(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                preLoad(activity, placementId, adsListener, scene, popups, false);
            }

            @Override
            public void onRewardedAdShowFail(@NonNull AdError error) {
                super.onRewardedAdShowFail(error);
                M_REWARDED_ALREADY.remove(placementId);
                hashMap.remove(placementId);

                RewardCache.saveRewardedAlready(M_REWARDED_ALREADY.toString());
                FAdsEventLooper.track(StringTable.get(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                // After a show failure the refill passes preLoad true, so if a chain is already
                // running the listener also receives a show-failed message from preLoad.
                preLoad(activity, placementId, adsListener, scene, popups, true);

            }
        });
        // Replaced on every call; only the latest ad remains reachable here for onDestroy.
        mttRewardAd = rewardAd;
    }

    /**
     * Unregisters any pending config callback, destroys the most recent ad and empties the map.
     * The queues and the persisted lists are left untouched, so isReady can still return true
     * afterwards.
     */
    public static void onDestroy() {
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mttRewardAd != null) {
            mttRewardAd.destroy();
        }
        hashMap.clear();
    }

    private static void preLoad(final Activity activity, final String placementId, final FAdsRewardedVideoListener adsListener, final String scene, final boolean force, final boolean preLoad) {
        // Checks whether the cache is already full before loading anything. If it is full and ads
        // are still in memory, the listener gets the cached state and no load starts. If it is
        // full but the map is empty, as when the persisted list outlives the ads, the queue is
        // cleared and loading continues.
        if (M_REWARDED_ALREADY.size() >= mMax) {
            if (hashMap.size() > 0) {
                // Cache is full: report the cached ad instead of loading more
                Logger.log(StringTable.get(""), StringTable.get(""));
                Logger.log(StringTable.get(""), StringTable.get(""));
                // FAdsRewardedVideoListenerExtend extends FAdsRewardedVideoListenerImpl, so an
                // Extend listener receives both the availability callback and onAdLoad.
                if (adsListener != null && adsListener instanceof FAdsRewardedVideoListenerImpl) {
                    ((FAdsRewardedVideoListenerImpl) adsListener).onRewardedVideoAvailabilityChanged(true);
                }
                if (adsListener != null && adsListener instanceof FAdsRewardedVideoListenerExtend) {
                    // Looks up the ad for the head of the ready queue. If it is missing, the queue
                    // is cleared and show-failed is reported, but no new load starts because the
                    // method returns right after.
                    GMRewardAd ad = hashMap.get(M_REWARDED_ALREADY.element());
                    if (ad != null) {
                        Logger.log(StringTable.get(""), StringTable.get(""));
                        GMAdEcpmInfo bestEcpm = ad.getBestEcpm();
                        // The best eCPM is preferred, and the ad's own pre-eCPM is used only when
                        // that is null. The string is parsed and divided by 100, so "1234" is
                        // reported as 12.34. parseDouble throws NumberFormatException for a
                        // non-numeric string; when the call comes from initLoad, that exception is
                        // caught there.
                        if (bestEcpm == null) {
                            Logger.log(StringTable.get(""), StringTable.get(""));
                            ((FAdsRewardedVideoListenerExtend) adsListener).onAdLoad(Double.parseDouble(ad.getPreEcpm()) / 100);
                        } else {
                            Logger.log(StringTable.get(""),
                                    StringTable.get(""));
                            ((FAdsRewardedVideoListenerExtend) adsListener).onAdLoad(Double.parseDouble(bestEcpm.getPreEcpm()) / 100);
                        }

                    } else {
                        M_REWARDED_ALREADY.clear();
                        Logger.log(StringTable.get(""), StringTable.get(""));
                        if (adsListener != null) {
                            adsListener.onRewardedVideoAdShowFailed(StringTable.get(""));
                        }
                    }
                }
                return;
            } else {
                M_REWARDED_ALREADY.clear();
                Logger.log(StringTable.get(""), StringTable.get(""));
            }
        }

        // Only one chain runs at a time: a second request either returns quietly or reports a
        // failure, depending on its preLoad flag.
        if (isLoading.get()) {
            // A refill after a show (preLoad false) while a preload runs is no show failure
            if (!preLoad) {
                return;
            }
            if (adsListener != null) {
                adsListener.onRewardedVideoAdShowFailed(StringTable.get(""));
            }
            FAdsEventFail.track(getName(), scene, placementId, activity.getClass().getName(), "", StringTable.get(""), "");
            return;
        }
        // The flag is set before the first load and mNum is reset to 0, so the new chain tries
        // each placement at most once.
        isLoading.set(true);
        mNum.set(0);
        //Start Pre Load
        preloadAgain(activity, placementId, adsListener, scene, force, true);

    }

    /**
     * Loads an ad without showing it. The callbacks act only when preLoad is true, which
     * preloadAgain always passes. For example, with three placements, mMax 2 and an empty cache:
     * the first load succeeds (mNum 1, one cached ad), the second fails (mNum 2), and the third
     * succeeds (mNum 3, two cached ads), which ends the chain and clears isLoading.
     */
    private static void preLoadAds(final Activity activity, final String placementId, final FAdsRewardedVideoListener adsListener, final String scene, final boolean popups, final boolean preLoad) {
        Logger.log(StringTable.get(""), StringTable.get("") + placementId);
        final GMRewardAd rewardAd = new GMRewardAd(activity, placementId);
        Map<String, String> map = new HashMap<>();
        map.put(StringTable.get(""), StringTable.get(""));
        map.put(StringTable.get(""), StringTable.get(""));
        map.put(StringTable.get(""), StringTable.get(""));

        rewardAd.loadAd(new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0)
            /*
                    Gdt advertising parameters*/
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            /*
            Baidu advertising parameters*/
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                //Download dialog type
                .setDownloadType(FAds.isNeedTip() ? 1 : 0)
                //Custom data attached to the request
                .setCustomData(map)
                .setRewardName(StringTable.get(""))
                .setRewardAmount(3)
                //User id
                .setUserID(UserIdProvider.getUserId(activity))
                .setUseSurfaceView(false)
                .setOrientation(1)
                .build(), new BaseRewardAdCallback(activity, adsListener, rewardAd, placementId, scene) {

            @Override
            public void onRewardVideoAdLoad() {
                super.onRewardVideoAdLoad();
                if (preLoad) {
                    mNum.set(mNum.get() + 1);
                    // The ad must be in the map before its id is queued, because preLoad and
                    // startLoad look up the queue head in the map.
                    hashMap.put(placementId, rewardAd);
                    M_REWARDED_ALREADY.offer(placementId);
                    RewardCache.saveRewardedAlready(M_REWARDED_ALREADY.toString());
                    Logger.log(StringTable.get(""), StringTable.get("") + placementId);
                    Logger.log(StringTable.get(""),
                            StringTable.get("") + M_REWARDED_ALREADY.toString());
                    // The full-cache check comes before the all-tried check, so a chain can stop
                    // early once mMax ads are cached even if placements remain untried.
                    if (M_REWARDED_ALREADY != null && M_REWARDED_ALREADY.size() >= mMax) {
                        Logger.log(StringTable.get(""),
                                StringTable.get(""));
                        FAdsEventLooper.track(StringTable.get(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                        isLoading.set(false);
                    } else if (mNum.get() >= M_REWARDED.size()) {
                        Logger.log(StringTable.get(""), StringTable.get(""));
                        FAdsEventLooper.track(StringTable.get(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                        isLoading.set(false);
                    } else {
                        preloadAgain(activity, placementId, adsListener, scene, popups, true);
                    }
                }
            }


            @Override
            public void onRewardVideoLoadFail(@NonNull AdError error) {
                super.onRewardVideoLoadFail(error);
                if (preLoad) {
                    mNum.set(mNum.get() + 1);
                    // Without this count check, a chain in which every load fails would never
                    // clear isLoading.
                    if (mNum.get() >= M_REWARDED.size()) {
                        Logger.log(StringTable.get(""), StringTable.get(""));
                        FAdsEventLooper.track(StringTable.get(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                        isLoading.set(false);
                    } else {
                        preloadAgain(activity, placementId, adsListener, scene, popups, true);
                    }

                }

            }
        });
        mttRewardAd = rewardAd;
    }

    /**
     * Loads the rotation head and then moves it to the tail, so the next call picks the following
     * placement: with A, B, C in the queue it loads A and leaves B, C, A. element() throws
     * NoSuchElementException on an empty queue.
     */
    private static void preloadAgain(final Activity activity, final String placementId, final FAdsRewardedVideoListener adsListener, final String scene, final boolean force, final boolean preLoad) {
        //Preload the next placement in rotation
        String adsplacementId = M_REWARDED.element();
        //Pre load the specified advertising position and feedback the results
        preLoadAds(activity, adsplacementId, adsListener, scene, force, preLoad);
        M_REWARDED.remove(adsplacementId);
        M_REWARDED.offer(adsplacementId);
        RewardCache.saveRewarded(M_REWARDED.toString());
    }

    private static void setAdListener(final Activity activity, final String placementId, final FAdsRewardedVideoListener adsListener, final String scene, final boolean popups, final boolean preLoad) {
        // When the SDK config is already loaded, the request goes straight to initLoad; otherwise
        // the same arguments are captured in a callback that runs initLoad once the config
        // arrives.
        if (GMMediationAdSdk.configLoadSuccess()) {
            initLoad(activity, placementId, adsListener, scene, popups, preLoad);
        } else {
            // Only the latest request waits for the config
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
            mSettingConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    initLoad(activity, placementId, adsListener, scene, popups, preLoad);
                }
            };
            // Registration Configuration Loading Callback
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }


    /**
     * Adsformat,Reward Video Advertisement Display
     *
     * @param activity    Host activity
     * @param placementId Unused; the placement is taken from the cache
     * @param adsListener Callback
     */
    public static void show(Activity activity, String placementId, FAdsRewardedVideoListener adsListener) {
        // Uses an empty scene.
        show(activity, placementId, adsListener, "");
    }


    /**
     * Adsformat,Display of reward video advertisements
     *
     * @param activity
     * @param rewardId    Unused; the placement is taken from the cache
     * @param adsListener Callback
     * @param scene       Scenario
     */
    public static void show(Activity activity, String rewardId, FAdsRewardedVideoListener adsListener, String scene) {
        // Passes false for force.
        show(activity, rewardId, adsListener, scene, false);
    }


    /**
     * Adsformat,Display of reward video advertisements
     *
     * @param activity
     * @param rewardId   Unused; the placement is taken from the cache
     * @param adsListener Callback
     * @param scene      Scenario
     * @param force      Flag passed through the load chain
     */
    public static void show(Activity activity, String rewardId, FAdsRewardedVideoListener adsListener, String scene, boolean force) {
        String key = RewardCache.generateKey();
        FAdsEventRequest.track(getName(), scene, key, activity.getClass().getName(), false, "", "");
        if (!NetworkChecker.isNetworkAvailable(activity)) {
            if (adsListener != null) {
                adsListener.onRewardedVideoAdShowFailed(StringTable.get(""));
            }
            FAdsEventFail.track(getName(), scene, key, activity.getClass().getName(), "", StringTable.get(""), "");
            return;
        }
        if (!DeviceChecker.isDeviceSupported()) {
            if (adsListener != null) {
                adsListener.onRewardedVideoAdShowFailed(StringTable.get(""));
            }
            FAdsEventFail.track(getName(), scene, key, activity.getClass().getName(), "", StringTable.get(""), "");
            return;
        }
        if (!DeviceChecker.isSupportedContext(activity)) {
            if (adsListener != null) {
                adsListener.onRewardedVideoAdShowFailed(StringTable.get(""));
            }
            FAdsEventFail.track(getName(), scene, key, activity.getClass().getName(), "", StringTable.get(""), "");
            return;
        }
        // Passing false for preLoad sends initLoad to startLoad rather than to a preload chain.
        setAdListener(activity, key, adsListener, scene, force, false);
    }

    /**
     * Always fails when a listener is given, and tracks no event.
     */
    @Deprecated
    public static void show(String rewardId, FAdsRewardedVideoListener adsListener) {
        // Without an activity there is nothing to show in
        if (adsListener != null) {
            adsListener.onRewardedVideoAdShowFailed(StringTable.get(""));
        }
    }

    /**
     * Prefers the head of the ready queue and falls back to the rotation head. For example, with B
     * in the ready queue and A, B, C in the rotation, B is chosen: if B's ad is in the map and
     * ready it is shown directly; otherwise loadAds loads and shows B, and the rotation becomes A,
     * C, B. remove drops only the first occurrence of the id.
     */
    private static void startLoad(final Activity activity, final String placementId, final FAdsRewardedVideoListener adsListener, final String scene, final boolean popups, final boolean preLoad) {

        // Prefer an already cached placement, otherwise take the next one in rotation
        String trueId = M_REWARDED_ALREADY.isEmpty() ? M_REWARDED.element() : M_REWARDED_ALREADY.element();
        final GMRewardAd ad = hashMap.get(trueId);
        if (ad != null && ad.isReady()) {
            // A new callback is attached before showing so that the show outcome frees this
            // particular placement and triggers a refill, in the same way as the callbacks in
            // loadAds.
            ad.setRewardAdListener(new BaseRewardAdCallback(activity, adsListener, ad, trueId, scene) {
                @Override
                public void onRewardedAdShow() {
                    super.onRewardedAdShow();
                    M_REWARDED_ALREADY.remove(trueId);
                    hashMap.remove(trueId);

                    RewardCache.saveRewardedAlready(M_REWARDED_ALREADY.toString());
                    FAdsEventLooper.track(StringTable.get(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                    preLoad(activity, trueId, adsListener, scene, popups, false);
                }

                @Override
                public void onRewardedAdShowFail(@NonNull AdError error) {
                    super.onRewardedAdShowFail(error);
                    M_REWARDED_ALREADY.remove(trueId);
                    hashMap.remove(trueId);

                    RewardCache.saveRewardedAlready(M_REWARDED_ALREADY.toString());
                    FAdsEventLooper.track(StringTable.get(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                    preLoad(activity, trueId, adsListener, scene, popups, true);
                }
            });
            // The ad is recorded after the show call so that onDestroy can destroy it.
            ad.showRewardAd(activity);
            mttRewardAd = ad;
        } else {
            loadAds(activity, trueId, adsListener, scene, popups, false);
            M_REWARDED.remove(trueId);
            M_REWARDED.offer(trueId);
            RewardCache.saveRewarded(M_REWARDED.toString());
        }
    }
}
