/*
 * Callbacks for a rewarded video ad that fails to show, closes, or grants its reward.
 */
package com.rallevio.tt.ui;

public interface FAdsRewardedVideoListener {
    void onRewardedVideoAdShowFailed(String errorInfo);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdRewarded();
}
