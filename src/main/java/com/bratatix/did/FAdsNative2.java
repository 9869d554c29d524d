/*
 * Requests an AnyThink native ad for a placement and places the result, centered, in a caller's
 * RelativeLayout, with outcomes sent to an optional FAdsNativeListener and to the request and fail
 * trackers. All show overloads end in the seven-argument show, which applies three gates before
 * setAdListener creates the ATNative, sets size extras and requests. On load, setAdLoadAfter
 * replaces the earlier ad, renders the new one with an e_2 renderer and adds a close icon to the
 * ad view itself. The fields persist between calls, and the host is expected to forward onResume,
 * onPause and onDestroy.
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
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.bratatix.R;
import com.bratatix.a.c;
import com.bratatix.a.e_2;
import com.bratatix.b;
import com.bratatix.bi.track.FAdsEventFail;
import com.bratatix.bi.track.FAdsEventRequest;
import com.bratatix.d.d;
import com.bratatix.d.f_2;
import com.bratatix.d.l;
import com.bratatix.view.gdt.DownloadApkConfirmDialogWebView;

import java.util.HashMap;
import java.util.Map;

public class FAdsNative2 {

    /**
     * Latest request object; replaced by every setAdListener call and set to null by onDestroy.
     */
    private ATNative mATNative;
    /**
     * Ad on screen; destroyed when a newer load arrives, and read by getNetworkFirmId and
     * getPublisherRevenue.
     */
    private NativeAd mNativeAd;
    /**
     * View the current ad renders into; recreated for each loaded ad.
     */
    private ATNativeAdView anyThinkNativeAdView;


    /**
     * Defaults to FAdsNativeSize.WRAP_CONTENT, no listener and an empty ad name.
     */
    public void show(Context activity, String AdPlacementId, RelativeLayout nativeLayout) {
        show(activity, AdPlacementId, FAdsNativeSize.WRAP_CONTENT, nativeLayout);
    }

    public void show(Context activity, String AdPlacementId, FAdsNativeSize nativeSize, RelativeLayout nativeLayout) {
        show(activity, AdPlacementId, nativeSize, nativeLayout, (FAdsNativeListener) null);
    }

    public void show(Context activity, String AdPlacementId, FAdsNativeSize nativeSize, RelativeLayout nativeLayout, FAdsNativeListener adsListener) {
        show(activity, AdPlacementId, nativeSize, nativeLayout, adsListener, "");
    }


    public void show(Context activity, String AdPlacementId, FAdsNativeSize nativeSize, RelativeLayout nativeLayout, String ADName) {
        show(activity, AdPlacementId, nativeSize, nativeLayout, null, ADName);
    }

    /**
     * A null nativeSize throws here, before any event is tracked.
     */
    public void show(Context activity, String AdPlacementId, FAdsNativeSize nativeSize, RelativeLayout nativeLayout, FAdsNativeListener adsListener, String ADName) {
        show(activity, AdPlacementId, nativeSize.getWidth(), nativeSize.getHeight(), nativeLayout, adsListener, ADName);
    }


    /**
     * The raw width and height go to f_2.b later; 0 stands for match-parent width or wrap-content
     * height in the final layout.
     */
    public void show(Context activity, String AdPlacementId, int width, int height, RelativeLayout nativeLayout) {
        show(activity, AdPlacementId, width, height, nativeLayout, null);
    }

    public void show(Context activity, String AdPlacementId, int width, int height, RelativeLayout nativeLayout, FAdsNativeListener adsListener) {
        show(activity, AdPlacementId, width, height, nativeLayout, adsListener, "");
    }


    /**
     * Tracks the request, then checks d.a(activity), l.a() and l.b(activity) in order. The first
     * false result notifies the listener, if present, logs a fail event and returns without
     * requesting. All three must pass before loading begins.
     */
    public void show(Context activity, String AdPlacementId, int width, int height, RelativeLayout nativeLayout, FAdsNativeListener adsListener, String ADName) {

        // The network id comes from mNativeAd: empty before any load, and the previous ad's id
        // afterwards.
        FAdsEventRequest.track(getName(), ADName, AdPlacementId, activity.getClass().getName(), false, "", getNetworkFirmId());

        if (!d.a(activity)) {
            if (adsListener != null) {
                adsListener.onAdFailed(com.bratatix.b.a(""));
            }

            FAdsEventFail.track(getName(), ADName, AdPlacementId, activity.getClass().getName(), getNetworkFirmId(), com.bratatix.b.a(""), "");

            return;
        }

        if (!l.a()) {
            if (adsListener != null) {
                adsListener.onAdFailed(com.bratatix.b.a(""));
            }
            FAdsEventFail.track(getName(), ADName, AdPlacementId, activity.getClass().getName(), getNetworkFirmId(), com.bratatix.b.a(""), "");
            return;
        }


        if (!l.b(activity)) {
            if (adsListener != null) {
                adsListener.onAdFailed(com.bratatix.b.a(""));
            }
            FAdsEventFail.track(getName(), ADName, AdPlacementId, activity.getClass().getName(), getNetworkFirmId(), com.bratatix.b.a(""), "");
            return;
        }

        // From here, results arrive only through listener callbacks.
        setAdListener(activity, width, height, nativeLayout, AdPlacementId, adsListener, ADName);
    }


    /**
     * Builds a new ATNative on each call and applies size extras before makeAdRequest, so the
     * request carries them.
     */
    private void setAdListener(final Context activity, final int width, final int height, final RelativeLayout adsLayout, final String AdPlacementId, final FAdsNativeListener adsListener, final String ADName) {

        // Calls super so c's own load handling still runs, then renders; the captured parameters
        // must be final for this.
        c mATNativeNetworkListener = new c(activity, adsListener, AdPlacementId, ADName) {
            @Override
            public void onNativeAdLoaded() {
                super.onNativeAdLoaded();
                setAdLoadAfter(activity, width, height, adsLayout, AdPlacementId, adsListener, ADName);
            }
        };

        mATNative = new ATNative(activity, AdPlacementId, mATNativeNetworkListener);

        setAdHeight(activity, width, height);

        // A load already in progress makes this call fail immediately instead of issuing a second
        // request.
        if (mATNative.checkAdStatus() != null && mATNative.checkAdStatus().isLoading()) {
            if (adsListener != null) {
                adsListener.onAdFailed(com.bratatix.b.a(""));
            }

            FAdsEventFail.track(getName(), ADName, AdPlacementId, activity.getClass().getName(), getNetworkFirmId(), com.bratatix.b.a(""), "");

            return;
        }

        if (mATNative != null) {
            mATNative.makeAdRequest();
        }
    }


    /**
     * Load-callback handler. With an ad available, it clears the old container, destroys the
     * previous ad, stores the new one, wires listeners, renders, adds the close icon, prepares and
     * attaches. A null ad from getNativeAd counts as a failure.
     */
    private void setAdLoadAfter(Context activity, int width, int height, RelativeLayout nativeLayout, String adPlacementID, FAdsNativeListener adsListener, String ADName) {
        if (mATNative != null) {
            NativeAd nativeAd = mATNative.getNativeAd();
            if (nativeAd != null) {

                // Children are cleared first so the old ad is off screen before it is destroyed.
                if (anyThinkNativeAdView != null) {
                    anyThinkNativeAdView.removeAllViews();
                }
                if (mNativeAd != null) {
                    mNativeAd.destory();
                }
                mNativeAd = nativeAd;

                // A separate c instance, without the load override, takes the shown ad's dislike
                // and event callbacks.
                c mATNativeNetworkListener = new c(activity, adsListener, adPlacementID, ADName);
                mNativeAd.setDislikeCallbackListener(mATNativeNetworkListener);
                mNativeAd.setNativeEventListener(mATNativeNetworkListener);
                anyThinkNativeAdView = new ATNativeAdView(activity);
                e_2 nativeAdRenderer = new e_2(activity);
                ImageView imageView_close = initCloseView(activity);
                // The renderer's c field holds the same icon that is added to the view below.
                nativeAdRenderer.c = imageView_close;
                // The download-confirm dialog is set up only when l.c() is true, and it opens only
                // for GDT confirm info.
                if (l.c()) {
                    mNativeAd.setDownloadConfirmListener(new NativeAd.DownloadConfirmListener() {
                        @Override
                        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, View view, ATNetworkConfirmInfo aTNetworkConfirmInfo) {
                            if (aTNetworkConfirmInfo instanceof GDTDownloadFirmInfo) {
                                GDTDownloadFirmInfo gdtDownloadFirmInfo = (GDTDownloadFirmInfo) aTNetworkConfirmInfo;
                                new DownloadApkConfirmDialogWebView(context, gdtDownloadFirmInfo.appInfoUrl, gdtDownloadFirmInfo.confirmCallBack).show();
                            }
                        }
                    });
                }
                mNativeAd.renderAdView(anyThinkNativeAdView, nativeAdRenderer);
                // Added after renderAdView, the icon becomes the last child and is drawn over the
                // rendered content.
                anyThinkNativeAdView.addView(imageView_close);

                // prepare must follow rendering; it registers the renderer's b field on the
                // container.
                mNativeAd.prepare(anyThinkNativeAdView, nativeAdRenderer.b, null);

                // Empties the caller's layout so that only the new ad view remains.
                nativeLayout.removeAllViews();
                // Example: width 0 and height 0 yield MATCH_PARENT by WRAP_CONTENT, while width
                // 320 and height 100 are each scaled by f_2.b.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((width == 0) ? ViewGroup.LayoutParams.MATCH_PARENT : f_2.b(activity, width), (height == 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : f_2.b(activity, height));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                anyThinkNativeAdView.setLayoutParams(params);
                nativeLayout.addView(anyThinkNativeAdView);
            } else {
                if (adsListener != null) {
                    adsListener.onAdFailed(com.bratatix.b.a(""));
                }

                FAdsEventFail.track(getName(), ADName, adPlacementID, activity.getClass().getName(), getNetworkFirmId(), com.bratatix.b.a(""), "");


            }
        }
    }

    /**
     * Returns a top-right close icon in FrameLayout params: a 30-unit square with 5-unit padding
     * and 2-unit top and right margins, all scaled by f_2.b.
     */
    private ImageView initCloseView(Context activity) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.ad_close);
        int paddingSizeClose = f_2.b(activity, 5);
        imageView.setPadding(paddingSizeClose, paddingSizeClose, paddingSizeClose, paddingSizeClose);
        int sizeClose = f_2.b(activity, 30);
        int marginClose = f_2.b(activity, 2);
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(sizeClose, sizeClose);
        l.topMargin = marginClose;
        l.rightMargin = marginClose;
        l.gravity = Gravity.TOP | Gravity.RIGHT;
        imageView.setLayoutParams(l);

        return imageView;
    }


    /**
     * Chooses two local extras for the request. Width 375 with a nonzero height gives the screen
     * width less twice f_2.b(activity, 10) and a scaled height. Other nonzero sizes are scaled as
     * given. Width 0 and height 0 give the reduced screen width and WRAP_CONTENT. Example: on a
     * 720-pixel screen where f_2.b(activity, 10) returns 20, the width extra is 680.
     */
    private void setAdHeight(Context activity, int width, int height) {
        if (mATNative != null) {
            Map<String, Object> localExtra = null;
            if (width == 375 && height != 0) {
                int real_ad_width = f_2.b(activity, 10);
                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels - real_ad_width * 2;
                int real_ad_height = f_2.b(activity, height);
                localExtra = new HashMap<String, Object>();
                localExtra.put(com.bratatix.b.a(""), screenWidth);
                localExtra.put(com.bratatix.b.a(""), real_ad_height);
            } else if (width != 0 || height != 0) {
                int real_ad_width = f_2.b(activity, width);
                int real_ad_height = f_2.b(activity, height);
                localExtra = new HashMap<String, Object>();
                localExtra.put(com.bratatix.b.a(""), real_ad_width);
                localExtra.put(com.bratatix.b.a(""), real_ad_height);
                mATNative.setLocalExtra(localExtra);
                return;
            } else {
                int real_ad_width = f_2.b(activity, 10);
                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels - real_ad_width * 2;
                localExtra = new HashMap<String, Object>();
                localExtra.put(com.bratatix.b.a(""), screenWidth);
                localExtra.put(com.bratatix.b.a(""), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mATNative.setLocalExtra(localExtra);
        }
    }


    /**
     * Forward from the host's onResume; has no effect before an ad loads.
     */
    public void onResume() {
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
    }


    public void onPause() {
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
    }

    /**
     * Clears and destroys the current ad and drops the request object, swallowing any Exception.
     * The container field is left as is, and show can be called again afterwards.
     */
    public void onDestroy() {

        try {
            if (mNativeAd != null) {
                if (anyThinkNativeAdView != null) {
                    anyThinkNativeAdView.removeAllViews();
                    // clear receives the container that prepare was given.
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


        } catch (Exception e) {

        }

    }


    /**
     * Name handed to the trackers as the ad type.
     */
    private String getName() {
        return b.a("");
    }


    /**
     * Concatenation with the empty string turns the network id into text. The result stays empty
     * with no ad or ad info, and exceptions are printed and yield the empty string.
     */
    private String getNetworkFirmId() {
        String adsNetworkID = "";
        try {

            if (mNativeAd != null && mNativeAd.getAdInfo() != null) {
                adsNetworkID = adsNetworkID + mNativeAd.getAdInfo().getNetworkFirmId();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return adsNetworkID;
    }


    /**
     * Returns 0.0 when no ad info exists or when reading it throws.
     */
    private double getPublisherRevenue() {
        double publisherRevenue = 0.0;

        try {

            if (mNativeAd != null && mNativeAd.getAdInfo() != null) {
                publisherRevenue = mNativeAd.getAdInfo().getPublisherRevenue();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return publisherRevenue;
    }
}
