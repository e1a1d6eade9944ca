// Stand-in for the animation library, an OpenGL renderer that is not rebuilt here.
package com.gplibs.magicsurfaceview;

/**
 * Told when an updater's animation starts and stops.
 */
public interface MagicUpdaterListener {
	void onStart();

	void onStop();
}
