/*
 * Builds and sends one analytics event per ad request. track copies its seven arguments into a new
 * FAdsEventRequest and attaches that object as the properties of a BiEventModel named after
 * FAdsEventType.AD_REQUEST. It then hands the model to Bi.track and calls Bi.flush right away. The
 * SerializedName annotations fix the JSON key Gson uses for each field, so renaming a field keeps
 * its key but editing an annotation changes the reported key. Every exception inside track is
 * caught and dropped, so a failed report never reaches the caller.
 */
package com.rallevio.tt.bi.track;

import com.google.gson.annotations.SerializedName;
import com.mdid.iidentifier.ui.Bi;
import com.mdid.iidentifier.ui.BiEventModel;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.bi.FAdsEventType;
import com.rallevio.tt.util.Logger;

/**
 * 埋点，广告请求量
 */
public class FAdsEventRequest {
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
     * 广告是否提前请求
     */
    @SerializedName("ad_preloading")
    private boolean adPreloading;
    /**
     * 广告提前请求场景
     */
    @SerializedName("ad_preloading_scene")
    private String adPreloadingScene;

    /**
     * Key ad_source; holds the adSource argument of track unchanged.
     */
    @SerializedName("ad_source")
    private String adSource;

    /**
     * 收集
     *
     * @param adType             广告类型
     * @param adScene            广告请求场景
     * @param adSlot             广告slot名
     * @param adActivityName     广告activity name
     * @param adPreloading       广告是否提前请求
     * @param adPreloadingScene  广告提前请求场景
     * @param adSource           广告源
     */
    public static void track(String adType, String adScene, String adSlot, String adActivityName,
                             boolean adPreloading,
                             String adPreloadingScene,
                             String adSource
    ) {
        // The whole body is guarded so logging, model building or the Bi calls cannot throw into
        // the caller; on failure the event is simply lost.
        try {
            // Only slot, type and activity name are logged; the other four arguments are not
            // logged but are still sent.
            Logger.log(StringTable.get(""), StringTable.get("") + adSlot + StringTable.get("") + adType + StringTable.get("") + adActivityName);

            BiEventModel biEventModel = new BiEventModel();
            // A fresh properties object is made on every call, so separate calls never share field
            // state.
            FAdsEventRequest fAdsEventRequest = new FAdsEventRequest();
            fAdsEventRequest.setAdType(adType);
            fAdsEventRequest.setAdScene(adScene);
            fAdsEventRequest.setAdSlot(adSlot);
            fAdsEventRequest.setAdActivityName(adActivityName);
            fAdsEventRequest.setAdPreloading(adPreloading);
            fAdsEventRequest.setAdPreloadingScene(adPreloadingScene);
            fAdsEventRequest.setAdSource(adSource);
            biEventModel.setEventName(FAdsEventType.AD_REQUEST.getEventName());
            biEventModel.setPropertiesObject(fAdsEventRequest);
            Bi.track(biEventModel);
            // flush is called after each single event, so every request is pushed out as it
            // happens rather than left pending.
            Bi.flush();

        } catch (Exception ignored) {
        }
    }

    /**
     * Plain accessors and mutators; track fills the object only through the setters before
     * attaching it.
     */
    public String getAdActivityName() {
        return adActivityName;
    }

    public String getAdPreloadingScene() {
        return adPreloadingScene;
    }

    public String getAdScene() {
        return adScene;
    }

    public String getAdSlot() {
        return adSlot;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdType() {
        return adType;
    }

    public boolean isAdPreloading() {
        return adPreloading;
    }

    public void setAdActivityName(String adActivityName) {
        this.adActivityName = adActivityName;
    }

    public void setAdPreloading(boolean adPreloading) {
        this.adPreloading = adPreloading;
    }

    public void setAdPreloadingScene(String adPreloadingScene) {
        this.adPreloadingScene = adPreloadingScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public void setAdSlot(String adSlot) {
        this.adSlot = adSlot;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
