/*
 * Sends reward-not-granted details: FAdsEventInfo's properties under the ad_info2 event name,
 * through the same shared track.
 */
package com.rallevio.tt.bi.track;

import android.content.Context;

import com.rallevio.tt.bi.FAdsEventType;

/**
 * 埋点，广告奖励未发放信息
 */
public class FAdsEventInfo2 {
    /**
     * 收集
     */
    public static void track(Context context, String adSlot, String adType, String adPlatformId, String adRitId, double adEcpm) {
        FAdsEventInfo.track(FAdsEventType.AD_INFO2, context, adSlot, adType, adPlatformId, adRitId, adEcpm);
    }
}
