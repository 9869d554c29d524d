/*
 * Sends an ad click with the inventory event's five properties, under the ad_click name instead of
 * ad_inventory.
 */
package com.rallevio.tt.bi.track;

import com.rallevio.tt.bi.FAdsEventType;

/**
 * 埋点，广告点击
 */
public class FAdsEventClick {
    /**
     * 收集
     */
    public static void track(String adType, String adScene, String adSlot, String adActivityName, String adSource) {
        FAdsEventInventory.track(FAdsEventType.AD_CLICK, adType, adScene, adSlot, adActivityName, adSource);
    }
}
