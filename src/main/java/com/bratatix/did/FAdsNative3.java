/*
 * Wraps an ATNative to request, render and refresh one native ad inside a RelativeLayout the
 * caller supplies, and records request, inventory and failure events along the way. Every show
 * overload ends in the seven-argument show, which runs three gate checks and then setAdListener;
 * that builds a new ATNative, sets size extras through setAdHeight, and either renders a ready ad
 * at once through setAdLoadAfter or makes a request whose load callback does so. The four fields
 * are shared by all of these calls. After each impression a further request is made with mLoadNext
 * set, so that load is not rendered over the ad on screen. onPause, onResume and onDestroy pass
 * lifecycle calls on to the current NativeAd.
 */
package com.bratatix.did;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.bratatix.R;
import com.bratatix.a.c;
import com.bratatix.b;
import com.bratatix.bi.track.FAdsEventFail;
import com.bratatix.bi.track.FAdsEventInventory;
import com.bratatix.bi.track.FAdsEventRequest;
import com.bratatix.d.d;
import com.bratatix.d.f_2;
import com.bratatix.d.l;
import com.bratatix.view.gdt.DownloadApkConfirmDialogWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FAdsNative3 {

    /**
     * Replaced by every load or setAdListener call, and set to null by onDestroy.
     */
    private ATNative mATNative;
    /**
     * The ad now rendered. It is destroyed before being replaced, so at most one is held.
     */
    private NativeAd mNativeAd;
    /**
     * Container the current ad renders into. It is cleared before the next ad and then built
     * again.
     */
    private ATNativeAdView anyThinkNativeAdView;

    /**
     * Tag passed as the first argument of every tracking call in this class.
     */
    private String getName() {
        return b.a("");
    }

    /**
     * Reads from the ad last rendered, not from the request in progress, so calls made before any
     * ad was shown give "". Appending to "" turns the value into text, and any exception is
     * printed and leaves "".
     */
    private String getNetworkFirmId() {
        String firmName = "";
        try {
            if (mNativeAd != null && mNativeAd.getAdInfo() != null) {
                firmName += mNativeAd.getAdInfo().getNetworkFirmId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firmName;
    }

    /**
     * Same pattern as getNetworkFirmId. It is read only when recording a load failure.
     */
    private String getNetworkPlacementId() {
        String firmName = "";
        try {
            if (mNativeAd != null && mNativeAd.getAdInfo() != null) {
                firmName += mNativeAd.getAdInfo().getNetworkPlacementId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firmName;
    }

    /**
     * Gives 0.0 when there is no ad or ad info yet, or when reading it throws.
     */
    private double getPublisherRevenue() {
        double pr = 0.0;
        try {
            if (mNativeAd != null && mNativeAd.getAdInfo() != null) {
                pr = mNativeAd.getAdInfo().getPublisherRevenue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pr;
    }

    /**
     * Builds the close icon that setAdLoadAfter puts on the view config: a fixed square pinned to
     * the top right, with equal padding on all sides and a small top and right margin.
     */
    private ImageView initCloseView(Context context) {
        ImageView closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.ad_close);
        int pad = f_2.b(context, 5);
        closeView.setPadding(pad, pad, pad, pad);

        int viewWidthAndHeight = f_2.b(context, 30);
        int margin = f_2.b(context, 2);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidthAndHeight, viewWidthAndHeight); //设置宽高
        layoutParams.topMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeView.setLayoutParams(layoutParams);
        return closeView;
    }

    /**
     * Preload path. It records a request, then stops with a fail event at the first of three
     * checks that returns false. Otherwise it makes a request whose callbacks only record
     * inventory or failure and render nothing. It replaces mATNative, so any instance created by
     * an earlier show is dropped.
     */
    private void load(Context context, String placementId, String position) {
        FAdsEventRequest.track(getName(), "", placementId, context.getClass().getName(), true, position, getNetworkFirmId());
        if (!d.a(context)) {
            FAdsEventFail.track(getName(), "", placementId, context.getClass().getName(), getNetworkFirmId(), b.a(""), "");
            return;
        }

        if (!l.a()) {
            FAdsEventFail.track(getName(), "", placementId, context.getClass().getName(), getNetworkFirmId(), b.a(""), "");
            return;
        }

        if (!l.b(context)) {
            FAdsEventFail.track(getName(), "", placementId, context.getClass().getName(), getNetworkFirmId(), b.a(""), "");
            return;
        }

        mATNative = new ATNative(context, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                FAdsEventInventory.track(getName(), "", placementId, context.getClass().getName(), getNetworkFirmId());
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // Firm id and placement id come from mNativeAd, the ad shown earlier, not from
                // this failed request. Error text and code come from the request itself.
                FAdsEventFail.track(getName(), "", placementId, context.getClass().getName(), getNetworkFirmId(), adError.getFullErrorInfo(), adError.getCode(), getNetworkPlacementId());
            }
        });
        mATNative.makeAdRequest();
    }

    /**
     * Does nothing unless mATNative is already set, so setAdListener calls it after creating the
     * ATNative. Only width 375 with a nonzero height takes the first branch. For example, 375 by 0
     * falls to the last branch and sends f_2.b(context, 375) and f_2.b(context, 0).
     */
    private void setAdHeight(Context context, int widgetWidth, int widgetHeight) {
        if (mATNative != null) {
            Map<String, Object> localExtra = null;
            if (widgetWidth == 375 && widgetHeight != 0) {  //宽度为375时铺满屏幕宽度
                int pad = f_2.b(context, 10);
                int width = context.getResources().getDisplayMetrics().widthPixels - pad * 2;
                int nativeHeight = f_2.b(context, widgetHeight);

                localExtra = new HashMap<>();
                localExtra.put(b.a(""), width);
                localExtra.put(b.a(""), nativeHeight);

            } else if (widgetWidth == 0 && widgetHeight == 0) {
                int pad = f_2.b(context, 10);
                int width = context.getResources().getDisplayMetrics().widthPixels - pad * 2;

                localExtra = new HashMap<>();
                localExtra.put(b.a(""), width);
                localExtra.put(b.a(""), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {

                int width = f_2.b(context, widgetWidth);
                int nativeHeight = f_2.b(context, widgetHeight);

                localExtra = new HashMap<>();
                localExtra.put(b.a(""), width);
                localExtra.put(b.a(""), nativeHeight);
            }

            mATNative.setLocalExtra(localExtra);
        }
    }

    /**
     * Set to true just before the request that follows an impression, so the load callback in
     * setAdListener skips rendering that ad. It is cleared only before a fresh request in
     * setAdListener.
     */
    private AtomicBoolean mLoadNext = new AtomicBoolean(false);

    /**
     * Order matters here: the ATNative is created first, then the size extras are set, then the
     * status is checked. A ready ad is rendered at once. A request already loading is reported as
     * failure rather than awaited. In every other case a new request is made, and rendering waits
     * for onNativeAdLoaded.
     */
    private void setAdListener(Context context, int widgetWidth, int widgetHeight, RelativeLayout attachedWidget, String placementId, FAdsNativeListener listener, String position) {
        c adListener = new c(context, listener, placementId, position) {
            @Override
            public void onNativeAdLoaded() {
                super.onNativeAdLoaded();
                // This load came from the request made after an impression, so the shown ad is
                // left in place.
                if (mLoadNext.get()) {
                    return;
                }
                setAdLoadAfter(context, widgetWidth, widgetHeight, attachedWidget, placementId, listener, position);
            }
        };

        mATNative = new ATNative(context, placementId, adListener);

        setAdHeight(context, widgetWidth, widgetHeight);

        if (mATNative.checkAdStatus() != null && mATNative.checkAdStatus().isReady()) {
            setAdLoadAfter(context, widgetWidth, widgetHeight, attachedWidget, placementId, listener, position);
        } else {
            // A request still in flight counts as a failed show for this call. Both the listener
            // and the tracking event hear of it.
            if (mATNative.checkAdStatus() != null && mATNative.checkAdStatus().isLoading()) {
                if (listener != null) {
                    listener.onAdFailed(b.a(""));
                }

                FAdsEventFail.track(getName(), position, placementId, context.getClass().getName(), getNetworkFirmId(), b.a(""), "");
            } else {
                // Cleared before the request so that its load callback renders the result.
                mLoadNext.set(false);
                mATNative.makeAdRequest();
            }
        }
    }

    /**
     * If mATNative is null it does nothing and calls no listener. Otherwise it swaps in the
     * ATNative's current ad. It clears the old view and destroys the old ad, then hooks listeners
     * that request the next ad on impression. Last, it renders into a fresh ATNativeAdView and
     * puts that view alone into attachedWidget.
     */
    private void setAdLoadAfter(Context context, int widgetWidth, int widgetHeight, RelativeLayout attachedWidget, String placementId, FAdsNativeListener listener, String position) {

        if (mATNative != null) {
            NativeAd nativeAd = mATNative.getNativeAd();
            if (nativeAd != null) {

                if (anyThinkNativeAdView != null) {
                    anyThinkNativeAdView.removeAllViews();
                }

                if (mNativeAd != null) {
                    mNativeAd.destory();
                }
                mNativeAd = nativeAd;
                c nativeEventListener = new c(context, listener, placementId, position) {
                    @Override
                    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                        super.onAdImpressed(view, entity);
                        // onDestroy may have set mATNative to null before this impression arrives,
                        // and then no follow-up request is made.
                        if (null != mATNative) {
                            FAdsEventRequest.track(getName(), "", placementId, context.getClass().getName(), true, b.a(""), getNetworkFirmId());
                            mLoadNext.set(true);
                            mATNative.makeAdRequest();
                        }
                    }
                };
                mNativeAd.setDislikeCallbackListener(nativeEventListener);
                mNativeAd.setNativeEventListener(nativeEventListener);

                anyThinkNativeAdView = new ATNativeAdView(context);

                com.bratatix.a.d adViewConfig = new com.bratatix.a.d(context);
                adViewConfig.c = initCloseView(context);
                // The confirm listener is set only when l.c() is true. Inside it, only
                // GDTDownloadFirmInfo gets a dialog, and any other confirm info is ignored.
                if (l.c()) {
                    mNativeAd.setDownloadConfirmListener(new NativeAd.DownloadConfirmListener() {
                        @Override
                        public void onDownloadConfirm(Context context, ATAdInfo adInfo, View view, ATNetworkConfirmInfo networkConfirmInfo) {
                            if (networkConfirmInfo instanceof GDTDownloadFirmInfo) {
                                DownloadApkConfirmDialogWebView dialog = new DownloadApkConfirmDialogWebView(context, ((GDTDownloadFirmInfo) networkConfirmInfo).appInfoUrl, ((GDTDownloadFirmInfo) networkConfirmInfo).confirmCallBack);
                                dialog.show();
                            }
                        }
                    });
                }
                mNativeAd.renderAdView(anyThinkNativeAdView, adViewConfig);
                mNativeAd.prepare(anyThinkNativeAdView, adViewConfig.b, null);

                // Empties the widget so the new ad view is its only child. attachedWidget must not
                // be null.
                attachedWidget.removeAllViews();

                // Zero width becomes MATCH_PARENT and zero height WRAP_CONTENT; other values go
                // through f_2.b. For example, 0 by 0 gives a full-width, content-height view
                // centered in the widget.
                int layoutWidth = (widgetWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : f_2.b(context, widgetWidth));
                int layoutHeight = (widgetHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : f_2.b(context, widgetHeight));

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                anyThinkNativeAdView.setLayoutParams(layoutParams);
                attachedWidget.addView(anyThinkNativeAdView);

            } else {
                // The ATNative reported a load but holds no ad, so the show is reported as failed.
                if (listener != null) {
                    listener.onAdFailed(b.a(""));
                }

                FAdsEventFail.track(getName(), position, placementId, context.getClass().getName(), getNetworkFirmId(), b.a(""), "");
            }
        }
    }

    /**
     * False before any load or show and after onDestroy. Otherwise it reflects the ATNative from
     * the latest call.
     */
    public boolean isReady() {
        return mATNative != null && mATNative.checkAdStatus() != null && mATNative.checkAdStatus().isReady();
    }

    /**
     * Preloads with an empty position and no listener.
     */
    public void load(Context context, String placementId) {
        load(context, placementId, "");
    }

    /**
     * Clears the view and detaches both listeners before destroying the ad, then drops the
     * ATNative. Any exception is swallowed so teardown never throws. The container field is kept,
     * and setAdLoadAfter replaces it.
     */
    public void onDestroy() {
        try {
            if (mNativeAd != null) {
                if (anyThinkNativeAdView != null) {
                    anyThinkNativeAdView.removeAllViews();
                    mNativeAd.clear(anyThinkNativeAdView);
                }

                mNativeAd.setDislikeCallbackListener(null);
                mNativeAd.setNativeEventListener(null);
                mNativeAd.destory();
                mNativeAd = null;
            }

            if (mATNative != null) {
                mATNative = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * No-op when no ad has been rendered.
     */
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

    /**
     * Shows with no listener and an empty position.
     */
    public void show(Context context, String placementId, int widgetWidth, int widgetHeight, RelativeLayout attachedWidget) {
        show(context, placementId, widgetWidth, widgetHeight, attachedWidget, null);
    }

    public void show(Context context, String placementId, int widgetWidth, int widgetHeight, RelativeLayout attachedWidget, FAdsNativeListener listener) {
        show(context, placementId, widgetWidth, widgetHeight, attachedWidget, listener, "");
    }

    /**
     * Main entry point. It records a request, then runs the same three checks as load, but on each
     * failure it also tells the listener before returning.
     */
    public void show(Context context, String placementId, int widgetWidth, int widgetHeight, RelativeLayout attachedWidget, FAdsNativeListener listener, String position) {
        FAdsEventRequest.track(getName(), position, placementId, context.getClass().getName(), false, "", getNetworkFirmId());
        if (!d.a(context)) {
            if (listener != null) {
                listener.onAdFailed(b.a(""));
            }

            FAdsEventFail.track(getName(), position, placementId, context.getClass().getName(), getNetworkFirmId(), b.a(""), "");
            return;
        }

        if (!l.a()) {
            if (listener != null) {
                listener.onAdFailed(b.a(""));
            }

            FAdsEventFail.track(getName(), position, placementId, context.getClass().getName(), getNetworkFirmId(), b.a(""), "");
            return;
        }

        if (!l.b(context)) {
            if (listener != null) {
                listener.onAdFailed(b.a(""));
            }

            FAdsEventFail.track(getName(), position, placementId, context.getClass().getName(), getNetworkFirmId(), b.a(""), "");
            return;
        }

        setAdListener(context, widgetWidth, widgetHeight, attachedWidget, placementId, listener, position);
    }

    /**
     * Defaults to the FAdsNativeSize.WRAP_CONTENT size.
     */
    public void show(Context context, String placementId, RelativeLayout attachedWidget) {
        show(context, placementId, FAdsNativeSize.WRAP_CONTENT, attachedWidget);
    }

    public void show(Context context, String placementId, FAdsNativeSize nativeSize, RelativeLayout attachedWidget) {
        show(context, placementId, nativeSize, attachedWidget, (FAdsNativeListener) null);
    }

    public void show(Context context, String placementId, FAdsNativeSize nativeSize, RelativeLayout attachedWidget, FAdsNativeListener listener) {
        show(context, placementId, nativeSize, attachedWidget, listener, "");
    }

    /**
     * Turns the size into plain width and height for the int-based path.
     */
    public void show(Context context, String placementId, FAdsNativeSize nativeSize, RelativeLayout attachedWidget, FAdsNativeListener listener, String position) {
        show(context, placementId, nativeSize.getWidth(), nativeSize.getHeight(), attachedWidget, listener, position);
    }

    public void show(Context context, String placementId, FAdsNativeSize nativeSize, RelativeLayout attachedWidget, String position) {
        show(context, placementId, nativeSize, attachedWidget, null, position);
    }
}
