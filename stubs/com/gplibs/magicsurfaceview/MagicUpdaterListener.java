package com.gplibs.magicsurfaceview;

/**
 * Stand-in for the animation library (an OpenGL renderer, not rebuilt here): told when an
 * updater's animation starts and stops.
 */
public interface MagicUpdaterListener {
	void onStart();

	void onStop();
}
