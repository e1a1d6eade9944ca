// Stand-in for the animation library, an OpenGL renderer that is not rebuilt here.
package com.gplibs.magicsurfaceview;

import android.view.View;

/**
 * A view's picture cut into a grid that an updater moves.
 */
public class MagicSurface {
	int rows = 1;
	int cols = 1;
	MagicUpdater updater;

	public MagicSurface(View view) {
	}

	public MagicSurface setGrid(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		return this;
	}

	/** The stand-in draws nothing, grid lines included. */
	public MagicSurface drawGrid(boolean draw) {
		return this;
	}

	public MagicSurface setModelUpdater(MagicUpdater updater) {
		this.updater = updater;
		return this;
	}
}
