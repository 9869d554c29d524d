/*
 * Sends an ad failure event to Bi, with the ad's type, scene, slot, activity name and source, the
 * error message and code, and adRitId. The seven-argument track supplies an empty adRitId and
 * passes on to the full form. The full form builds an instance, sends it as the event's properties
 * under ad_fail and flushes. Exceptions inside are swallowed.
 */
package com.rallevio.tt.bi.track;

import com.google.gson.annotations.SerializedName;
import com.mdid.iidentifier.ui.Bi;
import com.mdid.iidentifier.ui.BiEventModel;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.bi.FAdsEventType;
import com.rallevio.tt.util.Logger;

/**
 * 埋点，广告失败
 */
public class FAdsEventFail {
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
     * 错误信息
     */
    @SerializedName("ad_error_msg")
    private String adErrorMsg;
    /**
     * 错误码
     */
    @SerializedName("ad_error_code")
    private String adErrorCode;
    /**
     * 广告源代码位id
     */
    @SerializedName("ad_rit_id")
    private String adRitId;

    /**
     * 收集，无广告源代码位
     */
    public static void track(String adType, String adScene, String adSlot, String adActivityName, String adSource, String adErrorMsg, String adErrorCode) {
        // Callers without an adRitId land here. The event still carries that field, set to an
        // empty string.
        track(adType, adScene, adSlot, adActivityName, adSource, adErrorMsg, adErrorCode, "");
    }

    /**
     * 收集
     */
    public static void track(String adType, String adScene, String adSlot, String adActivityName, String adSource, String adErrorMsg, String adErrorCode, String adRitId) {
        // Everything, the Logger call included, sits inside the try, so no failure while building
        // or sending is thrown to the caller.
        try {
            Logger.log(StringTable.get(""), StringTable.get("") + adSlot);

            BiEventModel biEventModel = new BiEventModel();
            FAdsEventFail event = new FAdsEventFail();
            event.adType = adType;
            event.adScene = adScene;
            event.adSlot = adSlot;
            event.adActivityName = adActivityName;
            event.adSource = adSource;
            event.adErrorMsg = adErrorMsg;
            event.adErrorCode = adErrorCode;
            // Each field is copied as the caller passed it. The error code stays a String, so a
            // numeric code must be converted by the caller.
            event.adRitId = adRitId;
            biEventModel.setEventName(FAdsEventType.AD_FAIL.getEventName());
            biEventModel.setPropertiesObject(event);
            Bi.track(biEventModel);
            Bi.flush();

        } catch (Exception ignored) {
        }
    }
}
