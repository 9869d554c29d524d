/*
 * Sends one analytics event describing a looper step. track copies the action, queue and cache
 * strings into a new FAdsEventLooper and attaches it as the properties of a BiEventModel named
 * FAdsEventType.LOOPER_AD. It then calls Bi.track and Bi.flush. The field keys in the event come
 * from the SerializedName annotations, and any exception is swallowed so the caller never sees a
 * failure.
 */
package com.rallevio.tt.bi.wz;

import com.google.gson.annotations.SerializedName;
import com.mdid.iidentifier.ui.Bi;
import com.mdid.iidentifier.ui.BiEventModel;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.bi.FAdsEventType;
import com.rallevio.tt.util.Logger;

/**
 * 埋点，广告looper时的状态
 */
public class FAdsEventLooper {

    /**
     * 行为
     */
    @SerializedName("looper_action")
    private String looperAction;

    /**
     * 正在检测的队列
     */
    @SerializedName("looper_queue")
    private String looperQueue;

    /**
     * 检测后的缓存
     */
    @SerializedName("looper_cache")
    private String looperCache;

    /**
     * 收集
     */
    public static void track(
            String looperAction,
            String looperQueue, String looperCache) {
        // If any step throws, the event is dropped silently and track returns normally.
        try {
            // All three inputs are concatenated into the log line, so a null argument shows as the
            // text null instead of throwing.
            Logger.log(StringTable.get(""), StringTable.get("")+looperAction+StringTable.get("")+looperQueue+StringTable.get("")+looperCache);

            BiEventModel biEventModel = new BiEventModel();
            FAdsEventLooper fAdsEventLooper = new FAdsEventLooper();

            fAdsEventLooper.setLooperAction(looperAction);
            fAdsEventLooper.setLooperQueue(looperQueue);
            fAdsEventLooper.setLooperCache(looperCache);

            biEventModel.setEventName(FAdsEventType.LOOPER_AD.getEventName());
            biEventModel.setPropertiesObject(fAdsEventLooper);
            Bi.track(biEventModel);
            // Flushing right after track pushes this event out immediately instead of leaving it
            // queued.
            Bi.flush();

        } catch (Exception ignored) {
        }
    }

    /**
     * Accessors; track sets all three fields through the setters before the object is attached.
     */
    public String getLooperAction() {
        return looperAction;
    }

    public String getLooperCache() {
        return looperCache;
    }

    public String getLooperQueue() {
        return looperQueue;
    }

    public void setLooperAction(String looperAction) {
        this.looperAction = looperAction;
    }

    public void setLooperCache(String looperCache) {
        this.looperCache = looperCache;
    }

    public void setLooperQueue(String looperQueue) {
        this.looperQueue = looperQueue;
    }
}
