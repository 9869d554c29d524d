/* Stand-in for the analytics and device SDK (com.mdid.iidentifier): its log tag. */
package com.mdid.iidentifier.utils;

public class BiConstant {
    public static String TAG = "Bi";
}
