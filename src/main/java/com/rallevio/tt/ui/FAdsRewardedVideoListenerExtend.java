package com.rallevio.tt.ui;

public class FAdsRewardedVideoListenerExtend extends FAdsRewardedVideoListenerImpl {
    /**
     * The ad failed to load
     *
     * @param code:Error code
     * @param msg: Error messages
     */
    public void onAdFailed(int code, String msg) {
    }

    /**
     * Advertising Load Success
     *
     * @param price: Advertising prices
     */
    public void onAdLoad(double price) {
    }

    /**
     * Advertising Reward Success
     *
     * @param price: Advertising prices
     */
    public void onAdRewarded(double price) {
    }

    @Override
    public void onRewardedVideoAdClicked() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdEnded() {
    }

    @Override
    public void onRewardedVideoAdRewarded() {
    }

    @Override
    public void onRewardedVideoAdShowFailed(String errorInfo) {
    }

    @Override
    public void onRewardedVideoAdShowed() {
    }

    @Override
    public void onRewardedVideoAdStarted() {
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
    }
}
