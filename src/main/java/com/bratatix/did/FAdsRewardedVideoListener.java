/*
 * Callbacks receiving a rewarded video's reward, close and show-failure events.
 */
package com.bratatix.did;

public interface FAdsRewardedVideoListener {
    void onRewardedVideoAdRewarded();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdShowFailed(String message);
}
