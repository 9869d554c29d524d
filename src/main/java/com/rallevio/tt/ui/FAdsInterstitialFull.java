/*
 * Shows full-screen interstitial ads through the mediation SDK, using a rotating queue of
 * placement ids and a second queue of placements whose ads are already loaded. init resets the
 * persisted queues on first use or after 20 minutes; load and show check network and device, then
 * setAdListener waits for the SDK config before initLoad reads both queues back from
 * PlacementStore. Prepare calls go to preLoad, which loads placements one after another through
 * preloadAgain and preLoadAds until mMax ads are cached in hashMap or every queued placement has
 * been tried once. Show calls go to startLoad, which shows a cached ad or loads one and shows it
 * at once. All state is static and shared, and after each show or failure the cached entry is
 * dropped, the change is persisted and preloading starts again.
 */
package com.rallevio.tt.ui;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.rallevio.tt.ads.BaseInterstitialAdListener;
import com.rallevio.tt.ads.PlacementStore;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.bi.track.FAdsEventFail;
import com.rallevio.tt.bi.track.FAdsEventRequest;
import com.rallevio.tt.bi.wz.FAdsEventLooper;
import com.rallevio.tt.util.Logger;
import com.rallevio.tt.util.NetworkChecker;
import com.rallevio.tt.util.AdsPrefs;
import com.rallevio.tt.util.DeviceChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FAdsInterstitialFull {

    /**
     * Rotating queue of placement ids, reloaded from PlacementStore in initLoad. preloadAgain and
     * startLoad move the id they used from the head to the tail and persist the new order, so
     * later requests cycle through the placements.
     */
    private static ArrayBlockingQueue<String> M_INTERSTITIAL;
    /**
     * Target number of cached ads. preLoadAds ends a round once M_INTERSTITIAL_ALREADY reaches it,
     * and preLoad then reports availability instead of loading more.
     */
    private static int mMax;
    /**
     * Placement ids whose ads finished loading during preloading, in load order. startLoad shows
     * the head first, and ids are removed again when their ad shows or fails.
     */
    private static ArrayBlockingQueue<String> M_INTERSTITIAL_ALREADY;
    /**
     * Loaded ad objects keyed by placement id, kept in step with M_INTERSTITIAL_ALREADY. The map
     * lives only in memory, while the id queue is persisted.
     */
    private static ConcurrentHashMap<String, GMInterstitialFullAd> hashMap = new ConcurrentHashMap<>();

    /**
     * Most recently created or shown ad. isReady and onDestroy act only on this ad, not on the ads
     * cached in hashMap.
     */
    private static GMInterstitialFullAd mInterstitialAd;

    /**
     * Number of preload attempts, successful or failed, in the current round. It is compared with
     * the size of M_INTERSTITIAL, so a round stops after one pass over the queue.
     */
    private static AtomicInteger mNum = new AtomicInteger(0);

    /**
     * True while a preload round is running, so preLoad will not start a second one. It is cleared
     * only by the preLoadAds callbacks that end the round.
     */
    private static AtomicBoolean isLoading = new AtomicBoolean(false);

    /**
     * Pending config callback from setAdListener, kept so a newer request or onDestroy can
     * unregister it.
     */
    private static GMSettingConfigCallback mSettingConfigCallback;

    private static String getName() {
        return StringTable.get("");
    }

    /**
     * A null or empty list is logged and leaves stored state untouched. Otherwise the persisted
     * queues are reset only when no start time is stored, or when more than 20 minutes have passed
     * since it was stored. For example, a start time stored 25 minutes ago resets; one stored 15
     * minutes ago keeps the earlier queue order and loaded list.
     */
    public static void init(List<String> placements) {
        if (placements == null || placements.isEmpty()) {
            Logger.log(StringTable.get(""), StringTable.get(""));
            return;
        }
        long lastStartTime = AdsPrefs.getLong(StringTable.get(""));
        // A stored value of 0 is treated as no earlier start.
        if (lastStartTime == 0) {
            Logger.log(StringTable.get(""), StringTable.get(""));
            AdsPrefs.putString(StringTable.get(""), placements.toString());
            // The store is cleared, then the full list becomes the queue and "[]" (an empty
            // ArrayList's toString) becomes the loaded list.
            PlacementStore.clear();
            PlacementStore.saveQueue(placements.toString());
            PlacementStore.saveAlready(new ArrayList<>().toString());
            // The timestamp is written last, so the 20-minute window restarts from this reset.
            AdsPrefs.putLong(StringTable.get(""), System.currentTimeMillis());
        } else {
            long currentStartTime = System.currentTimeMillis();
            // The comparison is strict, so exactly 20 minutes does not reset.
            if (currentStartTime - lastStartTime > TimeUnit.MINUTES.toMillis(20)) {
                Logger.log(StringTable.get(""), StringTable.get(""));
                AdsPrefs.putString(StringTable.get(""), placements.toString());
                PlacementStore.clear();
                PlacementStore.saveQueue(placements.toString());
                PlacementStore.saveAlready(new ArrayList<>().toString());
                AdsPrefs.putLong(StringTable.get(""), System.currentTimeMillis());
            }
        }
    }

    /**
     * Rereads the queues and mMax from PlacementStore on every call, so preLoad and startLoad
     * always work from the persisted state. Both of them dereference these static fields and must
     * not run before this. A null or empty queue, or any exception, is reported through the
     * listener's show-failure callback and a fail event, with the exception text appended in the
     * second case.
     */
    private static void initLoad(Activity activity, String placementId, FAdsInterstitialFullListener listener, String pageName, boolean isInFloatWindow, boolean isPrepare) {
        try {
            M_INTERSTITIAL = PlacementStore.getInterstitialQueue();
            Logger.log(StringTable.get(""), StringTable.get("") + M_INTERSTITIAL.toString());
            mMax = PlacementStore.getMaxCount();
            Logger.log(StringTable.get(""), StringTable.get("") + mMax);
            M_INTERSTITIAL_ALREADY = PlacementStore.getAlreadyQueue();
            Logger.log(StringTable.get(""), StringTable.get("") + M_INTERSTITIAL_ALREADY.toString());
            if (M_INTERSTITIAL != null && !M_INTERSTITIAL.isEmpty()) {
                // Prepare requests log a queue snapshot and enter preloading. Show requests go
                // straight to startLoad.
                if (isPrepare) {
                    FAdsEventLooper.track(StringTable.get(""), M_INTERSTITIAL.toString(), M_INTERSTITIAL_ALREADY.toString());
                    preLoad(activity, placementId, listener, pageName, isInFloatWindow, true);
                } else {
                    startLoad(activity, placementId, listener, pageName, isInFloatWindow, isPrepare);
                }
            } else {
                if (listener != null) {
                    listener.onInterstitialAdShowFailed(StringTable.get(""));
                }
                FAdsEventFail.track(getName(), pageName, placementId, activity.getClass().getName(), "", StringTable.get(""), "");
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onInterstitialAdShowFailed(StringTable.get("") + e.toString());
            }
            FAdsEventFail.track(getName(), pageName, placementId, activity.getClass().getName(), "", StringTable.get("") + e.toString(), "");
            e.printStackTrace();
        }
    }

    /**
     * 广告资源是否准备好，准备好能够展示
     *
     * @return true 准备好，可以展示
     */
    public static boolean isReady() {
        // Only the last ad assigned to mInterstitialAd is checked. An assignment happens right
        // after loadAd is called, so this can be false until that load completes.
        if (mInterstitialAd != null) {
            return mInterstitialAd.isReady();
        }
        return false;
    }

    /**
     * 默认预加载
     *
     * @param context     上下文
     * @param placementId 广告id
     */
    public static void load(@NonNull Context context, @NonNull String placementId) {
        // Logged as a request with the prepare flag true. Network, device support and device
        // permission are checked in that order, and each failure only records a fail event because
        // no listener exists here.
        FAdsEventRequest.track(getName(), "", placementId, context.getClass().getName(), true, "", "");
        if (NetworkChecker.isNetworkAvailable(context)) {
            if (DeviceChecker.isSupported()) {
                if (DeviceChecker.isAllowed(context)) {
                    // A non-Activity context stops here; only the request event was recorded.
                    if (context instanceof Activity) {
                        // Preloads with no listener and an empty page name.
                        setAdListener((Activity) context, placementId, null, "", false, true);
                    }
                } else {
                    FAdsEventFail.track(getName(), "", placementId, context.getClass().getName(), "", StringTable.get(""), "");
                }
            } else {
                FAdsEventFail.track(getName(), "", placementId, context.getClass().getName(), "", StringTable.get(""), "");
            }
        } else {
            FAdsEventFail.track(getName(), "", placementId, context.getClass().getName(), "", StringTable.get(""), "");
        }
    }


    /**
     * Used by startLoad when no ready ad is cached: creates an ad for the placement and shows it
     * as soon as it loads. An ad that loads but is not ready goes into this listener's own failure
     * handler with code -1. Both failure and show remove the placement from the loaded queue and
     * cache, persist that, and restart preloading.
     */
    private static void loadAds(Activity activity, String placementId, FAdsInterstitialFullListener listener, @NonNull String pageName, boolean isInFloatWindow, boolean isPrepare) {
        Logger.log(StringTable.get(""), StringTable.get("") + placementId);
        GMInterstitialFullAd mTTFullVideoAd = new GMInterstitialFullAd(activity, placementId);
        mTTFullVideoAd.loadAd(
                new GMAdSlotInterstitialFull.Builder()
                        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度广告场景化信息设置
                        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 优量汇广告场景化信息设置
                        .setDownloadType(FAds.isNeedTip() ? 1 : 0) //设置下载类型
                        .setImageAdSize(600, 600)
                        .setVolume(0.5F)
                        .build(),
                // 设置广告事件监听
                new BaseInterstitialAdListener(activity, mTTFullVideoAd, listener, placementId, pageName, isInFloatWindow) {
                    @Override
                    public void onInterstitialFullAdLoad() {
                        super.onInterstitialFullAdLoad();
                        if (mTTFullVideoAd != null && mTTFullVideoAd.isReady()) {
                            // The listener is attached again before showAd, so show-time callbacks
                            // reach this same object.
                            mTTFullVideoAd.setAdInterstitialFullListener(this);
                            mTTFullVideoAd.showAd(activity);
                        } else {
                            onInterstitialFullLoadFail(new AdError(-1,StringTable.get("")));
                        }
                    }

                    @Override
                    public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                        super.onInterstitialFullLoadFail(adError);

                        M_INTERSTITIAL_ALREADY.remove(placementId);
                        hashMap.remove(placementId);
                        PlacementStore.saveAlready(M_INTERSTITIAL_ALREADY.toString());
                        FAdsEventLooper.track(StringTable.get(""), M_INTERSTITIAL.toString(), M_INTERSTITIAL_ALREADY.toString());
                        // Passes isPrepare true, so if a round is already running the listener
                        // also receives a show failure.
                        preLoad(activity, placementId, listener, pageName, isInFloatWindow, true);
                    }

                    @Override
                    public void onInterstitialFullShow() {
                        super.onInterstitialFullShow();
                        M_INTERSTITIAL_ALREADY.remove(placementId);
                        hashMap.remove(placementId);
                        PlacementStore.saveAlready(M_INTERSTITIAL_ALREADY.toString());
                        FAdsEventLooper.track(StringTable.get(""), M_INTERSTITIAL.toString(), M_INTERSTITIAL_ALREADY.toString());
                        // Passes isPrepare false, so a round already in progress is left alone
                        // without a failure report.
                        preLoad(activity, placementId, listener, pageName, isInFloatWindow, false);
                    }
                }
        );
        mInterstitialAd = mTTFullVideoAd;
    }

    /**
     * Loads an ad and shows it on load only when isPrepare is false. It overrides neither failure
     * nor show, so no queue or cache bookkeeping happens here.
     */
    private static void loadInteractionAd(Activity activity, String placementId, FAdsInterstitialFullListener listener, @NonNull String pageName, boolean isInFloatWindow, boolean isPrepare) {
        GMInterstitialFullAd mttFullVideoAd = new GMInterstitialFullAd(activity, placementId);
        mttFullVideoAd.loadAd(new GMAdSlotInterstitialFull.Builder()
                        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度广告场景化信息设置
                        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 优量汇广告场景化信息设置
                        .setDownloadType(FAds.isNeedTip() ? 1 : 0) //设置下载类型
                        .setImageAdSize(600, 600)
                        .setVolume(0.5F)
                        .build(),
                // 设置广告事件监听
                new BaseInterstitialAdListener(activity, mttFullVideoAd, listener, placementId, pageName, isInFloatWindow) {
                    @Override
                    public void onInterstitialFullAdLoad() {
                        super.onInterstitialFullAdLoad();
                        if (!isPrepare) {
                            if (mttFullVideoAd != null && mttFullVideoAd.isReady()) {
                                mttFullVideoAd.setAdInterstitialFullListener(this);
                                mttFullVideoAd.showAd(activity);
                            } else {
                                onInterstitialFullLoadFail(new AdError(-1, StringTable.get("")));
                            }
                        }
                    }
                }
        );
        mInterstitialAd = mttFullVideoAd;
    }

    /**
     * 注销配置回调并销毁当前广告
     */
    public static void onDestroy() {
        // Destroys only mInterstitialAd; ads still held in hashMap are not destroyed here.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

    /**
     * If the loaded queue is already at mMax and the cache is not empty, reports availability and
     * the head ad's eCPM, then returns without loading. If the queue is full but the cache is
     * empty, the list is cleared and loading continues. Otherwise a new round starts unless one is
     * running.
     */
    private static void preLoad(Activity activity, final String placementId, FAdsInterstitialFullListener listener, @NonNull String pageName, boolean isInFloatWindow, boolean isPrepare) {

        if (M_INTERSTITIAL_ALREADY.size() >= mMax) {
            if (hashMap.size() > 0) {
                Logger.log(StringTable.get(""), StringTable.get(""));
                Logger.log(StringTable.get(""), StringTable.get(""));
                // instanceof is false for null, so the null checks are redundant.
                if (listener != null && listener instanceof FAdsInterstitialFullListenerImpl) {
                    ((FAdsInterstitialFullListenerImpl) listener).onInterstitialAdAvailabilityChanged(true);
                }
                if (listener != null && listener instanceof FAdsInterstitialFullListenerExtend) {
                    // Looks at the head of the loaded queue, the ad startLoad would show next.
                    GMInterstitialFullAd interstitialAd = hashMap.get(M_INTERSTITIAL_ALREADY.element());
                    if (interstitialAd != null) {
                        Logger.log(StringTable.get(""), StringTable.get(""));
                        // The best eCPM is used when present, otherwise the ad's own pre-eCPM. The
                        // value is parsed as a double and divided by 100, so "1500" is reported as
                        // 15.0.
                        GMAdEcpmInfo bestEcpm = interstitialAd.getBestEcpm();
                        if (bestEcpm == null) {
                            Logger.log(StringTable.get(""), StringTable.get(""));
                            ((FAdsInterstitialFullListenerExtend) listener).onAdLoad(Double.parseDouble(interstitialAd.getPreEcpm()) / 100);
                        } else {
                            Logger.log(StringTable.get(""), StringTable.get(""));
                            ((FAdsInterstitialFullListenerExtend) listener).onAdLoad(Double.parseDouble(bestEcpm.getPreEcpm()) / 100);
                        }
                    } else {
                        // The head id has no cached ad, so the list is cleared and a show failure
                        // is reported, without starting a new round.
                        M_INTERSTITIAL_ALREADY.clear();
                        Logger.log(StringTable.get(""), StringTable.get(""));
                        if (listener != null) {
                            listener.onInterstitialAdShowFailed(StringTable.get(""));
                        }
                    }
                }
                return;
            } else {
                // Can happen when the persisted loaded list survived init while the in-memory
                // cache did not. Clearing it lets the round below refill it.
                M_INTERSTITIAL_ALREADY.clear();
                Logger.log(StringTable.get(""), StringTable.get(""));
            }
        }

        if (!isLoading.get()) {
            isLoading.set(true);
            // Reset so the new round counts attempts from zero.
            mNum.set(0);

            // Always passes true, so the round caches whatever it loads whatever the caller's
            // flag.
            preloadAgain(activity, placementId, listener, pageName, isInFloatWindow, true);
        } else {
            // 展示后的补充预加载(isPrepare为false)遇到进行中的预加载，不是展示失败
            if (!isPrepare) {
                return;
            }
            // A prepare or failure-driven call that finds a round running is reported as a show
            // failure and a fail event.
            if (listener != null) {
                listener.onInterstitialAdShowFailed(StringTable.get(""));
            }
            FAdsEventFail.track(getName(), pageName, placementId, activity.getClass().getName(), "", StringTable.get(""), "");
            return;
        }

    }

    /**
     * Loads one placement without showing it. Each callback starts the next load, so a round runs
     * strictly one at a time. With queue [A,B,C] and mMax 2: A loads (mNum 1, loaded [A]), then B
     * fails (mNum 2), then C loads (loaded [A,C]); the size reaches 2 and the round ends. If all
     * three fail, mNum reaches 3, equals the queue size, and the round ends.
     */
    private static void preLoadAds(Activity activity, final String placementId, FAdsInterstitialFullListener listener, @NonNull String pageName, boolean isInFloatWindow, boolean isPrepare) {
        Logger.log(StringTable.get(""), StringTable.get("") + placementId);
        GMInterstitialFullAd mInterstitialAd = new GMInterstitialFullAd(activity, placementId);
        GMAdSlotInterstitialFull slotInterstitialFull = new GMAdSlotInterstitialFull.Builder().setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // 百度广告场景化信息设置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // 优量汇广告场景化信息设置
                .setDownloadType(FAds.isNeedTip() ? 1 : 0) //设置下载类型
                .setImageAdSize(600, 600)
                .setVolume(0.5F)
                .build();
        BaseInterstitialAdListener adListener = new BaseInterstitialAdListener(activity, mInterstitialAd, listener, placementId, pageName, isInFloatWindow) {
            @Override
            public void onInterstitialFullAdLoad() {
                super.onInterstitialFullAdLoad();
                if (isPrepare) {
                    // Counted before the target check, so successes and failures both use up the
                    // one pass over the queue.
                    mNum.set(mNum.get() + 1);

                    hashMap.put(placementId, mInterstitialAd);
                    M_INTERSTITIAL_ALREADY.offer(placementId);
                    PlacementStore.saveAlready(M_INTERSTITIAL_ALREADY.toString());

                    Logger.log(StringTable.get(""), StringTable.get("") + placementId);
                    Logger.log(StringTable.get(""), StringTable.get("") + M_INTERSTITIAL_ALREADY.toString());

                    // Reaching the cache target ends the round before the attempt count is
                    // checked.
                    if (M_INTERSTITIAL_ALREADY != null && M_INTERSTITIAL_ALREADY.size() >= mMax) {
                        Logger.log(StringTable.get(""), StringTable.get(""));
                        FAdsEventLooper.track(StringTable.get(""), M_INTERSTITIAL.toString(), M_INTERSTITIAL_ALREADY.toString());
                        isLoading.set(false);
                        return;
                    }
                    // Otherwise the round continues with the next queue head until every placement
                    // has been tried once.
                    if (mNum.get() < M_INTERSTITIAL.size()) {
                        preloadAgain(activity, placementId, listener, pageName, isInFloatWindow, true);
                    } else {
                        Logger.log(StringTable.get(""), StringTable.get(""));
                        FAdsEventLooper.track(StringTable.get(""), M_INTERSTITIAL.toString(), M_INTERSTITIAL_ALREADY.toString());
                        isLoading.set(false);
                    }
                }
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                super.onInterstitialFullLoadFail(adError);
                if (isPrepare) {
                    mNum.set(mNum.get() + 1);
                    // Same end-of-pass rule as on success; a failed placement simply makes way for
                    // the next one.
                    if (mNum.get() < M_INTERSTITIAL.size()) {
                        preloadAgain(activity, placementId, listener, pageName, isInFloatWindow, true);
                    } else {
                        Logger.log(StringTable.get(""), StringTable.get(""));
                        FAdsEventLooper.track(StringTable.get(""), M_INTERSTITIAL.toString(), M_INTERSTITIAL_ALREADY.toString());
                        isLoading.set(false);
                    }
                }
            }
        };
        mInterstitialAd.loadAd(slotInterstitialFull, adListener);
        // The local variable shadows the static field, so the field is set through the class name.
        FAdsInterstitialFull.mInterstitialAd = mInterstitialAd;
    }

    /**
     * The placementId argument is not used; the id always comes from the queue head. After the
     * load request, that id moves to the tail and the order is persisted, so [A,B,C] becomes
     * [B,C,A] and the next call loads B.
     */
    private static void preloadAgain(Activity activity, final String placementId, FAdsInterstitialFullListener listener, @NonNull String pageName, boolean isInFloatWindow, boolean isPrepare) {
        String pid = M_INTERSTITIAL.element();
        preLoadAds(activity, pid, listener, pageName, isInFloatWindow, isPrepare);
        M_INTERSTITIAL.remove(pid);
        M_INTERSTITIAL.offer(pid);
        PlacementStore.saveQueue(M_INTERSTITIAL.toString());
    }

    /**
     * Runs initLoad at once when the SDK config is loaded; otherwise it runs later from the config
     * callback, which captures all of these arguments, including the activity.
     */
    private static void setAdListener(Activity activity, String placementId, FAdsInterstitialFullListener listener, @NonNull String pageName, boolean isInFloatWindow, boolean isPrepare) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            initLoad(activity, placementId, listener, pageName, isInFloatWindow, isPrepare);
        } else {
            // 只保留最近一次请求的配置回调
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
            mSettingConfigCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    initLoad(activity, placementId, listener, pageName, isInFloatWindow, isPrepare);
                }
            };
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }


    /**
     * 展示插屏全屏广告
     *
     * @param activity    上下文
     * @param placementId 广告id
     * @param listener    广告监听器
     */
    public static void show(Activity activity, @NonNull String placementId, FAdsInterstitialFullListener listener) {
        // Defaults the page name to empty.
        show(activity, placementId, listener, "");
    }

    /**
     * 展示插屏全屏广告
     *
     * @param activity    上下文
     * @param placementId 广告id
     * @param listener    广告监听器
     * @param pageName    页面名
     */
    public static void show(Activity activity, @NonNull String placementId, FAdsInterstitialFullListener listener, @NonNull String pageName) {
        // Defaults the float-window flag to false.
        show(activity, placementId, listener, pageName, false);
    }

    /**
     * 展示插屏全屏广告
     *
     * @param activity         上下文
     * @param placementId      广告id
     * @param listener         广告监听器
     * @param pageName         页面名
     * @param isInFloatWindow  传给广告监听器的标记
     */
    public static void show(Activity activity, @NonNull String placementId, FAdsInterstitialFullListener listener, @NonNull String pageName, boolean isInFloatWindow) {
        // Logged as a request with the prepare flag false. The same three checks as load apply,
        // but each failure here also reaches the listener.
        FAdsEventRequest.track(getName(), pageName, placementId, activity.getClass().getName(), false, "", "");
        if (NetworkChecker.isNetworkAvailable(activity)) {
            if (DeviceChecker.isSupported()) {
                if (DeviceChecker.isAllowed(activity)) {
                    // isPrepare false sends initLoad to startLoad.
                    setAdListener(activity, placementId, listener, pageName, isInFloatWindow, false);
                } else {
                    if (listener != null) {
                        listener.onInterstitialAdShowFailed(StringTable.get(""));
                    }
                    FAdsEventFail.track(getName(), pageName, placementId, activity.getClass().getName(), "", StringTable.get(""), "");
                }
            } else {
                if (listener != null) {
                    listener.onInterstitialAdShowFailed(StringTable.get(""));
                }
                FAdsEventFail.track(getName(), pageName, placementId, activity.getClass().getName(), "", StringTable.get(""), "");
            }
        } else {
            if (listener != null) {
                listener.onInterstitialAdShowFailed(StringTable.get(""));
            }
            FAdsEventFail.track(getName(), pageName, placementId, activity.getClass().getName(), "", StringTable.get(""), "");
        }
    }


    /**
     * 建议使用 show(Activity activity, @NonNull String placementId, FAdsInterstitialFullListener listener)
     *
     * @param placementId 广告id
     * @param listener    广告监听器
     */
    @Deprecated
    public static void show(@NonNull String placementId, FAdsInterstitialFullListener listener) {
        // 没有Activity无法展示
        if (listener != null) {
            // Always reports a show failure and never loads anything.
            listener.onInterstitialAdShowFailed(StringTable.get(""));
        }
    }

    /**
     * The passed placementId is replaced: the head of the loaded queue if there is one, else the
     * head of the rotating queue. initLoad has already made sure the rotating queue is not empty,
     * so element() has an item. With loaded [C,A], C is shown.
     */
    private static void startLoad(Activity activity, String placementId, FAdsInterstitialFullListener listener, @NonNull String pageName, boolean isInFloatWindow, boolean isPrepare) {

        if (!M_INTERSTITIAL_ALREADY.isEmpty()) {
            placementId = M_INTERSTITIAL_ALREADY.element();
        } else {
            placementId = M_INTERSTITIAL.element();
        }
        GMInterstitialFullAd interstitialAd = hashMap.get(placementId);

        // A ready cached ad gets a show listener and is shown. A missing or not-ready ad is loaded
        // fresh by loadAds instead.
        if (interstitialAd != null && interstitialAd.isReady()) {
            // Copy needed because placementId was reassigned above and the anonymous class can
            // capture only effectively final locals.
            String finalPlacementId = placementId;
            interstitialAd.setAdInterstitialFullListener(new BaseInterstitialAdListener(activity, interstitialAd, listener, placementId, pageName, isInFloatWindow) {
                @Override
                public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                    super.onInterstitialFullLoadFail(adError);

                    M_INTERSTITIAL_ALREADY.remove(finalPlacementId);
                    hashMap.remove(finalPlacementId);
                    PlacementStore.saveAlready(M_INTERSTITIAL_ALREADY.toString());
                    FAdsEventLooper.track(StringTable.get(""), M_INTERSTITIAL.toString(), M_INTERSTITIAL_ALREADY.toString());
                    // Restarts preloading with isPrepare true, so a running round turns into a
                    // show failure for the listener.
                    preLoad(activity, finalPlacementId, listener, pageName, isInFloatWindow, true);
                }

                @Override
                public void onInterstitialFullShow() {
                    super.onInterstitialFullShow();
                    M_INTERSTITIAL_ALREADY.remove(finalPlacementId);
                    hashMap.remove(finalPlacementId);
                    PlacementStore.saveAlready(M_INTERSTITIAL_ALREADY.toString());
                    FAdsEventLooper.track(StringTable.get(""), M_INTERSTITIAL.toString(), M_INTERSTITIAL_ALREADY.toString());
                    // Restarts preloading with isPrepare false, so a running round is not reported
                    // as a failure.
                    preLoad(activity, finalPlacementId, listener, pageName, isInFloatWindow, false);
                }
            });
            interstitialAd.showAd(activity);
            mInterstitialAd = interstitialAd;
        } else {
            loadAds(activity, placementId, listener, pageName, isInFloatWindow, isPrepare);
            // Rotating after a direct load makes the next direct load try the next placement.
            M_INTERSTITIAL.remove(placementId);
            M_INTERSTITIAL.offer(placementId);
            PlacementStore.saveQueue(M_INTERSTITIAL.toString());
        }
    }
}
