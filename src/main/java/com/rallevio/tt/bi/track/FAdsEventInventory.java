/*
 * Sends an ad inventory event, meaning an ad has loaded, to Bi with the ad's type, scene, slot,
 * activity name and source. The public track uses ad_inventory. The package-private form takes the
 * event type, which FAdsEventClick uses to send the same five properties as ad_click. Each call
 * builds a new instance, tracks and flushes it, and swallows any exception.
 */
package com.rallevio.tt.bi.track;

import com.google.gson.annotations.SerializedName;
import com.mdid.iidentifier.ui.Bi;
import com.mdid.iidentifier.ui.BiEventModel;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.bi.FAdsEventType;
import com.rallevio.tt.util.Logger;

/**
 * 埋点，广告库存（加载成功）
 */
public class FAdsEventInventory {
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
    public static void track(String adType, String adScene, String adSlot, String adActivityName, String adSource) {
        // Fixes the event name to ad_inventory.
        track(FAdsEventType.AD_INVENTORY, adType, adScene, adSlot, adActivityName, adSource);
    }

    /**
     * Reached from the public form and from FAdsEventClick. type decides which name the properties
     * are sent under.
     */
    static void track(FAdsEventType type, String adType, String adScene, String adSlot, String adActivityName, String adSource) {
        // A failure anywhere below is caught, so tracking never throws into the caller.
        try {
            Logger.log(StringTable.get(""), StringTable.get("") + adSlot);

            BiEventModel biEventModel = new BiEventModel();
            FAdsEventInventory event = new FAdsEventInventory();
            event.adType = adType;
            event.adScene = adScene;
            event.adSlot = adSlot;
            event.adActivityName = adActivityName;
            event.adSource = adSource;
            biEventModel.setEventName(type.getEventName());
            biEventModel.setPropertiesObject(event);
            Bi.track(biEventModel);
            Bi.flush();

        } catch (Exception ignored) {
        }
    }
}
