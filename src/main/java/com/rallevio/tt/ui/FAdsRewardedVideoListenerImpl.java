/*
 * Adds abstract callbacks for click, show, start, end and availability to the base listener.
 * Subclasses must implement all eight callbacks.
 */
package com.rallevio.tt.ui;

public abstract class FAdsRewardedVideoListenerImpl implements FAdsRewardedVideoListener {
    public abstract void onRewardedVideoAdClicked();

    public abstract void onRewardedVideoAdShowed();

    public abstract void onRewardedVideoAdStarted();

    public abstract void onRewardedVideoAdEnded();

    public abstract void onRewardedVideoAvailabilityChanged(boolean available);
}
