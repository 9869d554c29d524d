/*
 * Gives empty bodies for all five callbacks, including onAdLoad and onAdClose, so callers can
 * subclass it and override only the ones they need.
 */
package com.bratatix.did;

public class FAdsNativeListenerExtend extends FAdsNativeListenerImpl {
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdLoad() {
    }

    @Override
    public void onAdReady() {
    }
}
