/*
 * Supplies the Android id as the user id for server-side rewarded video rewards.
 */
package com.rallevio.tt.util;

import android.content.Context;

import com.mdid.iidentifier.utils.BiDevice;

/**
 * 激励视频服务端奖励的用户id
 */
public class UserIdProvider {
    public static String getUserId(Context context) {
        return BiDevice.getAndroidId(context);
    }
}
