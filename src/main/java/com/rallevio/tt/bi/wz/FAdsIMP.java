/*
 * Times an ad impression. put records the current time under a single fixed key, and report sends
 * the milliseconds since then through Bi.wzReport and a Bi.track event. Only one start time is
 * kept, so overlapping impressions share it and the latest put wins.
 */
package com.rallevio.tt.bi.wz;

import android.content.Context;

import com.mdid.iidentifier.ui.Bi;
import com.rallevio.tt.StringTable;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 埋点，广告曝光事件
 */
public class FAdsIMP {

    /**
     * Fixed map key; the map never holds any other entry.
     */
    private static String IMP = StringTable.get("");

    private static ConcurrentHashMap<String, Long> hashMap = new ConcurrentHashMap<>();

    /**
     * 验证广告是否曝光
     * 插桩，广告进入展现的时间戳
     */
    public static void put() {
        hashMap.put(IMP, System.currentTimeMillis());
    }

    /**
     * 获取广告展现时的时间戳，计算与当前时间差值并上报
     */
    public static void report(Context context) {
        try {
            // Without an earlier put there is nothing to measure, so report does nothing. The
            // entry is not removed, so repeated reports keep measuring from the same put.
            if (!hashMap.containsKey(IMP)) {
                return;
            }
            long start = hashMap.get(IMP);
            String performance = String.valueOf(System.currentTimeMillis() - start);
            Bi.wzReport(context, StringTable.get(""), performance);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringTable.get(""), performance);
            Bi.track(StringTable.get(""), jsonObject);
        } catch (Exception ignored) {
        }
    }

}
