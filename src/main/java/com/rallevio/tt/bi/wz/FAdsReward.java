/*
 * Decides how a rewarded-video reward callback is answered and reports its timing. put stamps the
 * trigger time for an ad id. env looks that stamp up, reports the elapsed milliseconds, and
 * compares the elapsed whole seconds with a threshold read from AdsPrefs. An unknown id yields
 * code 2 and too short a gap yields code 1. Otherwise check reads the RewardItem's custom data:
 * code 3 when its Boolean flag is true but rewardVerify() is false, -1 in every other case. A null
 * RewardVerify just skips the callback.
 */
package com.rallevio.tt.bi.wz;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.reward.RewardItem;
import com.mdid.iidentifier.ui.Bi;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.util.AdsPrefs;
import com.rallevio.tt.util.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 埋点，激励视频奖励回调上报
 */
public class FAdsReward {

    public interface RewardVerify {
        /**
         * 奖励回调接口
         * 1 播放时长不足，2 无效广告id，3 奖励回调警告，-1 其他
         */
        void verify(int code, String message);
    }

    /**
     * Trigger timestamps by ad id; entries are never removed, so one put can back several env
     * calls.
     */
    private static ConcurrentHashMap<String, Long> hashMap = new ConcurrentHashMap<>();

    /**
     * 验证激励
     */
    private static void check(Context context, RewardItem rewardItem, RewardVerify rewardVerify) {
        try {
            Map<String, Object> customs = rewardItem.getCustomData();
            if (customs != null) {
                // The cast expects a Boolean; a value of another type throws ClassCastException,
                // which the catch turns into the -1 outcome.
                Boolean verify = (Boolean) customs.get(StringTable.get(""));
                if (verify != null && verify && !rewardItem.rewardVerify()) {
                    Integer rewardAmount = (Integer) customs.get(StringTable.get(""));
                    String errorMsg = (String) customs.get(StringTable.get(""));
                    String rewardName = (String) customs.get(StringTable.get(""));
                    Logger.log(StringTable.get(""), StringTable.get("")+rewardName + StringTable.get("")+rewardAmount+StringTable.get("")+ errorMsg);
                    // This extra report goes out only when the reward name equals one specific
                    // value; a null amount is sent as the text null.
                    if (!TextUtils.isEmpty(rewardName) && rewardName.equals(StringTable.get(""))) {
                        Bi.wzReport(context, StringTable.get(""), String.valueOf(rewardAmount));
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(StringTable.get(""), rewardAmount);
                        Bi.track(StringTable.get(""), jsonObject);
                    }
                    if (rewardVerify != null) {
                        rewardVerify.verify(3, StringTable.get(""));
                    }
                    // Returning here skips the -1 callback below.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the custom data is null, the flag is missing or false, the item passed
        // rewardVerify(), or an exception was caught.
        if (rewardVerify != null) {
            rewardVerify.verify(-1, StringTable.get(""));
        }
    }

    /**
     * 奖励逻辑
     */
    public static void env(Context context, String id, RewardItem rewardItem, RewardVerify rewardVerify) {
        // An unknown id ends here with code 2 and no timing report.
        if (!hashMap.containsKey(id)) {
            if (rewardVerify != null) {
                rewardVerify.verify(2, StringTable.get(""));
            }
            return;
        }
        long start = hashMap.get(id);
        long now = System.currentTimeMillis();
        long difference = now - start;
        // Timing is reported before the threshold decision, so it is sent for both short and long
        // plays.
        report(context, difference);
        int threshold = AdsPrefs.getThreshold(StringTable.get(""));
        // Integer division drops the fraction: 14999 ms gives 14, so with a threshold of 15 the
        // play is still too short and gets code 1.
        if (difference / 1000 < threshold) {
            if (rewardVerify != null) {
                rewardVerify.verify(1, StringTable.get(""));
            }
        } else {
            check(context, rewardItem, rewardVerify);
        }
    }

    /**
     * 插桩激励触发，
     */
    public static void put(String id) {
        hashMap.put(id, System.currentTimeMillis());
    }


    /**
     * 上报激励触发到奖励回调的时间差值.
     */
    private static void report(Context context, long difference) {
        try {
            String performance = String.valueOf(difference);
            Bi.wzReport(context, StringTable.get(""), performance);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringTable.get(""), performance);
            Bi.track(StringTable.get(""), jsonObject);
        } catch (Exception ignored) {
        }
    }


}
