// Stand-in for the animation library, an OpenGL renderer that is not rebuilt here.
package com.gplibs.magicsurfaceview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * The animation surface, a view that draws nothing here. render tells the updater's listeners
 * that it starts, steps the updater on the main thread frame by frame until it is done, then tells
 * them that it stops.
 */
public class MagicSurfaceView extends View {
	private static final long FRAME_MS = 16;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MagicUpdater updater;
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			MagicUpdater running = updater;
			if (running == null) {
				return;
			}
			if (running.update()) {
				updater = null;
				running.stop();
			} else {
				handler.postDelayed(this, FRAME_MS);
			}
		}
	};

	public MagicSurfaceView(Context context) {
		super(context);
	}

	public void render(MagicSurface surface) {
		run(surface.updater, surface.rows, surface.cols);
	}

	public void render(MagicMultiSurface surface) {
		run(surface.updater, surface.rows, surface.cols);
	}

	private void run(MagicUpdater next, int rows, int cols) {
		release();
		updater = next;
		next.start(rows, cols);
		handler.postDelayed(frame, FRAME_MS);
	}

	/** Stops any stepping. */
	public void release() {
		handler.removeCallbacks(frame);
		updater = null;
	}
}
