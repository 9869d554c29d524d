/*
 * Decides for each content channel whether a red circle should show, using a last-refresh time and
 * a refresh count stored in AdsPrefs under keys taken from StringTable. refreshRedCircle writes
 * the current time and adds one to the count for a channel. initRedCircle reads the same pair back
 * and answers true unless that channel was refreshed earlier today. Both methods must use the same
 * key pair for a channel, because the answer depends only on what the last refresh stored.
 */
package com.rallevio.tt.view.baidu;

import android.text.format.DateUtils;

import com.rallevio.tt.StringTable;
import com.rallevio.tt.util.AdsPrefs;
import com.rallevio.tt.model.FAdsBaiduChannel;

public class FAdsBaiduUtil {

    /**
     * Keys for each channel's last-refresh time in milliseconds; refreshRedCircle writes them and
     * initRedCircle reads them, so changing one side alone breaks the pairing.
     */
    public static final String TIME_CHANNEL_RECOMMEND = StringTable.get("");
    public static final String TIME_CHANNEL_VIDEO = StringTable.get("");
    public static final String TIME_CHANNEL_SQUARE_DANCE = StringTable.get("");
    public static final String TIME_CHANNEL_ENTERTAINMENT = StringTable.get("");
    public static final String TIME_CHANNEL_HOT_NEWS = StringTable.get("");
    public static final String TIME_CHANNEL_HEALTH = StringTable.get("");
    public static final String TIME_CHANNEL_FUNNY = StringTable.get("");
    public static final String TIME_CHANNEL_LIFE = StringTable.get("");

    /**
     * Keys for each channel's refresh counter, which refreshRedCircle increments and initRedCircle
     * checks against zero.
     */
    public static final String COUNT_CHANNEL_RECOMMEND = StringTable.get("");
    public static final String COUNT_CHANNEL_VIDEO = StringTable.get("");
    public static final String COUNT_CHANNEL_SQUARE_DANCE = StringTable.get("");
    public static final String COUNT_CHANNEL_ENTERTAINMENT = StringTable.get("");
    public static final String COUNT_CHANNEL_HOT_NEWS = StringTable.get("");
    public static final String COUNT_CHANNEL_HEALTH = StringTable.get("");
    public static final String COUNT_CHANNEL_FUNNY = StringTable.get("");
    public static final String COUNT_CHANNEL_LIFE = StringTable.get("");

    /**
     * Returns true when the circle should show: no recorded time, a last refresh before today, or
     * a zero count. Example: a refresh at 09:00 today stores that time and count 1, so a later
     * call today returns false; the next day isToday fails and the method returns true, although
     * count is still 1.
     */
    public static boolean initRedCircle(FAdsBaiduChannel channel) {
        long time = 0L;
        int count = 0;
        // A channel with no case here leaves time at 0, so the method returns true; a null channel
        // throws NullPointerException from the enum switch.
        switch (channel) {
            case CHANNEL_RECOMMEND:
                time = AdsPrefs.getLong(TIME_CHANNEL_RECOMMEND);
                count = AdsPrefs.getInt(COUNT_CHANNEL_RECOMMEND);
                break;
            case CHANNEL_VIDEO:
                time = AdsPrefs.getLong(TIME_CHANNEL_VIDEO);
                count = AdsPrefs.getInt(COUNT_CHANNEL_VIDEO);
                break;
            case CHANNEL_SQUARE_DANCE:
                time = AdsPrefs.getLong(TIME_CHANNEL_SQUARE_DANCE);
                count = AdsPrefs.getInt(COUNT_CHANNEL_SQUARE_DANCE);
                break;
            case CHANNEL_ENTERTAINMENT:
                time = AdsPrefs.getLong(TIME_CHANNEL_ENTERTAINMENT);
                count = AdsPrefs.getInt(COUNT_CHANNEL_ENTERTAINMENT);
                break;
            case CHANNEL_HOT_NEWS:
                time = AdsPrefs.getLong(TIME_CHANNEL_HOT_NEWS);
                count = AdsPrefs.getInt(COUNT_CHANNEL_HOT_NEWS);
                break;
            case CHANNEL_HEALTH:
                time = AdsPrefs.getLong(TIME_CHANNEL_HEALTH);
                count = AdsPrefs.getInt(COUNT_CHANNEL_HEALTH);
                break;
            case CHANNEL_FUNNY:
                time = AdsPrefs.getLong(TIME_CHANNEL_FUNNY);
                count = AdsPrefs.getInt(COUNT_CHANNEL_FUNNY);
                break;
            case CHANNEL_LIFE:
                time = AdsPrefs.getLong(TIME_CHANNEL_LIFE);
                count = AdsPrefs.getInt(COUNT_CHANNEL_LIFE);
                break;
        }
        // A stored time of zero counts as never refreshed, so the method shows the circle without
        // calling DateUtils.
        if (time == 0L) {
            return true;
        }
        // DateUtils.isToday compares calendar days in the device's time zone, so the circle comes
        // back after midnight, not 24 hours after the refresh.
        boolean isToday = DateUtils.isToday(time);
        if (!isToday) {
            return true;
        }
        // Reached only when the time falls today; a zero count with a same-day time still shows
        // the circle.
        if (isToday && count == 0) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the channel's time with the current milliseconds and stores the old count plus
     * one. Nothing here resets the count. A channel with no case is left unchanged.
     */
    public static void refreshRedCircle(FAdsBaiduChannel channel) {
        switch (channel) {
            case CHANNEL_RECOMMEND:
                AdsPrefs.putLong(TIME_CHANNEL_RECOMMEND, System.currentTimeMillis());
                AdsPrefs.putInt(COUNT_CHANNEL_RECOMMEND, AdsPrefs.getInt(COUNT_CHANNEL_RECOMMEND) + 1);
                break;
            case CHANNEL_VIDEO:
                AdsPrefs.putLong(TIME_CHANNEL_VIDEO, System.currentTimeMillis());
                AdsPrefs.putInt(COUNT_CHANNEL_VIDEO, AdsPrefs.getInt(COUNT_CHANNEL_VIDEO) + 1);
                break;
            case CHANNEL_SQUARE_DANCE:
                AdsPrefs.putLong(TIME_CHANNEL_SQUARE_DANCE, System.currentTimeMillis());
                AdsPrefs.putInt(COUNT_CHANNEL_SQUARE_DANCE, AdsPrefs.getInt(COUNT_CHANNEL_SQUARE_DANCE) + 1);
                break;
            case CHANNEL_ENTERTAINMENT:
                AdsPrefs.putLong(TIME_CHANNEL_ENTERTAINMENT, System.currentTimeMillis());
                AdsPrefs.putInt(COUNT_CHANNEL_ENTERTAINMENT, AdsPrefs.getInt(COUNT_CHANNEL_ENTERTAINMENT) + 1);
                break;
            case CHANNEL_HOT_NEWS:
                AdsPrefs.putLong(TIME_CHANNEL_HOT_NEWS, System.currentTimeMillis());
                AdsPrefs.putInt(COUNT_CHANNEL_HOT_NEWS, AdsPrefs.getInt(COUNT_CHANNEL_HOT_NEWS) + 1);
                break;
            case CHANNEL_HEALTH:
                AdsPrefs.putLong(TIME_CHANNEL_HEALTH, System.currentTimeMillis());
                AdsPrefs.putInt(COUNT_CHANNEL_HEALTH, AdsPrefs.getInt(COUNT_CHANNEL_HEALTH) + 1);
                break;
            case CHANNEL_FUNNY:
                AdsPrefs.putLong(TIME_CHANNEL_FUNNY, System.currentTimeMillis());
                AdsPrefs.putInt(COUNT_CHANNEL_FUNNY, AdsPrefs.getInt(COUNT_CHANNEL_FUNNY) + 1);
                break;
            case CHANNEL_LIFE:
                AdsPrefs.putLong(TIME_CHANNEL_LIFE, System.currentTimeMillis());
                AdsPrefs.putInt(COUNT_CHANNEL_LIFE, AdsPrefs.getInt(COUNT_CHANNEL_LIFE) + 1);
                break;
        }
    }

}
