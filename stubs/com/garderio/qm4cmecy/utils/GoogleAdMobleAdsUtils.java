// Stand-in for the ad network, which is not rebuilt here.
package com.garderio.qm4cmecy.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.garderio.qm4cmecy.interfaces.MyAdListener;

/**
 * Shows no ad: the interstitial closes at once, posted to the main thread as an ad's callback
 * would arrive; then the intent, if any, is started for result, and the listener, if any, is told.
 */
public class GoogleAdMobleAdsUtils {

	public static void showInterstitial(Activity activity, Intent intent, int requestCode) {
		showInterstitial(activity, intent, requestCode, null);
	}

	public static void showInterstitial(final Activity activity, final Intent intent, final int requestCode,
			final MyAdListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (intent != null) {
					activity.startActivityForResult(intent, requestCode);
				}
				if (listener != null) {
					listener.onAdClosed();
				}
			}
		});
	}
}
