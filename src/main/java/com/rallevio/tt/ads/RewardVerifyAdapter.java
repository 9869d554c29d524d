/*
 * Turns a reward verification result into tracking and listener calls for a reward ad callback.
 * Code -1 takes the rewarded path, and any other code takes the failure path. Both paths track an
 * event first and notify listeners only while the Activity is alive.
 */
package com.rallevio.tt.ads;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.rallevio.tt.bi.track.FAdsEventInfo1;
import com.rallevio.tt.bi.track.FAdsEventInfo2;
import com.rallevio.tt.bi.wz.FAdsReward;
import com.rallevio.tt.ui.FAdsRewardedVideoListenerExtend;

final class RewardVerifyAdapter implements FAdsReward.RewardVerify {

    final BaseRewardAdCallback rewardHolder;

    RewardVerifyAdapter(BaseRewardAdCallback rewardHolder) {
        this.rewardHolder = rewardHolder;
    }

    @Override
    public final void verify(int code, String message) {
        // Rewarded path: every listener gets onRewardedVideoAdRewarded, and extended listeners
        // also receive an eCPM value.
        if (code == -1) {
            FAdsEventInfo1.track(rewardHolder.mContext, rewardHolder.placementId, rewardHolder.getSourceName(), rewardHolder.getPlatformId(), rewardHolder.getRitId(), rewardHolder.getEcpm());

            if (rewardHolder.reference == null || rewardHolder.reference.get() == null) {
                return;
            }
            if (rewardHolder.listener != null) {
                rewardHolder.listener.onRewardedVideoAdRewarded();
            }
            if (rewardHolder.listener instanceof FAdsRewardedVideoListenerExtend) {
                // Prefers the eCPM of the ad actually shown, its pre-eCPM divided by 100 ("800"
                // gives 8.0); with no show eCPM it falls back to the holder's getEcpm.
                GMAdEcpmInfo showEcpm = rewardHolder.rewardAd.getShowEcpm();
                if (showEcpm == null) {
                    ((FAdsRewardedVideoListenerExtend) rewardHolder.listener).onAdRewarded(rewardHolder.getEcpm());
                } else {
                    ((FAdsRewardedVideoListenerExtend) rewardHolder.listener).onAdRewarded(Double.parseDouble(showEcpm.getPreEcpm()) / 100);

                }
            }
        } else {
            // Failure path: only extended listeners hear of it, through onAdFailed with the code
            // and message unchanged.
            FAdsEventInfo2.track(rewardHolder.mContext, rewardHolder.placementId, rewardHolder.getSourceName(), rewardHolder.getPlatformId(), rewardHolder.getRitId(), rewardHolder.getEcpm());

            if (rewardHolder.reference != null && rewardHolder.reference.get() != null) {
                if (rewardHolder.listener instanceof FAdsRewardedVideoListenerExtend) {
                    ((FAdsRewardedVideoListenerExtend) rewardHolder.listener).onAdFailed(code, message);
                }
            }
        }
    }

}
