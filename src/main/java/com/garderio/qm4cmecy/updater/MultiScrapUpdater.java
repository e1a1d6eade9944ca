package com.garderio.qm4cmecy.updater;

import com.garderio.qm4cmecy.common.Direction;
import com.gplibs.magicsurfaceview.MagicUpdater;

/**
 * The surface's pieces gathering into the picture from a direction or, when hiding, leaving it;
 * the pieces farther along the direction travel farther.
 */
public class MultiScrapUpdater extends MagicUpdater {
	private static final int FRAMES = 40;
	private final boolean hide;
	private final int direction;
	private int cols;
	private int frame;
	/** How far each piece is from its place, 0 when in place. */
	private float[] away;

	public MultiScrapUpdater(boolean hide, int direction) {
		this.hide = hide;
		this.direction = direction;
	}

	@Override
	protected void onStart(int rows, int cols) {
		this.cols = cols;
		away = new float[rows * cols];
		frame = 0;
	}

	@Override
	protected boolean update() {
		frame++;
		float t = frame / (float) FRAMES;
		int rows = away.length / cols;
		for (int i = 0; i < away.length; i++) {
			float reach = 1 + Direction.along(direction, i / cols, i % cols, rows, cols);
			away[i] = (hide ? t : 1 - t) * reach;
		}
		return frame >= FRAMES;
	}
}
