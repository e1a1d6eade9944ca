package com.garderio.qm4cmecy.interfaces;

/**
 * Told when an interstitial ad has closed.
 */
public interface MyAdListener {
	void onAdClosed();
}
