/*
 * Forwards a native express ad's click, show and render events to a NativeExpressAdCallback. When
 * rendering succeeds, it places the ad's express view into the frame held by
 * NativeAdContainerHolder. The holder is read on each success, so its container can be set or
 * replaced after the wrapper is built.
 */
package com.rallevio.tt.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

final class NativeExpressAdListenerWrapper implements GMNativeExpressAdListener {

    final NativeExpressAdCallback listener;

    final NativeAdContainerHolder container;

    final GMNativeAd nativeAd;

    NativeExpressAdListenerWrapper(NativeExpressAdCallback listener, NativeAdContainerHolder container, GMNativeAd nativeAd) {
        this.listener = listener;
        this.container = container;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onAdClick() {
        listener.onAdClick();
    }

    @Override
    public final void onAdShow() {
        listener.onAdShow();
    }

    @Override
    public final void onRenderFail(View view, String s, int i) {
        listener.onRenderFail(view, s, i);
    }

    /**
     * A size of MATCH_PARENT by WRAP_CONTENT is kept as is. Any other size is scaled to screen
     * width with the same aspect ratio: a 600 by 300 ad on a 1080-pixel screen gets 1080 by 540,
     * with the float result truncated to int.
     */
    @Override
    public final void onRenderSuccess(float width, float height) {
        listener.onRenderSuccess(width, height);
        if (container.container != null) {
            View expressView = nativeAd.getExpressView();
            FrameLayout.LayoutParams layoutParams;
            if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                int screenWidth = UIUtils.getScreenWidth(listener.context);
                layoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * height / width));
            }
            if (expressView != null) {
                if (expressView != null) {
                    // A View can have only one parent, so the express view is detached from any
                    // earlier parent before being added; addView would throw otherwise.
                    final ViewParent cacheViewParent = expressView.getParent();
                    if (cacheViewParent instanceof ViewGroup) {
                        ((ViewGroup) cacheViewParent).removeView(expressView);
                    }
                }
                // Clears any earlier ad so the frame holds only this express view.
                container.container.removeAllViews();
                container.container.addView(expressView, layoutParams);
            }
        }
    }

}
