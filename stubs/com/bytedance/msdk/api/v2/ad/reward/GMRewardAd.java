/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk), an ad service: a plain stand-in with the members the rewarded-video wrapper uses. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A load succeeds on the main looper; a show fires show, then after the video's length the
 * reward verification (granted) and closed. A show without a ready ad fails.
 */
public class GMRewardAd {
    /** Length of the stand-in's video. */
    public static final long VIDEO_MILLIS = 30_000;
    private static final String PRE_ECPM = "1500";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private GMAdSlotRewardVideo slot;
    private GMRewardedAdListener listener;
    private boolean ready;

    /**
     * The activity is ignored in this stub.
     */
    public GMRewardAd(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    /**
     * Always succeeds here and never calls onRewardVideoLoadFail, while the real SDK reports load
     * failures through it.
     */
    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        final GMRewardedAdListener shown = listener;
        if (!ready || shown == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (shown != null) shown.onRewardedAdShowFail(new AdError(-2, "ad not ready"));
                }
            });
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown.onRewardedAdShow();
            }
        });
        final Map<String, Object> customData = new HashMap<String, Object>(slot.getCustomData());
        // Here every show ends with a verified reward after a fixed 30 s; onRewardClick,
        // onSkippedVideo and onVideoError are never called, though the real SDK fires them on
        // clicks, skips and playback errors.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shown.onVideoComplete();
                shown.onRewardVerify(new RewardItem() {
                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return customData;
                    }
                });
                shown.onRewardedAdClosed();
            }
        }, VIDEO_MILLIS);
    }

    public void destroy() {
        ready = false;
        listener = null;
    }

    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getAdNetworkRitId() {
        return placementId;
    }

    public String getPreEcpm() {
        return PRE_ECPM;
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return Collections.singletonList(getBestEcpm());
    }

    public GMAdEcpmInfo getBestEcpm() {
        return new GMAdEcpmInfo(placementId, PRE_ECPM);
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return Collections.emptyList();
    }

    public List<AdLoadInfo> getAdLoadInfoList() {
        return Collections.singletonList(new AdLoadInfo(placementId));
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ready ? null : getBestEcpm();
    }
}
