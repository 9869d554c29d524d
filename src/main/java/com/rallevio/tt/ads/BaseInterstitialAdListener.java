/*
 * Bridges the ad SDK's full-screen interstitial load and display callbacks to the app. Each
 * callback first records an analytics event built from placement, scene, context class and ad
 * network ids. Then, if the Activity given at construction is still alive, it forwards to the app
 * listener. Load, click and show reach only FAdsInterstitialFullListenerImpl listeners, while
 * close and failures reach any listener. Shows also update AdShowCounter, and the print methods
 * log bidding and eCPM details of the loaded ad.
 */
package com.rallevio.tt.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.mdid.iidentifier.ui.Bi;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.bi.track.FAdsEventClick;
import com.rallevio.tt.bi.track.FAdsEventClose;
import com.rallevio.tt.bi.track.FAdsEventFail;
import com.rallevio.tt.bi.track.FAdsEventImpression;
import com.rallevio.tt.bi.track.FAdsEventInfo;
import com.rallevio.tt.bi.track.FAdsEventInfo1;
import com.rallevio.tt.bi.track.FAdsEventInventory;
import com.rallevio.tt.ui.FAdsInterstitialFullListener;
import com.rallevio.tt.ui.FAdsInterstitialFullListenerImpl;
import com.rallevio.tt.util.AdShowCounter;
import com.rallevio.tt.util.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One instance acts as both the load callback and the display listener for the one ad passed in;
 * the SDK hooks it does not use are left empty.
 */
public abstract class BaseInterstitialAdListener implements GMInterstitialFullAdListener, GMInterstitialFullAdLoadCallback {
    /**
     * mContext keeps the Activity strongly for event tracking, while reference holds it weakly and
     * is checked before each listener call, so callbacks arriving after the Activity is collected
     * notify no one.
     */
    Context mContext;
    FAdsInterstitialFullListener listener;
    String placementId, scene;
    WeakReference<Activity> reference;
    GMInterstitialFullAd fullVideoAd;

    /**
     * Passed unchanged to AdShowCounter.recordShowSource when the ad is shown.
     */
    boolean popups;

    /**
     * fullVideoAd may be null; the id and eCPM getters then fall back to an empty string or zero.
     */
    public BaseInterstitialAdListener(Activity context, GMInterstitialFullAd fullVideoAd, FAdsInterstitialFullListener listener, String placementId, String scene, boolean popups) {
        this.mContext = context;
        this.reference = new WeakReference<Activity>(context);
        this.listener = listener;
        this.placementId = placementId;
        this.scene = scene;
        this.popups = popups;
        this.fullVideoAd = fullVideoAd;
    }

    /**
     * Sent as an analytics field; empty when no context was given.
     */
    private String getContextClassName() {
        if (mContext == null) return "";
        return mContext.getClass().getName();
    }

    private static String getTag() {
        return StringTable.get("");
    }

    /**
     * Turns the SDK value into text for event payloads, or returns empty text when there is no ad.
     */
    private String getPlatformId() {
        if (fullVideoAd == null) return "";
        return fullVideoAd.getAdNetworkPlatformId() + "";
    }

    private String getRitId() {
        if (fullVideoAd == null) return "";
        return fullVideoAd.getAdNetworkRitId() + "";
    }

    /**
     * Parses the SDK's pre-eCPM string and divides by 100, so "1250" gives 12.5; no ad or an empty
     * string gives 0, and a non-numeric string throws NumberFormatException.
     */
    private double getEcpm() {
        if (fullVideoAd == null) return 0;
        if (TextUtils.isEmpty(fullVideoAd.getPreEcpm())) return 0;
        return Double.parseDouble(fullVideoAd.getPreEcpm()) / 100;
    }

    /**
     * Divides eCPM by 1000 for the impression revenue field, so 12.5 becomes 0.0125.
     */
    private double getEcpmRevenue() {
        return getEcpm() / 1000;
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onInterstitialFullAdLoad() {
        // Inventory is tracked before the Activity check, so the event is still recorded when no
        // listener will be told.
        FAdsEventInventory.track(getTag(), scene, placementId, getContextClassName(), getPlatformId());
        if (reference == null || reference.get() == null) {
            return;
        }
        // Only the Impl listener type has an availability callback, so other listeners hear
        // nothing of a finished load.
        if (listener != null && listener instanceof FAdsInterstitialFullListenerImpl) {
            ((FAdsInterstitialFullListenerImpl) listener).onInterstitialAdAvailabilityChanged(true);
        }
    }

    @Override
    public void onInterstitialFullCached() {

    }

    @Override
    public void onInterstitialFullClick() {
        FAdsEventClick.track(getTag(), scene, placementId, getContextClassName(), getPlatformId());
        if (reference == null || reference.get() == null) {
            return;
        }
        if (listener != null && listener instanceof FAdsInterstitialFullListenerImpl) {
            ((FAdsInterstitialFullListenerImpl) listener).onInterstitialAdClicked();
        }
    }

    @Override
    public void onInterstitialFullClosed() {
        // The close event carries only the placement, a StringTable value and the tag, with no
        // scene or network ids.
        FAdsEventClose.track(placementId, StringTable.get(""), getTag());
        if (reference == null || reference.get() == null) {
            return;
        }
        if (listener != null) {
            listener.onInterstitialAdClosed();
        }
    }

    @Override
    public void onInterstitialFullLoadFail(@NonNull AdError adError) {
        // Logs per-network load results before tracking; the method returns quietly if there is no
        // ad object.
        printLoadFailAdnInfo();
        FAdsEventFail.track(getTag(), scene, placementId, getContextClassName(), getPlatformId(), adError.thirdSdkErrorMessage, adError.thirdSdkErrorCode + "", getRitId());

        if (reference == null || reference.get() == null) {
            return;
        }
        // Load failures go to the same show-failed callback as display failures, with the SDK's
        // own message rather than the third-party one that was tracked.
        if (listener != null) {
            listener.onInterstitialAdShowFailed(adError.message);
        }
    }

    @Override
    public void onInterstitialFullShow() {
        // Four reports go out per show, all from getEcpm; a pre-eCPM of "1250" sends 12.5 to the
        // key-event and info reports and 0.0125 as impression revenue.
        Bi.keyEventReport(1, placementId, getEcpm());
        FAdsEventImpression.track(getEcpmRevenue(), getTag(), scene, placementId, getContextClassName(), getPlatformId());
        FAdsEventInfo.track(mContext, placementId, getTag(), getPlatformId(), getRitId(), getEcpm());
        FAdsEventInfo1.track(mContext, placementId, getTag(), getPlatformId(), getRitId(), getEcpm());
        if (reference == null || reference.get() == null) {
            return;
        }
        if (listener != null && listener instanceof FAdsInterstitialFullListenerImpl) {
            ((FAdsInterstitialFullListenerImpl) listener).onInterstitialAdShowed();
        }
        // Shows are counted only after the Activity check passes, so a show whose Activity is gone
        // is not counted.
        AdShowCounter.recordShow();
        AdShowCounter.recordShowSource(popups);
    }

    @Override
    public void onInterstitialFullShowFail(@NonNull AdError adError) {
        // Same tracking and forwarding as a load failure, but without the load-info logging.
        FAdsEventFail.track(getTag(), scene, placementId, getContextClassName(), getPlatformId(), adError.thirdSdkErrorMessage, adError.thirdSdkErrorCode + "", getRitId());
        if (reference == null || reference.get() == null) {
            return;
        }
        if (listener != null) {
            listener.onInterstitialAdShowFailed(adError.message);
        }
    }

    @Override
    public void onRewardVerify(@NonNull RewardItem rewardItem) {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {

    }

    /**
     * Logs three groups from the loaded ad: each multi-bidding entry, the best entry and each
     * cached entry. Each line gives the network ids, bidding type, pre-eCPM divided by 100, level,
     * error, request id and network names. Null groups are skipped, and an entry whose pre-eCPM is
     * not numeric throws.
     */
    public void printLoadAdInfo() {
        if (fullVideoAd == null) {
            return;
        }
        List<GMAdEcpmInfo> gmAdEcpmInfos = fullVideoAd.getMultiBiddingEcpm();
        if (gmAdEcpmInfos != null) {
            for (GMAdEcpmInfo adEcpmInfo : gmAdEcpmInfos) {
                Logger.log(StringTable.get(""),
                        StringTable.get("") + adEcpmInfo.getAdNetworkPlatformId() + StringTable.get("") +
                                adEcpmInfo.getAdNetworkRitId() + StringTable.get("") +
                                adEcpmInfo.getReqBiddingType() + StringTable.get("") +
                                Double.parseDouble(adEcpmInfo.getPreEcpm()) / 100 + StringTable.get("") +
                                adEcpmInfo.getLevelTag() + StringTable.get("") +
                                adEcpmInfo.getErrorMsg() + StringTable.get("") +
                                adEcpmInfo.getRequestId() + StringTable.get("") +
                                adEcpmInfo.getAdNetworkPlatformName() + StringTable.get("") +
                                adEcpmInfo.getCustomAdNetworkPlatformName());
            }
        }

        GMAdEcpmInfo gmAdEcpmInfos1 = fullVideoAd.getBestEcpm();
        if (gmAdEcpmInfos1 != null) {
            Logger.log(StringTable.get(""),
                    StringTable.get("") + gmAdEcpmInfos1.getAdNetworkPlatformId() + StringTable.get("") +
                            gmAdEcpmInfos1.getAdNetworkRitId() + StringTable.get("") +
                            gmAdEcpmInfos1.getReqBiddingType() + StringTable.get("") +
                            Double.parseDouble(gmAdEcpmInfos1.getPreEcpm()) / 100 + StringTable.get("") +
                            gmAdEcpmInfos1.getLevelTag() + StringTable.get("") +
                            gmAdEcpmInfos1.getErrorMsg() + StringTable.get("") +
                            gmAdEcpmInfos1.getRequestId() + StringTable.get("") +
                            gmAdEcpmInfos1.getAdNetworkPlatformName() + StringTable.get("") +
                            gmAdEcpmInfos1.getCustomAdNetworkPlatformName());
        }


        List<GMAdEcpmInfo> gmAdEcpmInfos2 = fullVideoAd.getCacheList();
        if (gmAdEcpmInfos2 != null) {
            for (GMAdEcpmInfo adEcpmInfo : gmAdEcpmInfos2) {
                Logger.log(StringTable.get(""),
                        StringTable.get("") + adEcpmInfo.getAdNetworkPlatformId() + StringTable.get("") +
                                adEcpmInfo.getAdNetworkRitId() + StringTable.get("") +
                                adEcpmInfo.getReqBiddingType() + StringTable.get("") +
                                Double.parseDouble(adEcpmInfo.getPreEcpm()) / 100 + StringTable.get("") +
                                adEcpmInfo.getLevelTag() + StringTable.get("") +
                                adEcpmInfo.getErrorMsg() + StringTable.get("") +
                                adEcpmInfo.getRequestId() + StringTable.get("") +
                                adEcpmInfo.getAdNetworkPlatformName() + StringTable.get("") +
                                adEcpmInfo.getCustomAdNetworkPlatformName());
            }
        }
    }

    /**
     * Dumps the SDK's load info list on one line; onInterstitialFullLoadFail calls it.
     */
    public void printLoadFailAdnInfo() {
        if (fullVideoAd == null) {
            return;
        }
        Logger.log(StringTable.get(""), StringTable.get("") + fullVideoAd.getAdLoadInfoList());
    }

    /**
     * Logs the network names, rit id and scaled eCPM of the ad actually shown; does nothing when
     * there is no ad or no show eCPM.
     */
    public void printShowAdInfo() {
        if (fullVideoAd == null) {
            return;
        }
        GMAdEcpmInfo gmAdEcpmInfos= fullVideoAd.getShowEcpm();
        if (gmAdEcpmInfos == null) {
            return;
        }
        Logger.log(StringTable.get(""),
                StringTable.get("") + gmAdEcpmInfos.getAdNetworkPlatformName() + StringTable.get("") +
                        gmAdEcpmInfos.getCustomAdNetworkPlatformName() + StringTable.get("")
                        + gmAdEcpmInfos.getAdNetworkRitId() + StringTable.get("")
                        + Double.parseDouble(gmAdEcpmInfos.getPreEcpm()) / 100);

    }
}
