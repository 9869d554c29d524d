/*
 * Loads and shows AnyThink rewarded video ads by rotating through a queue of ad-unit ids
 * (M_REWARDED), while a second queue (M_REWARDED_ALREADY) and hashMap hold the ids and ad objects
 * that have already loaded. load() and show() pass the same checks and then reach initLoad. From
 * there load() starts a preload cycle, and show() either shows a cached ad through startLoad or
 * falls back to an immediate load in loadAds. A preload cycle loads one id at a time through
 * preloadAgain and preLoadAds until mMax ads are ready or every id has been tried; isLoading
 * prevents overlapping cycles and mNum counts the attempts. All state is static and shared by
 * every caller.
 */
package com.bratatix.did;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.bratatix.a.f_2;
import com.bratatix.a.i_2;
import com.bratatix.b;
import com.bratatix.bi.track.FAdsEventFail;
import com.bratatix.bi.track.FAdsEventRequest;
import com.bratatix.bi.wz.FAdsEventLooper;
import com.bratatix.d.c;
import com.bratatix.d.d;
import com.bratatix.d.e_2;
import com.bratatix.d.l;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FAdsRewardedVideo {

    /**
     * M_REWARDED holds the candidate ids in round-robin order, and M_REWARDED_ALREADY holds the
     * ids whose preload succeeded, in load order. Both are replaced on every initLoad, and because
     * callbacks read these static fields, a callback from an earlier cycle acts on the current
     * queues.
     */
    private static ArrayBlockingQueue<String> M_REWARDED, M_REWARDED_ALREADY;

    /**
     * The ad most recently loaded, preloaded or shown; the ecpm, network firm id and revenue
     * getters report on it, and onDestroy sets it to null.
     */
    private static ATRewardVideoAd mATRewardVideoAd;

    /**
     * Loaded ads keyed by ad-unit id. Entries are added only when a preload succeeds and are
     * removed when that ad starts playing or fails, or when the cache is cleared.
     */
    private static ConcurrentHashMap<String, ATRewardVideoAd> hashMap = new ConcurrentHashMap<>();

    /**
     * Target count of ready ads, reread from i_2.e() on each initLoad; when it is 0, the size
     * check in preLoad is always true.
     */
    private static int mMax = 0;

    /**
     * Number of load attempts (successes plus failures) in the current preload cycle, reset to 0
     * when a cycle starts.
     */
    private static AtomicInteger mNum = new AtomicInteger(0);

    /**
     * True from the start of a preload cycle until one of its final callbacks ends the cycle.
     */
    private static AtomicBoolean isLoading = new AtomicBoolean(false);

    public static double getEcpm() {
        // Returns 0 when there is no current ad or it has no top ad info; any exception thrown by
        // the status calls is caught and also yields 0.
        double ecpm = 0;
        try {
            if (mATRewardVideoAd != null && mATRewardVideoAd.checkAdStatus() != null && mATRewardVideoAd.checkAdStatus().getATTopAdInfo() != null) {
                ecpm = mATRewardVideoAd.checkAdStatus().getATTopAdInfo().getEcpm();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ecpm;
    }

    private static String getName() {
        return b.a("");
    }

    private static String getNetworkFirmId(){
        String networkFirmId = "";
        try {
            if (mATRewardVideoAd != null && mATRewardVideoAd.checkAdStatus() != null && mATRewardVideoAd.checkAdStatus().getATTopAdInfo() != null) {
                // Appending "" turns the numeric firm id into text; the result stays empty when no
                // ad info is available.
                networkFirmId = mATRewardVideoAd.checkAdStatus().getATTopAdInfo().getNetworkFirmId() + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkFirmId;
    }
    private static double getPublisherRevenue() {
        // Uses the same guard as getEcpm but reads the publisher revenue, falling back to 0.
        double ecpm = 0;
        try {
            if (mATRewardVideoAd != null && mATRewardVideoAd.checkAdStatus() != null && mATRewardVideoAd.checkAdStatus().getATTopAdInfo() != null) {
                ecpm = mATRewardVideoAd.checkAdStatus().getATTopAdInfo().getPublisherRevenue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ecpm;
    }

    public static void init(List<String> rewardedVideo) {
        if (rewardedVideo != null && !rewardedVideo.isEmpty()) {
            // A stored value of 0 means the list has never been written, so it is written
            // immediately.
            long updates = e_2.i(b.a(""));
            if (updates == 0) {
                c.a(b.a(""), b.a(""));
                // Besides saving the new id list, each write passes "[]" (an empty list's text) to
                // i_2.d, the same call that elsewhere receives M_REWARDED_ALREADY.toString().
                e_2.e(b.a(""), rewardedVideo.toString());
                i_2.f();
                i_2.b(rewardedVideo.toString());
                i_2.d(new ArrayList<>().toString());
                e_2.d(b.a(""), System.currentTimeMillis());
            } else {
                // Rewrites only when the stamp is older than 20 minutes (1,200,000 ms). For
                // example, a stamp of 1,000,000 and a current time of 2,300,000 differ by
                // 1,300,000, so the list is rewritten; at 2,100,000 the call is skipped.
                if ((System.currentTimeMillis() - updates) > TimeUnit.MINUTES.toMillis(20L)) {
                    c.a(b.a(""), b.a(""));
                    e_2.e(b.a(""), rewardedVideo.toString());
                    i_2.f();
                    i_2.b(rewardedVideo.toString());
                    i_2.d(new ArrayList<>().toString());
                    e_2.d(b.a(""), System.currentTimeMillis());
                }
            }
        } else {
            // A null or empty list is only logged, and nothing is stored.
            c.a(b.a(""), b.a(""));
        }
    }

    private static void initLoad(Activity mActivity, String rewardedVideoPlacementId, FAdsRewardedVideoListener mFAdsRewardedVideoListener, String placement, boolean isShow,
                                 boolean isPreLoad) {
        try {
            // The queues and mMax are reloaded each time, so whatever init or earlier callbacks
            // last wrote takes effect here.
            M_REWARDED = i_2.c();
            c.a(b.a(""), b.a("") + M_REWARDED.toString());

            mMax = i_2.e();
            c.a(b.a(""), b.a("") + mMax);

            M_REWARDED_ALREADY = i_2.g();
            c.a(b.a(""), b.a("") + M_REWARDED_ALREADY.toString());

            // With no candidate ids the request fails at once. Continuing would make element()
            // throw NoSuchElementException in preloadAgain or startLoad.
            if (M_REWARDED == null || M_REWARDED.isEmpty()) {
                if (mFAdsRewardedVideoListener != null) {
                    mFAdsRewardedVideoListener.onRewardedVideoAdShowFailed(b.a(""));
                }
                //事件埋点-激励视频广告展示失败
                FAdsEventFail.track(getName(), placement, rewardedVideoPlacementId, mActivity.getClass().getName(), "", b.a(""), "");
                return;
            }
            // load() arrives with isPreLoad true, while show() passes its isLoad argument, which
            // defaults to false.
            if (isPreLoad) {
                //事件埋点-激励视频广告预加载
                FAdsEventLooper.track(b.a(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                preLoad(mActivity, rewardedVideoPlacementId, mFAdsRewardedVideoListener, placement, isShow, true);
            } else {
                //预加载后的加载
                startLoad(mActivity, rewardedVideoPlacementId, mFAdsRewardedVideoListener, placement, isShow, false);
            }
        } catch (Exception ex) {
            // Only exceptions thrown synchronously by preLoad or startLoad reach this catch; ad
            // callbacks run later, outside this try.
            if (mFAdsRewardedVideoListener != null) {
                mFAdsRewardedVideoListener.onRewardedVideoAdShowFailed(b.a("") + ex.toString());
            }
            //事件埋点-激励视频广告展示失败
            FAdsEventFail.track(getName(), placement, rewardedVideoPlacementId, mActivity.getClass().getName(), "", b.a("") + ex.toString(), "");
            ex.printStackTrace();
        }
    }

    public static boolean isReady() {
        // Reads the queue from i_2.g() directly rather than from M_REWARDED_ALREADY, so the result
        // does not depend on initLoad having run. It returns true when at least one id is queued,
        // even if the matching ad object is gone.
        ArrayBlockingQueue<String> queue = i_2.g();
        return queue != null && queue.size() > 0;
    }

    public static void load(final Context context, String rewardedVideoPlacementId) {
        // With no listener, failures are only tracked.
        load(context, rewardedVideoPlacementId, null);
    }

    public static void load(final Context context, String rewardedVideoPlacementId, FAdsRewardedVideoListener mFAdsRewardedVideoListener) {
        // The rewardedVideoPlacementId argument is not used; the id used for tracking and loading
        // comes from i_2.a().
        final String rendomPlacementId = i_2.a();
        //广告请求的事件埋点
        FAdsEventRequest.track(getName(), "", rendomPlacementId, context.getClass().getName(), true, "", getNetworkFirmId());

        // Three checks run in order: d.a(context), l.a() and l.b(context). Each failing check
        // notifies the listener and the tracker, and only the first failure is reported.
        if (!d.a(context)) {
            if (mFAdsRewardedVideoListener != null) {
                mFAdsRewardedVideoListener.onRewardedVideoAdShowFailed(b.a(""));
            }
            //事件埋点-激励视频广告展示失败
            FAdsEventFail.track(getName(), "", rendomPlacementId, context.getClass().getName(), getNetworkFirmId(), b.a(""), "");
            return;
        }
        if (!l.a()) {
            if (mFAdsRewardedVideoListener != null) {
                mFAdsRewardedVideoListener.onRewardedVideoAdShowFailed(b.a(""));
            }
            //事件埋点-激励视频广告展示失败
            FAdsEventFail.track(getName(), "", rendomPlacementId, context.getClass().getName(), getNetworkFirmId(), b.a(""), "");
            return;
        }
        if (l.b(context)) {
            // The downstream methods take an Activity, so any other kind of context is reported as
            // a failure.
            if (context instanceof Activity) {
                // The isLoad argument is true, so initLoad takes the preload path and nothing is
                // shown directly.
                setAdListener((Activity) context, rendomPlacementId, mFAdsRewardedVideoListener, "", true, false);
            } else {
                if (mFAdsRewardedVideoListener != null) {
                    mFAdsRewardedVideoListener.onRewardedVideoAdShowFailed(b.a(""));
                }
                //事件埋点-激励视频广告展示失败
                FAdsEventFail.track(getName(), "", rendomPlacementId, context.getClass().getName(), getNetworkFirmId(), b.a(""), "");
            }
        } else {
            if (mFAdsRewardedVideoListener != null) {
                mFAdsRewardedVideoListener.onRewardedVideoAdShowFailed(b.a(""));
            }
            //事件埋点-激励视频广告展示失败
            FAdsEventFail.track(getName(), "", rendomPlacementId, context.getClass().getName(), getNetworkFirmId(), b.a(""), "");
        }
    }

    private static void loadAds(final Activity mActivity, String rewardedVideoPlacementId, final FAdsRewardedVideoListener mFAdsRewardedVideoListener, String placement, boolean isShow,
                                boolean isPreLoad) {
        // Creates and shows an ad for a single id on demand; startLoad uses it when no cached ad
        // is ready.
        c.a(b.a(""), b.a("") + rewardedVideoPlacementId);
        final ATRewardVideoAd mATRewardVideoAd = new ATRewardVideoAd(mActivity, rewardedVideoPlacementId);
        // f_2 receives the listener and the isShow flag; these overrides add showing on load and
        // keep the ready queue and hashMap in step.
        mATRewardVideoAd.setAdListener(new f_2(mActivity, mFAdsRewardedVideoListener, mATRewardVideoAd, rewardedVideoPlacementId, placement, isShow) {
            @Override
            public void onRewardedVideoAdLoaded() {
                super.onRewardedVideoAdLoaded();
                // Shows as soon as this on-demand load completes.
                mATRewardVideoAd.show(mActivity);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                super.onRewardedVideoAdFailed(adError);

                // The id is dropped from the queue and the map, and the queue is written out,
                // before a full preload (isEntire true) refills the cache.
                M_REWARDED_ALREADY.remove(rewardedVideoPlacementId);
                hashMap.remove(rewardedVideoPlacementId);

                i_2.d(M_REWARDED_ALREADY.toString());
                //事件埋点-预加载
                FAdsEventLooper.track(b.a(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                preLoad(mActivity, rewardedVideoPlacementId, mFAdsRewardedVideoListener, placement, isShow, true);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                super.onRewardedVideoAdPlayStart(adInfo);

                M_REWARDED_ALREADY.remove(rewardedVideoPlacementId);
                hashMap.remove(rewardedVideoPlacementId);

                i_2.d(M_REWARDED_ALREADY.toString());
                //事件埋点-预加载
                FAdsEventLooper.track(b.a(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                // isEntire is false here, so if a cycle is already running, preLoad returns
                // quietly instead of reporting a failure.
                preLoad(mActivity, rewardedVideoPlacementId, mFAdsRewardedVideoListener, placement, isShow, false);
            }


        });
        // isAdReady() on the new object is checked first; if it is true, the ad is shown without a
        // new load.
        if (mATRewardVideoAd.isAdReady()) {
            mATRewardVideoAd.show(mActivity);
        } else {
            // If a load is already in progress, the method reports a failure instead of starting
            // another load. It returns early, leaving the static mATRewardVideoAd unchanged.
            if (mATRewardVideoAd.checkAdStatus() != null && mATRewardVideoAd.checkAdStatus().isLoading()) {
                if (mFAdsRewardedVideoListener != null) {
                    mFAdsRewardedVideoListener.onRewardedVideoAdShowFailed(b.a(""));
                }
                //事件埋点-激励视频广告展示失败
                FAdsEventFail.track(getName(), placement, rewardedVideoPlacementId, mActivity.getClass().getName(), getNetworkFirmId(), b.a(""), "");
                return;
            }
            mATRewardVideoAd.load();
        }
        // Stored so that the reporting getters describe this ad.
        FAdsRewardedVideo.mATRewardVideoAd = mATRewardVideoAd;
    }

    public static void onDestroy() {
        try {
            // Only the current ad and the cache are dropped; the queues, mMax and isLoading keep
            // their values.
            if (mATRewardVideoAd != null) {
                mATRewardVideoAd = null;
            }
            hashMap.clear();
        } catch (Exception e) {
        }

    }

    private static void preLoad(final Activity mActivity, String rewardedVideoPlacementId, FAdsRewardedVideoListener mFAdsRewardedVideoListener, String placement, boolean isLoadShow,
                                boolean isEntire) {
        // When mMax or more ids are ready and cached ads exist, no new cycle starts and the
        // listener is told about the cache instead. For example, with mMax 2, two ids queued and
        // hashMap holding both, an Impl listener gets availability true and an Extend listener
        // gets the head ad's ecpm.
        if (M_REWARDED_ALREADY.size() >= mMax) {
            if (hashMap.size() > 0) {
                c.a(b.a(""), b.a(""));
                c.a(b.a(""), b.a(""));
                if (mFAdsRewardedVideoListener != null && mFAdsRewardedVideoListener instanceof FAdsRewardedVideoListenerImpl) {
                    ((FAdsRewardedVideoListenerImpl) mFAdsRewardedVideoListener).onRewardedVideoAvailabilityChanged(true);
                }
                if (mFAdsRewardedVideoListener != null && mFAdsRewardedVideoListener instanceof FAdsRewardedVideoListenerExtend) {
                    // Only the head of the ready queue is inspected.
                    String rewardedVideoAdId = M_REWARDED_ALREADY.element();
                    ATRewardVideoAd ad = hashMap.get(rewardedVideoAdId);
                    if (ad != null && ad.isAdReady()) {
                        c.a(b.a(""), b.a(""));
                        if (ad != null && ad.checkAdStatus() != null && ad.checkAdStatus().getATTopAdInfo() != null) {
                            double ecpm = ad.checkAdStatus().getATTopAdInfo().getEcpm();
                            ((FAdsRewardedVideoListenerExtend) mFAdsRewardedVideoListener).onAdLoad(ecpm);
                            c.a(b.a(""), b.a("") + ecpm);

                            return;
                        } else {
                            c.a(b.a(""), b.a(""));

                            return;
                        }
                    } else {
                        // If the head's ad is missing or not ready, the whole cache is discarded:
                        // both collections are cleared, the empty queue is written out, failure is
                        // reported, and the method returns below without preloading.
                        M_REWARDED_ALREADY.clear();
                        hashMap.clear();
                        i_2.d(M_REWARDED_ALREADY.toString());
                        c.a(b.a(""), b.a(""));
                        if (mFAdsRewardedVideoListener != null) {
                            mFAdsRewardedVideoListener.onRewardedVideoAdShowFailed(b.a(""));
                        }
                    }
                }
                return;
            }
            // A full ready queue with an empty map means the ids have no ad objects, for example
            // after onDestroy cleared hashMap. The queue is emptied and a new cycle proceeds.
            M_REWARDED_ALREADY.clear();
            c.a(b.a(""), b.a(""));
        }

        if (isLoading.get()) {
            // 展示后的补充预加载(isEntire为false)遇到进行中的预加载，不是展示失败
            if (!isEntire) {
                return;
            }
            // A full request (isEntire true) made while a cycle is running counts as a show
            // failure.
            if (mFAdsRewardedVideoListener != null) {
                mFAdsRewardedVideoListener.onRewardedVideoAdShowFailed(b.a(""));
            }
            //事件埋点-激励视频广告展示失败
            FAdsEventFail.track(getName(), placement, rewardedVideoPlacementId, mActivity.getClass().getName(), "", b.a(""), "");
            return;
        }
        // The flag is set before the first load so that any later call sees the running cycle;
        // mNum restarts for this cycle.
        isLoading.set(true);
        mNum.set(0);

        preloadAgain(mActivity, rewardedVideoPlacementId, mFAdsRewardedVideoListener, placement, isLoadShow, true);
    }


    private static void preLoadAds(final Activity mActivity, String rewardedVideoPlacementId, final FAdsRewardedVideoListener mFAdsRewardedVideoListener, String placement,
                                   boolean isLoadShow, final boolean isEntire) {
        // One step of a preload cycle: loads the id without showing it, since f_2 is given isShow
        // false.
        c.a(b.a(""), b.a("") + rewardedVideoPlacementId);
        final ATRewardVideoAd mATRewardVideoAd = new ATRewardVideoAd(mActivity, rewardedVideoPlacementId);
        mATRewardVideoAd.setAdListener(new f_2(mActivity, mFAdsRewardedVideoListener, mATRewardVideoAd, rewardedVideoPlacementId, placement, false) {
            @Override
            public void onRewardedVideoAdLoaded() {
                super.onRewardedVideoAdLoaded();
                // Only full-cycle loads update the cache and the counters, and preloadAgain always
                // passes true.
                if (isEntire) {
                    mNum.set(mNum.get() + 1);
                    hashMap.put(rewardedVideoPlacementId, mATRewardVideoAd);
                    // offer on an ArrayBlockingQueue returns false and adds nothing when the queue
                    // is at capacity.
                    M_REWARDED_ALREADY.offer(rewardedVideoPlacementId);
                    i_2.d(M_REWARDED_ALREADY.toString());
                    c.a(b.a(""), b.a("") + rewardedVideoPlacementId);
                    c.a(b.a(""), b.a("") + M_REWARDED_ALREADY.toString());
                    // The cycle stops when the ready count reaches mMax or the attempts reach the
                    // number of candidates. For example, with ids [A,B,C] and mMax 2: A loads
                    // (ready 1, attempts 1), B fails (attempts 2), C loads (ready 2), and the
                    // cycle stops. If all three fail, attempts reach 3 and the cycle stops with
                    // nothing ready.
                    if (M_REWARDED_ALREADY != null && M_REWARDED_ALREADY.size() >= mMax) {
                        c.a(b.a(""), b.a(""));
                        FAdsEventLooper.track(b.a(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                        isLoading.set(false);
                        return;
                    } else {
                        if (mNum.get() >= M_REWARDED.size()) {
                            c.a(b.a(""), b.a(""));
                            FAdsEventLooper.track(b.a(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                            isLoading.set(false);
                            return;
                        } else {
                            // Chains to the next id in rotation, so only one load per cycle is in
                            // flight at a time.
                            preloadAgain(mActivity, rewardedVideoPlacementId, mFAdsRewardedVideoListener, placement, isLoadShow, true);
                        }
                    }
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                super.onRewardedVideoAdFailed(adError);
                if (isEntire) {
                    mNum.set(mNum.get() + 1);
                    // A failure counts as an attempt, so a cycle over n ids ends after at most n
                    // callbacks.
                    if (mNum.get() >= M_REWARDED.size()) {
                        c.a(b.a(""), b.a(""));
                        FAdsEventLooper.track(b.a(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                        isLoading.set(false);
                        return;
                    } else {
                        preloadAgain(mActivity, rewardedVideoPlacementId, mFAdsRewardedVideoListener, placement, isLoadShow, true);
                    }
                }

            }
        });
        mATRewardVideoAd.load();
        // The last ad requested in a cycle becomes the current ad for reporting.
        FAdsRewardedVideo.mATRewardVideoAd = mATRewardVideoAd;
    }

    private static void preloadAgain(final Activity mActivity, String rewardedVideoPlacementId, FAdsRewardedVideoListener mFAdsRewardedVideoListener, String placement, boolean isLoadShow, boolean isEntire) {
        // Takes the head id, starts its load, then moves it to the tail and writes out the new
        // order. For example, [A,B,C] loads A and becomes [B,C,A].
        String adId = M_REWARDED.element();
        preLoadAds(mActivity, adId, mFAdsRewardedVideoListener, placement, isLoadShow, isEntire);
        M_REWARDED.remove(adId);
        M_REWARDED.offer(adId);
        i_2.b(M_REWARDED.toString());
    }

    private static void setAdListener(final Activity mActivity, final String rewardedVideoPlacementId, final FAdsRewardedVideoListener mFAdsRewardedVideoListener, final String placement,
                                      boolean isLoad, boolean isNoFullLoadShow) {
        // Forwards only, mapping isNoFullLoadShow to initLoad's isShow and isLoad to its
        // isPreLoad.
        initLoad(mActivity, rewardedVideoPlacementId, mFAdsRewardedVideoListener, placement, isNoFullLoadShow, isLoad);
    }

    public static void show(Activity activity, String rewardedVideoPlacementId, FAdsRewardedVideoListener mFAdsRewardedVideoListener) {
        // Uses an empty placement and isNoFullLoadShow false.
        show(activity, rewardedVideoPlacementId, mFAdsRewardedVideoListener, false);
    }

    public static void show(Activity activity, String rewardedVideoPlacementId, FAdsRewardedVideoListener mFAdsRewardedVideoListener, String placement, boolean isNoFullLoadShow) {
        show(activity, rewardedVideoPlacementId, mFAdsRewardedVideoListener, placement, false, isNoFullLoadShow);
    }

    public static void show(Activity activity, String rewardedVideoPlacementId, FAdsRewardedVideoListener mFAdsRewardedVideoListener, String placement, boolean isLoad,
                            boolean isNoFullLoadShow) {
        final Activity mActivity = activity;
        // The rewardedVideoPlacementId argument is not used; the id comes from i_2.a(), as in
        // load().
        String rendomPlacementId = i_2.a();
        //广告请求的事件埋点
        FAdsEventRequest.track(getName(), placement, rendomPlacementId, mActivity.getClass().getName(), false, "", getNetworkFirmId());
        // Runs the same three checks as load(), with the placement included in each failure event.
        if (!d.a(mActivity)) {
            if (mFAdsRewardedVideoListener != null) {
                mFAdsRewardedVideoListener.onRewardedVideoAdShowFailed(b.a(""));
            }
            //事件埋点-激励视频广告展示失败
            FAdsEventFail.track(getName(), placement, rendomPlacementId, mActivity.getClass().getName(), getNetworkFirmId(), b.a(""), "");
            return;
        }
        if (!l.a()) {
            if (mFAdsRewardedVideoListener != null) {
                mFAdsRewardedVideoListener.onRewardedVideoAdShowFailed(b.a(""));
            }
            //事件埋点-激励视频广告展示失败
            FAdsEventFail.track(getName(), placement, rendomPlacementId, mActivity.getClass().getName(), getNetworkFirmId(), b.a(""), "");
            return;
        }
        if (!l.b(mActivity)) {
            if (mFAdsRewardedVideoListener != null) {
                mFAdsRewardedVideoListener.onRewardedVideoAdShowFailed(b.a(""));
            }
            //事件埋点-激励视频广告展示失败
            FAdsEventFail.track(getName(), placement, rendomPlacementId, mActivity.getClass().getName(), getNetworkFirmId(), b.a(""), "");
            return;
        }

        // With isLoad false, which is the default in the shorter overloads, initLoad goes to
        // startLoad.
        setAdListener(mActivity, rendomPlacementId, mFAdsRewardedVideoListener, placement, isLoad, isNoFullLoadShow);
    }

    public static void show(Activity activity, String rewardedVideoPlacementId, FAdsRewardedVideoListener mFAdsRewardedVideoListener, boolean isNoFullLoadShow) {
        show(activity, rewardedVideoPlacementId, mFAdsRewardedVideoListener, "", isNoFullLoadShow);
    }

    @Deprecated
    public static void show(String rewardedVideoPlacementId, FAdsRewardedVideoListener mFAdsRewardedVideoListener) {
        // 没有Activity无法展示
        if (mFAdsRewardedVideoListener != null) {
            // Always reports a failure, and nothing is loaded.
            mFAdsRewardedVideoListener.onRewardedVideoAdShowFailed(b.a(""));
        }
    }

    private static void startLoad(final Activity mActivity, String rewardedVideoPlacementId, final FAdsRewardedVideoListener mFAdsRewardedVideoListener, String placement, boolean isLoadShow,
                                  boolean isEntire) {
        // Prefers the head of the ready queue; when nothing is ready, the head of the candidate
        // queue is loaded on demand.
        String rewardedVideoAdId = M_REWARDED_ALREADY.isEmpty() ? M_REWARDED.element() : M_REWARDED_ALREADY.element();

        ATRewardVideoAd ad = hashMap.get(rewardedVideoAdId);
        // A cached, ready ad gets a new listener in place of its preload one and is shown. The
        // method then returns before the rotation below, so the candidate order changes only on
        // the on-demand path.
        if (ad != null && ad.isAdReady()) {
            ad.setAdListener(new f_2(mActivity, mFAdsRewardedVideoListener, ad, rewardedVideoAdId, placement, isLoadShow) {
                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    super.onRewardedVideoAdFailed(adError);
                    // Cleans up the same way as loadAds: the id leaves the ready queue and the map
                    // before a full preload restarts.
                    M_REWARDED_ALREADY.remove(rewardedVideoAdId);
                    hashMap.remove(rewardedVideoAdId);
                    i_2.d(M_REWARDED_ALREADY.toString());
                    //事件埋点-预加载
                    FAdsEventLooper.track(b.a(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                    preLoad(mActivity, rewardedVideoAdId, mFAdsRewardedVideoListener, placement, isLoadShow, true);
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                    super.onRewardedVideoAdPlayStart(adInfo);
                    M_REWARDED_ALREADY.remove(rewardedVideoAdId);
                    hashMap.remove(rewardedVideoAdId);
                    i_2.d(M_REWARDED_ALREADY.toString());
                    //事件埋点-预加载
                    FAdsEventLooper.track(b.a(""), M_REWARDED.toString(), M_REWARDED_ALREADY.toString());
                    // isEntire false, so a cycle that is already running is not reported as a
                    // failure.
                    preLoad(mActivity, rewardedVideoAdId, mFAdsRewardedVideoListener, placement, isLoadShow, false);
                }
            });
            ad.show(mActivity);
            mATRewardVideoAd = ad;
            c.a(b.a(""), b.a(""));
            return;
        } else {
            // The id is not cached, or its ad is not ready, so loadAds builds a fresh ad for it
            // and shows it once loaded.
            loadAds(mActivity, rewardedVideoAdId, mFAdsRewardedVideoListener, placement, isLoadShow, false);
        }
        // remove drops the first occurrence of the id, if any, and offer appends it at the tail.
        // For example, [A,B,C] with A used becomes [B,C,A].
        M_REWARDED.remove(rewardedVideoAdId);
        M_REWARDED.offer(rewardedVideoAdId);
        i_2.b(M_REWARDED.toString());
    }

}
