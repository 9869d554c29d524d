/*
 * Callbacks for FAdsNative3, which itself calls onAdFailed when a show cannot render.
 */
package com.bratatix.did;

public interface FAdsNativeListener {
    /**
     * 广告点击
     */
    void onAdClicked();
    /**
     * 广告加载失败
     */
    void onAdFailed(String msg);
    /**
     * 广告加载成功
     */
    void onAdReady();
}
