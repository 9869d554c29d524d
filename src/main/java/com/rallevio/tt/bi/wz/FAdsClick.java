/*
 * Measures the time from a recorded ad click to a later report for the same ad id. put stamps the
 * current time under the id. report sends the elapsed milliseconds through Bi.wzReport and a
 * Bi.track event, and it does nothing for an id that was never put.
 */
package com.rallevio.tt.bi.wz;

import android.content.Context;

import com.mdid.iidentifier.ui.Bi;
import com.rallevio.tt.StringTable;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 埋点，广告点击事件
 */
public class FAdsClick {
    /**
     * Keyed by ad id; a repeat put overwrites the time and entries are never removed.
     * ConcurrentHashMap rejects null keys, so put(null) throws.
     */
    private static ConcurrentHashMap<String, Long> hashMap = new ConcurrentHashMap<>();

    /**
     * 插桩对应的广告点击，
     *
     * @param id 广告id
     */
    public static void put(String id) {
        hashMap.put(id, System.currentTimeMillis());
    }

    /**
     * 根据广告id获取记录的时间戳，计算与当前时间差值并上报
     */
    public static void report(Context context, String id) {
        try {
            if (!hashMap.containsKey(id)) {
                return;
            }
            long start = hashMap.get(id);
            // E.g. put at 1000 ms and report at 1350 ms sends "350"; the entry stays, so a second
            // report measures from the same put.
            String performance = String.valueOf(System.currentTimeMillis() - start);
            Bi.wzReport(context, StringTable.get(""), performance);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringTable.get(""), performance);
            Bi.track(StringTable.get(""), jsonObject);
        } catch (Exception ignored) {
        }
    }

}
