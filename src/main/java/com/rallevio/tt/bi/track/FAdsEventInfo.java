/*
 * Sends ad display details to Bi: slot, type, platform id, adRitId and ecpm. The public track
 * sends them as ad_info. The package-private form also takes the event type, so FAdsEventInfo1 and
 * FAdsEventInfo2 reuse the same properties under ad_info1 and ad_info2. Each call builds a new
 * instance, tracks and flushes it, and swallows any exception.
 */
package com.rallevio.tt.bi.track;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.mdid.iidentifier.ui.Bi;
import com.mdid.iidentifier.ui.BiEventModel;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.bi.FAdsEventType;
import com.rallevio.tt.util.Logger;

/**
 * 埋点，广告展示信息
 */
public class FAdsEventInfo {
    /**
     * 广告slot名
     */
    @SerializedName("ad_slot")
    private String adSlot;
    /**
     * 广告类型
     */
    @SerializedName("ad_type")
    private String adType;
    /**
     * 广告平台id
     */
    @SerializedName("ad_platform_id")
    private String adPlatformId;
    /**
     * 广告源代码位id
     */
    @SerializedName("ad_rit_id")
    private String adRitId;
    /**
     * 广告ecpm
     */
    @SerializedName("ad_ecpm")
    private double adEcpm;

    /**
     * 收集
     */
    public static void track(Context context, String adSlot, String adType, String adPlatformId, String adRitId, double adEcpm) {
        track(FAdsEventType.AD_INFO, context, adSlot, adType, adPlatformId, adRitId, adEcpm);
    }

    /**
     * Shared by the three info events. Only type differs between them, so one property set serves
     * ad_info, ad_info1 and ad_info2.
     */
    static void track(FAdsEventType type, Context context, String adSlot, String adType, String adPlatformId, String adRitId, double adEcpm) {
        try {
            Logger.log(StringTable.get(""), StringTable.get("") + adSlot);

            BiEventModel biEventModel = new BiEventModel();
            FAdsEventInfo event = new FAdsEventInfo();
            event.adSlot = adSlot;
            event.adType = adType;
            event.adPlatformId = adPlatformId;
            event.adRitId = adRitId;
            event.adEcpm = adEcpm;
            // Taking the name from type, not from a fixed constant, is what lets this one class
            // carry three events.
            biEventModel.setEventName(type.getEventName());
            biEventModel.setPropertiesObject(event);
            Bi.track(biEventModel);
            Bi.flush();

        } catch (Exception ignored) {
        }
    }
}
