package com.garderio.qm4cmecy.updater;

import com.garderio.qm4cmecy.common.Direction;
import com.gplibs.magicsurfaceview.MagicUpdater;

/**
 * A wave that crosses the surface's grid from a direction, showing the picture behind its front
 * or, when hiding, taking it away.
 */
public class WaveAnimUpdater extends MagicUpdater {
	private static final int FRAMES = 30;
	/** The share of the surface that the wave's front covers. */
	private static final float FRONT = 0.3f;
	private final boolean hide;
	private final int direction;
	private final boolean reverse;
	private int rows;
	private int cols;
	private int frame;
	/** How far each cell of the grid shows the picture, 0 to 1. */
	private float[] shown;

	/**
	 * @param reverse the wave runs towards the direction instead of from it
	 */
	public WaveAnimUpdater(boolean hide, int direction, boolean reverse) {
		this.hide = hide;
		this.direction = direction;
		this.reverse = reverse;
	}

	@Override
	protected void onStart(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		shown = new float[rows * cols];
		frame = 0;
	}

	@Override
	protected boolean update() {
		frame++;
		float front = frame * (1 + FRONT) / FRAMES;
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				float d = Direction.along(direction, r, c, rows, cols);
				float passed = Math.max(0, Math.min((front - (reverse ? 1 - d : d)) / FRONT, 1));
				shown[r * cols + c] = hide ? 1 - passed : passed;
			}
		}
		return frame >= FRAMES;
	}
}
