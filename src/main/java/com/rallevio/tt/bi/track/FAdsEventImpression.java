/*
 * Sends an ad impression with its revenue to Bi. track copies the revenue and the ad's type,
 * scene, slot, activity name and source into a new instance. That instance's SerializedName fields
 * become the ad_impression event's properties. The event is tracked and flushed before track
 * returns, and any exception is swallowed.
 */
package com.rallevio.tt.bi.track;

import com.google.gson.annotations.SerializedName;
import com.mdid.iidentifier.ui.Bi;
import com.mdid.iidentifier.ui.BiEventModel;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.bi.FAdsEventType;
import com.rallevio.tt.util.Logger;

/**
 * 埋点，广告曝光收益
 */
public class FAdsEventImpression {
    /**
     * 广告收益
     */
    @SerializedName("ad_revenue")
    private double adRevenue;
    /**
     * 广告类型
     */
    @SerializedName("ad_type")
    private String adType;
    /**
     * 广告请求场景
     */
    @SerializedName("ad_scene")
    private String adScene;
    /**
     * 广告slot名
     */
    @SerializedName("ad_slot")
    private String adSlot;
    /**
     * 广告activity name
     */
    @SerializedName("ad_activity_name")
    private String adActivityName;
    /**
     * 广告源
     */
    @SerializedName("ad_source")
    private String adSource;

    /**
     * 收集
     */
    public static void track(double adRevenue, String adType, String adScene, String adSlot, String adActivityName, String adSource) {
        try {
            Logger.log(StringTable.get(""), StringTable.get("") + adSlot);

            BiEventModel biEventModel = new BiEventModel();
            FAdsEventImpression event = new FAdsEventImpression();
            // adRevenue is the only numeric property; the others are strings exactly as the caller
            // passed them.
            event.adRevenue = adRevenue;
            event.adType = adType;
            event.adScene = adScene;
            event.adSlot = adSlot;
            event.adActivityName = adActivityName;
            event.adSource = adSource;
            biEventModel.setEventName(FAdsEventType.AD_IMPRESSION.getEventName());
            biEventModel.setPropertiesObject(event);
            Bi.track(biEventModel);
            // Flushing happens inside the try, so a failure here is swallowed like the rest.
            Bi.flush();

        } catch (Exception ignored) {
        }
    }
}
