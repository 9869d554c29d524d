/*
 * Sends reward-granted details: FAdsEventInfo's properties under the ad_info1 event name, through
 * its package-private track.
 */
package com.rallevio.tt.bi.track;

import android.content.Context;

import com.rallevio.tt.bi.FAdsEventType;

/**
 * 埋点，广告奖励发放信息
 */
public class FAdsEventInfo1 {
    /**
     * 收集
     */
    public static void track(Context context, String adSlot, String adType, String adPlatformId, String adRitId, double adEcpm) {
        FAdsEventInfo.track(FAdsEventType.AD_INFO1, context, adSlot, adType, adPlatformId, adRitId, adEcpm);
    }
}
