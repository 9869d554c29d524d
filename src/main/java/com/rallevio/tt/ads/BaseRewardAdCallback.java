/*
 * Connects the msdk rewarded-ad callbacks for one ad object and one placement to analytics and to
 * the app's listener. Each load, show, click, close or failure callback first sends tracking
 * events built from the placement, scene, context class name and the ad's network ids and price.
 * It then forwards to the listener only while the weakly referenced context is still reachable.
 * Prices come from the ad's pre-ecpm text divided by 100. The print methods only write bidding and
 * display details to the log and change no state.
 */
package com.rallevio.tt.ads;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.mdid.iidentifier.ui.Bi;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.bi.track.FAdsEventClick;
import com.rallevio.tt.bi.track.FAdsEventClose;
import com.rallevio.tt.bi.track.FAdsEventFail;
import com.rallevio.tt.bi.track.FAdsEventImpression;
import com.rallevio.tt.bi.track.FAdsEventInfo;
import com.rallevio.tt.bi.track.FAdsEventInventory;
import com.rallevio.tt.bi.wz.FAdsBattery;
import com.rallevio.tt.bi.wz.FAdsClick;
import com.rallevio.tt.bi.wz.FAdsIMP;
import com.rallevio.tt.bi.wz.FAdsReward;
import com.rallevio.tt.util.Logger;
import com.rallevio.tt.ui.FAdsRewardedVideoListener;
import com.rallevio.tt.ui.FAdsRewardedVideoListenerExtend;
import com.rallevio.tt.ui.FAdsRewardedVideoListenerImpl;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One instance serves as both load callback and playback listener, so the fields set in the
 * constructor are shared by both phases of the same ad.
 */
public abstract class BaseRewardAdCallback implements GMRewardedAdListener, GMRewardedAdLoadCallback {
    /**
     * Held strongly and passed to the reporting calls and the class-name lookup; the weak
     * reference below wraps the same context.
     */
    Context mContext;
    GMRewardAd rewardAd;
    FAdsRewardedVideoListener listener;
    String placementId;
    String scene;
    /**
     * Every forwarding step checks that this reference is set and still resolves before calling
     * the listener.
     */
    WeakReference<Context> reference;

    /**
     * All arguments are stored as given with no null checks; the getters below fall back to empty
     * text or zero when rewardAd is null.
     */
    public BaseRewardAdCallback(Context mContext, FAdsRewardedVideoListener listener, GMRewardAd rewardedAd, String placementId, String scene) {
        this.mContext = mContext;
        this.reference = new WeakReference<>(mContext);
        this.listener = listener;
        this.placementId = placementId;
        this.scene = scene;
        this.rewardAd = rewardedAd;
    }

    private String getContextClassName() {
        // A null context yields empty text, so the tracking calls still get a non-null class name.
        if (mContext == null) {
            return "";
        } else {
            return mContext.getClass().getName();
        }
    }

    final String getSourceName() {
        return StringTable.get("");
    }

    final String getPlatformId() {
        if (rewardAd == null) {
            return "";
        } else {
            // String concatenation turns the platform id returned by the ad into text for the
            // tracking calls.
            return "" + rewardAd.getAdNetworkPlatformId();
        }
    }

    final String getRitId() {
        if (rewardAd == null) {
            return "";
        } else {
            return "" + rewardAd.getAdNetworkRitId();
        }
    }

    final double getEcpm() {
        if (rewardAd == null) {
            return 0;
        } else {
            // TextUtils.isEmpty treats null and empty text alike, so a missing price becomes 0
            // instead of reaching parseDouble.
            if (TextUtils.isEmpty(rewardAd.getPreEcpm())) {
                return 0;
            }
            // The price text is divided by 100; for example "1250" gives 12.5.
            return Double.parseDouble(rewardAd.getPreEcpm()) / 100.0d;
        }
    }

    private double getEcpmPerMille() {
        // Scales the price down by a further 1000 for the impression event; for example "1250"
        // becomes 12.5 and then 0.0125.
        return getEcpm() / 1000d;
    }

    @Override
    public void onRewardClick() {
        // Reporting runs before the reference check, so clicks are recorded even after the context
        // is gone.
        FAdsClick.report(mContext, placementId);

        FAdsEventClick.track(getSourceName(), scene, placementId, getContextClassName(), getPlatformId());

        if (reference != null && reference.get() != null) {
            // Only the FAdsRewardedVideoListenerImpl type is told about clicks; other listener
            // types get no click notification.
            if (listener != null && listener instanceof FAdsRewardedVideoListenerImpl) {
                ((FAdsRewardedVideoListenerImpl) listener).onRewardedVideoAdClicked();
            }
        }
    }

    @Override
    public void onRewardVerify(@NonNull RewardItem rewardItem) {
        // Reward verification is handed off with an adapter wrapping this callback, so the outcome
        // is handled outside this class.
        FAdsReward.env(mContext, placementId, rewardItem, new RewardVerifyAdapter(this));
    }

    @Override
    public void onRewardVideoAdLoad() {
        FAdsEventInventory.track(getSourceName(), scene, placementId, getContextClassName(), getPlatformId());
        if (reference != null && reference.get() != null) {
            if (listener != null && listener instanceof FAdsRewardedVideoListenerImpl) {
                ((FAdsRewardedVideoListenerImpl) listener).onRewardedVideoAvailabilityChanged(true);
            }

            // Extended listeners get a price. It is the best bid's pre-ecpm when the ad reports
            // one and getEcpm otherwise, both divided by 100; for example a best bid of "800"
            // gives 8.0.
            if (listener instanceof FAdsRewardedVideoListenerExtend) {
                GMAdEcpmInfo bestEcpm = rewardAd.getBestEcpm();
                if (bestEcpm == null) {
                    ((FAdsRewardedVideoListenerExtend) listener).onAdLoad(getEcpm());
                } else {
                    ((FAdsRewardedVideoListenerExtend) listener).onAdLoad(Double.parseDouble(bestEcpm.getPreEcpm()) / 100.0d);
                }
            }
        }
    }


    /**
     * No action is taken on caching; availability is signalled from onRewardVideoAdLoad instead.
     */
    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoLoadFail(@NonNull AdError adError) {
        // The per-network load details are logged before the failure is tracked.
        printLoadFailAdnInfo();

        FAdsEventFail.track(getSourceName(), scene, placementId, getContextClassName(), getPlatformId(), adError.thirdSdkErrorMessage, "" + adError.thirdSdkErrorCode, getRitId());

        if (reference != null && reference.get() != null) {
            if (listener != null) {
                // Load failures reach the listener through the show-failed callback with the SDK's
                // own message, so the listener has one failure path for both loading and display.
                listener.onRewardedVideoAdShowFailed(adError.message);
            }
        }
    }

    @Override
    public void onRewardedAdClosed() {
        FAdsEventClose.track(placementId, StringTable.get(""), getSourceName());
        // The close event and FAdsIMP.put run before the reference check, so both happen even when
        // the context is gone.
        FAdsIMP.put();
        if (reference != null && reference.get() != null) {
            if (listener != null) {
                listener.onRewardedVideoAdClosed();
            }
        }
    }

    @Override
    public void onRewardedAdShow() {
        // Click and reward state is recorded for this placement when the ad is shown;
        // onRewardClick and onRewardVerify later call into the same FAdsClick and FAdsReward types
        // for it.
        FAdsClick.put(placementId);
        FAdsReward.put(placementId);
        FAdsBattery.report(mContext);
        FAdsIMP.report(mContext);
        Bi.keyEventReport(1, placementId, getEcpm());

        // The impression event gets the per-mille value, while Bi.keyEventReport and FAdsEventInfo
        // get the plain getEcpm price.
        FAdsEventImpression.track(getEcpmPerMille(), getSourceName(), scene, placementId, getContextClassName(), getPlatformId());

        FAdsEventInfo.track(mContext, placementId, getSourceName(), getPlatformId(), getRitId(), getEcpm());

        if (reference != null && reference.get() != null) {
            if (listener != null && listener instanceof FAdsRewardedVideoListenerImpl) {
                ((FAdsRewardedVideoListenerImpl) listener).onRewardedVideoAdShowed();
            }
        }
    }

    @Override
    public void onRewardedAdShowFail(@NonNull AdError adError) {
        // This is the same failure event as a load failure, but without logging the load details
        // first.
        FAdsEventFail.track(getSourceName(), scene, placementId, getContextClassName(), getPlatformId(), adError.thirdSdkErrorMessage, "" + adError.thirdSdkErrorCode, getRitId());
        if (reference != null && reference.get() != null) {
            if (listener != null) {
                listener.onRewardedVideoAdShowFailed(adError.message);
            }
        }

    }

    /**
     * Skip, completion and video errors are ignored; reporting is driven by show, close, click and
     * reward verification.
     */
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
     * 加载信息  可获得广告源的价格信息
     */
    public void printLoadAdInfo() {
        if (rewardAd == null) {
            return;
        }

        // Each bidding entry is logged with the same fields and price scaling as the best and
        // cached entries below; a null list is skipped.
        List<GMAdEcpmInfo> list = rewardAd.getMultiBiddingEcpm();
        if (list != null) {
            for (GMAdEcpmInfo info : list) {
                Logger.log(StringTable.get(""), StringTable.get("")
                        + info.getAdNetworkPlatformId() + StringTable.get("")
                        + info.getAdNetworkRitId() + StringTable.get("")
                        + info.getReqBiddingType() + StringTable.get("")
                        + Double.parseDouble(info.getPreEcpm()) / 100.0d + StringTable.get("")
                        + info.getLevelTag() + StringTable.get("") + info.getErrorMsg()
                        + StringTable.get("") + info.getRequestId()
                        + StringTable.get("") + info.getAdNetworkPlatformName()
                        + StringTable.get("") + info.getCustomAdNetworkPlatformName());
            }
        }

        // The winning bid is logged only when the ad reports one.
        GMAdEcpmInfo bestEcpm = rewardAd.getBestEcpm();
        if (bestEcpm != null) {
            Logger.log(StringTable.get(""), StringTable.get("")
                    + bestEcpm.getAdNetworkPlatformId() + StringTable.get("")
                    + bestEcpm.getAdNetworkRitId() + StringTable.get("")
                    + bestEcpm.getReqBiddingType() + StringTable.get("")
                    + Double.parseDouble(bestEcpm.getPreEcpm()) / 100.0d + StringTable.get("")
                    + bestEcpm.getLevelTag() + StringTable.get("") + bestEcpm.getErrorMsg()
                    + StringTable.get("") + bestEcpm.getRequestId()
                    + StringTable.get("") + bestEcpm.getAdNetworkPlatformName()
                    + StringTable.get("") + bestEcpm.getCustomAdNetworkPlatformName());
        }

        // Cached entries are logged the same way; a null cache list is skipped.
        List<GMAdEcpmInfo> cacheList = rewardAd.getCacheList();
        if (cacheList != null) {
            for (GMAdEcpmInfo info : cacheList) {
                Logger.log(StringTable.get(""), StringTable.get("")
                        + info.getAdNetworkPlatformId() + StringTable.get("")
                        + info.getAdNetworkRitId() + StringTable.get("")
                        + info.getReqBiddingType() + StringTable.get("")
                        + Double.parseDouble(info.getPreEcpm()) / 100.0d + StringTable.get("")
                        + info.getLevelTag() + StringTable.get("") + info.getErrorMsg()
                        + StringTable.get("") + info.getRequestId()
                        + StringTable.get("") + info.getAdNetworkPlatformName()
                        + StringTable.get("") + info.getCustomAdNetworkPlatformName());
            }
        }
    }

    public void printLoadFailAdnInfo() {
        if (rewardAd == null) {
            return;
        }
        // The whole load info list is appended to the log message as text.
        Logger.log(StringTable.get(""), StringTable.get("") + rewardAd.getAdLoadInfoList());
    }

    /**
     * 获取展示广告的平台和ecpm信息
     */
    public void printShowAdInfo() {
        if (rewardAd == null) {
            return;
        }

        // Nothing is logged when the ad has no display info.
        GMAdEcpmInfo showEcpm = rewardAd.getShowEcpm();
        if (showEcpm == null) {
            return;
        }

        // The price is scaled by 100, as in getEcpm.
        Logger.log(StringTable.get(""), StringTable.get("")
                + showEcpm.getAdNetworkPlatformName() + StringTable.get("")
                + showEcpm.getCustomAdNetworkPlatformName() + StringTable.get("")
                + showEcpm.getAdNetworkRitId() + StringTable.get("")
                + Double.parseDouble(showEcpm.getPreEcpm()) / 100.0d
        );
    }
}
