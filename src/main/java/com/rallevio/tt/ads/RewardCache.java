/*
 * Keeps two queues of rewarded ad slot ids in AdsPrefs as List.toString() text and reads them back
 * as queues. parse undoes that format. getMax and generateKey re-read the waiting queue from
 * AdsPrefs on every call.
 */
package com.rallevio.tt.ads;

import android.text.TextUtils;

import com.rallevio.tt.util.AdsPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 激励视频广告位队列与已缓存队列，以List.toString()的形式保存
 */
public class RewardCache {
    private static final String REWARDED = "rewarded_queue";
    private static final String REWARDED_ALREADY = "rewarded_already";
    /** 最多预加载的广告数 */
    private static final int MAX_CACHED = 2;

    public static void clear() {
        AdsPrefs.putString(REWARDED, "");
        AdsPrefs.putString(REWARDED_ALREADY, "");
    }

    public static void saveRewarded(String queue) {
        AdsPrefs.putString(REWARDED, queue);
    }

    public static void saveRewardedAlready(String queue) {
        AdsPrefs.putString(REWARDED_ALREADY, queue);
    }

    public static ArrayBlockingQueue<String> getRewarded() {
        return parse(AdsPrefs.getString(REWARDED));
    }

    public static ArrayBlockingQueue<String> getRewardedAlready() {
        return parse(AdsPrefs.getString(REWARDED_ALREADY));
    }

    public static int getMax() {
        // Caps the count at MAX_CACHED: five queued ids give 2, and one gives 1.
        return Math.min(MAX_CACHED, getRewarded().size());
    }

    /** 下一个轮到的广告位 */
    public static String generateKey() {
        String head = getRewarded().peek();
        // peek leaves the id in the queue. An empty queue gives an empty string instead of null.
        return head == null ? "" : head;
    }

    private static ArrayBlockingQueue<String> parse(String saved) {
        List<String> ids = new ArrayList<>();
        // Drops the first and last characters and splits on commas. "[a, b]" gives a and b; "[]"
        // or shorter text gives an empty queue.
        if (!TextUtils.isEmpty(saved) && saved.length() > 2) {
            for (String id : saved.substring(1, saved.length() - 1).split(",")) {
                if (!id.trim().isEmpty()) ids.add(id.trim());
            }
        }
        // The capacity is never below the id count, so addAll cannot overflow the bounded queue.
        ArrayBlockingQueue<String> queue = new ArrayBlockingQueue<>(Math.max(16, ids.size()));
        queue.addAll(ids);
        return queue;
    }
}
