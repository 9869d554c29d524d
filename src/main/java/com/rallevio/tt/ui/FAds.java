/*
 * Reports whether download ads ask for confirmation. The flag starts out true.
 */
package com.rallevio.tt.ui;

public class FAds {
    private static boolean needTip = true;

    /**
     * 下载类广告是否弹出确认框
     */
    public static boolean isNeedTip() {
        return needTip;
    }
}
