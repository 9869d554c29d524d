/*
 * Sends an ad close event to Bi. track fills a new instance, whose SerializedName fields become
 * the event's properties: ad_slot, ad_close_type and ad_type. It then tracks and flushes the event
 * at once. Any exception is swallowed, so a tracking failure never reaches the caller.
 */
package com.rallevio.tt.bi.track;

import com.google.gson.annotations.SerializedName;
import com.mdid.iidentifier.ui.Bi;
import com.mdid.iidentifier.ui.BiEventModel;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.bi.FAdsEventType;
import com.rallevio.tt.util.Logger;

/**
 * 埋点，广告关闭
 */
public class FAdsEventClose {
    /**
     * 广告slot名
     */
    @SerializedName("ad_slot")
    private String adSlot;
    /**
     * 关闭方式
     */
    @SerializedName("ad_close_type")
    private String adCloseType;
    /**
     * 广告类型
     */
    @SerializedName("ad_type")
    private String adType;

    /**
     * 收集
     */
    public static void track(String adSlot, String adCloseType, String adType) {
        try {
            Logger.log(StringTable.get(""), StringTable.get("") + adSlot);

            BiEventModel biEventModel = new BiEventModel();
            FAdsEventClose event = new FAdsEventClose();
            event.adSlot = adSlot;
            event.adCloseType = adCloseType;
            event.adType = adType;
            // The name comes from the enum, so the event is always ad_close, whatever the
            // properties hold.
            biEventModel.setEventName(FAdsEventType.AD_CLOSE.getEventName());
            biEventModel.setPropertiesObject(event);
            Bi.track(biEventModel);
            Bi.flush();

        } catch (Exception ignored) {
        }
    }
}
