/*
 * Callbacks for FAdsNativeDraw. onAdReady delivers the ad as a Fragment, and the caller must
 * attach it.
 */
package com.bratatix.did;

import androidx.fragment.app.Fragment;

public interface FAdsNativeDrawListener {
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
    void onAdReady(Fragment fragment);
}
