/*
 * Loads one native ad per show call and hands it to the caller as a Fragment from
 * FAdsNativeDrawRender, instead of placing a view itself. show runs two gate checks and then
 * setAdListener creates a new ATNative. Its load callback destroys the previous render and ad,
 * renders the new ad into a fresh ATNativeAdView through a new render, and passes the render's
 * content fragment to onAdReady. No tracking events are recorded. onPause, onResume and onDestroy
 * act on the ad held now.
 */
package com.bratatix.did;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.bratatix.b;
import com.bratatix.d.l;

public class FAdsNativeDraw {

    private ATNative mATNative;
    private NativeAd mNativeAd;
    private ATNativeAdView anyThinkNativeAdView;
    /**
     * Owns the fragment passed to the caller. It is destroyed before each new ad and in onDestroy.
     */
    private FAdsNativeDrawRender anyThinkRender;

    private void setAdListener(Activity activity, String placementId, FAdsNativeDrawListener adsListener, String position) {
        mATNative = new ATNative(activity, placementId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // onDestroy may already have run, and then the load is dropped with no
                    // callback at all.
                    if (mATNative == null) {
                        return;
                    }
                    NativeAd nativeAd = mATNative.getNativeAd();
                    if (nativeAd == null) {
                        if (adsListener != null) {
                            adsListener.onAdFailed(b.a(""));
                        }
                        return;
                    }

                    // The old render is destroyed before the old ad, and both are replaced before
                    // the new render.
                    if (anyThinkRender != null) {
                        anyThinkRender.destroyRender();
                        anyThinkRender = null;
                    }

                    if (mNativeAd != null) {
                        mNativeAd.destory();
                    }

                    mNativeAd = nativeAd;
                    anyThinkNativeAdView = new ATNativeAdView(activity);
                    anyThinkRender = new FAdsNativeDrawRender();

                    mNativeAd.renderAdView(anyThinkNativeAdView, anyThinkRender);
                    Fragment fragment = anyThinkRender.getContentFragment();
                    // A null fragment is reported as failure. With no listener the ad stays
                    // rendered and nobody is told.
                    if (fragment != null && adsListener != null) {
                        adsListener.onAdReady(fragment);
                    } else {
                        if (adsListener != null) {
                            adsListener.onAdFailed(b.a(""));
                        }
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    if (adsListener != null) {
                        adsListener.onAdFailed(adError.getFullErrorInfo());
                    }
                }
            });

        if (mATNative != null) {
            mATNative.makeAdRequest();
        }
    }

    /**
     * Destroys the render before the ad. The view is only dropped, not cleared.
     */
    public void onDestroy() {
        if (anyThinkNativeAdView != null) {
            anyThinkNativeAdView = null;
        }

        if (anyThinkRender != null) {
            anyThinkRender.destroyRender();
            anyThinkRender = null;
        }

        if (mNativeAd != null) {
            mNativeAd.destory();
            mNativeAd = null;
        }

        if (mATNative != null) {
            mATNative = null;
        }
    }

    public void onPause() {
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
    }

    public void onResume() {
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
    }

    public void show(Activity activity, String placementId, FAdsNativeDrawListener adsListener) {
        show(activity, placementId, adsListener, "");
    }

    /**
     * Runs two gate checks, without the context check FAdsNative3 makes first. Each failure calls
     * onAdFailed.
     */
    public void show(Activity activity, String placementId, FAdsNativeDrawListener adsListener, String position) {
        if (!l.a()) {
            if (adsListener != null) {
                adsListener.onAdFailed(b.a(""));
            }
            return;
        }
        if (!l.b(activity)) {
            if (adsListener != null) {
                adsListener.onAdFailed(b.a(""));
            }
            return;
        }

        setAdListener(activity, placementId, adsListener, position);
    }

}
