/*
 * Wraps the mediation SDK's interstitial ad so it can be preloaded or loaded and shown. Both load
 * and show first log a request event, then run a network check and two device checks. A failed
 * check logs a fail event and stops; show also tells the listener. Passing requests go through
 * setAdListener, which loads at once if the mediation config is ready, or else registers one
 * config callback that loads later. The newest ad replaces and destroys the previous one in shared
 * static state, and onDestroy releases both the callback and the held ad.
 */
package com.rallevio.tt.ui;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.rallevio.tt.ads.AdLoadListener;
import com.rallevio.tt.StringTable;
import com.rallevio.tt.bi.track.FAdsEventFail;
import com.rallevio.tt.bi.track.FAdsEventRequest;
import com.rallevio.tt.check.NetworkChecker;
import com.rallevio.tt.check.DeviceChecker;

public class FAdsInterstitial {

	/**
	 * Holds the one ad instance kept across calls; isReady reads it, and each new load destroys
	 * the one before it.
	 */
	private static GMInterstitialAd mInterstitialAd;
	/**
	 * Only the latest pending config callback is kept, so an earlier request that is still waiting
	 * is unregistered and never loads.
	 */
	private static GMSettingConfigCallback mSettingConfigCallback;

	private static String getName() {
		return StringTable.lookup("");
	}

	/**
	 * Returns false when no load has been started yet.
	 */
	public static boolean isReady() {
		if (mInterstitialAd != null) return mInterstitialAd.isReady();
		return false;
	}

	public static void load(Context c, String id) {
		// Passes true to mark this request as a preload, while show passes false.
		FAdsEventRequest.track(getName(), "", id,
			c.getClass().getName(), true, "", "");
		if (!NetworkChecker.isConnected(c)) {
			FAdsEventFail.track(getName(), "", id,
				c.getClass().getName(), "", StringTable.lookup(""), "");
			return;
		}
		if (!DeviceChecker.isSupported()) {
			FAdsEventFail.track(getName(), "", id,
				c.getClass().getName(), "", StringTable.lookup(""), "");
			return;
		}
		if (!DeviceChecker.isSupported(c)) {
			FAdsEventFail.track(getName(), "", id,
				c.getClass().getName(), "", StringTable.lookup(""), "");
			return;
		}
		// Only an Activity can start loading; any other Context stops here after the checks pass,
		// and no fail event is logged.
		if (c instanceof Activity) {
			// Passes no listener and load=true, so the ad is only cached and not shown.
			setAdListener((Activity) c, id, null, "", false, true);
		}
	}

	private static void loadInteractionAd(final Activity activity, String id, FAdsInterstitialListener fil, String eventLabel, boolean showWhenReady, boolean load) {
		GMInterstitialAd gmInterstitialAd = new GMInterstitialAd(activity, id);
		gmInterstitialAd.loadAd(new GMAdSlotInterstitial.Builder()
				.setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
				.setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
				.setDownloadType(FAds.isNeedTip() ? 1 : 0)//控制头条下载类广告的下载弹窗
				.setImageAdSize(600, 600)
				.setVolume(0.5f)
				.build(), new AdLoadListener(activity, gmInterstitialAd, fil, id, eventLabel, showWhenReady) {
			@Override
			public void onInterstitialLoad() {
				super.onInterstitialLoad();
				// preloading only caches the ad without showing it
				if (load) return;
				// The ad may still not be ready after the load callback; that case goes through
				// the same failure path with code -1.
				if (null == gmInterstitialAd || !gmInterstitialAd.isReady()) {
					onInterstitialLoadFail(new AdError(-1, StringTable.lookup("")));
					return;
				}
				// Attaches the listener before showAd so the show events reach this
				// AdLoadListener.
				gmInterstitialAd.setAdInterstitialListener(this);
				gmInterstitialAd.showAd(activity);
			}
		});
		// Runs right after loadAd is started, so the previous ad is destroyed before the new one
		// has finished loading.
		if (mInterstitialAd != null) mInterstitialAd.destroy();
		mInterstitialAd = gmInterstitialAd;
	}

	public static void onDestroy() {
		// Unregistering also stops a request that is still waiting for the config from loading
		// later.
		GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
		if (mInterstitialAd != null) mInterstitialAd.destroy();
	}

	private static void setAdListener(Activity activity, String id, FAdsInterstitialListener fil, String eventLabel, boolean showWhenReady, boolean load) {
		// When the config is already loaded, loading starts synchronously inside this call.
		if (GMMediationAdSdk.configLoadSuccess()) {
			loadInteractionAd(activity, id, fil, eventLabel, showWhenReady, load);
			return;
		}
		// wait for the mediation config before loading; only the latest request waits
		GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
		mSettingConfigCallback = new GMSettingConfigCallback() {
			@Override
			public void configLoad() {
				loadInteractionAd(activity, id, fil, eventLabel, showWhenReady, load);
			}
		};

		GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
	}

	public static void show(Activity a, String id, FAdsInterstitialListener fil) {
		show(a, id, fil, "");
	}

	public static void show(Activity a, String id, FAdsInterstitialListener fil, String eventLabel) {
		show(a, id, fil, eventLabel, false);
	}

	/**
	 * Each call starts a fresh load with load=false, so the ad is shown as soon as it loads;
	 * showWhenReady is only passed on to AdLoadListener.
	 */
	public static void show(Activity a, String id, FAdsInterstitialListener fil, String eventLabel, boolean showWhenReady) {
		FAdsEventRequest.track(getName(), eventLabel, id,
			a.getClass().getName(), false, "", "");
		if (!NetworkChecker.isConnected(a)) {
			if (fil != null) fil.onInterstitialAdShowFailed(StringTable.lookup(""));
			FAdsEventFail.track(getName(), eventLabel, id,
				a.getClass().getName(), "", StringTable.lookup(""), "");
			return;
		}
		if (!DeviceChecker.isSupported()) {
			if (fil != null) fil.onInterstitialAdShowFailed(StringTable.lookup(""));
			FAdsEventFail.track(getName(), eventLabel, id,
				a.getClass().getName(), "", StringTable.lookup(""), "");
			return;
		}
		if (!DeviceChecker.isSupported(a)) {
			if (fil != null) fil.onInterstitialAdShowFailed(StringTable.lookup(""));
			FAdsEventFail.track(getName(), eventLabel, id,
				a.getClass().getName(), "", StringTable.lookup(""), "");
			return;
		}
		setAdListener(a, id, fil, eventLabel, showWhenReady, false);
	}

	/**
	 * Without an Activity nothing can be shown, so this only reports failure to the listener and
	 * logs no event.
	 */
	@Deprecated
	public static void show(String id, FAdsInterstitialListener fil) {
		// 没有Activity无法展示
		if (fil != null) fil.onInterstitialAdShowFailed(StringTable.lookup(""));
	}
}
