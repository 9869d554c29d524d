/*
 * Adds load and close callbacks to FAdsNativeListener, and FAdsNativeListenerExtend leaves all
 * five empty.
 */
package com.bratatix.did;

public abstract class FAdsNativeListenerImpl implements FAdsNativeListener {
    /**
     * 广告加载
     */
    public abstract void onAdLoad();
    /**
     * 广告关闭
     */
    public abstract void onAdClose();
}
