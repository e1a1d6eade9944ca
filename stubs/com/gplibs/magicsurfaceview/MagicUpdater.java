// Stand-in for the animation library, an OpenGL renderer that is not rebuilt here.
package com.gplibs.magicsurfaceview;

import java.util.ArrayList;

/**
 * The base of the updaters that move a surface's grid frame by frame.
 */
public abstract class MagicUpdater {
	private final ArrayList<MagicUpdaterListener> listeners = new ArrayList<MagicUpdaterListener>();

	public void addListener(MagicUpdaterListener listener) {
		listeners.add(listener);
	}

	void start(int rows, int cols) {
		onStart(rows, cols);
		for (MagicUpdaterListener listener : listeners) {
			listener.onStart();
		}
	}

	void stop() {
		for (MagicUpdaterListener listener : listeners) {
			listener.onStop();
		}
	}

	/** Called before the first frame with the size of the grid that it moves. */
	protected abstract void onStart(int rows, int cols);

	/** Moves the grid one frame on; true once the animation is done. */
	protected abstract boolean update();
}
