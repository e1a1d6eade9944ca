// Stand-in for the animation library, an OpenGL renderer that is not rebuilt here.
package com.gplibs.magicsurfaceview;

import android.view.View;

/**
 * A view's picture cut into rows by cols pieces that an updater moves.
 */
public class MagicMultiSurface {
	final int rows;
	final int cols;
	MagicUpdater updater;

	public MagicMultiSurface(View view, int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
	}

	public MagicMultiSurface setUpdater(MagicUpdater updater) {
		this.updater = updater;
		return this;
	}
}
