package com.garderio.qm4cmecy.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Places views laid out on a grid 480 wide and 800 high, scaled to the screen.
 */
public class AdaptScreenUtils {
	private static final float GRID_WIDTH = 480f;
	private static final float GRID_HEIGHT = 800f;
	private final float scaleW;
	private final float scaleH;

	public AdaptScreenUtils(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		scaleW = dm.widthPixels / GRID_WIDTH;
		scaleH = dm.heightPixels / GRID_HEIGHT;
	}

	/**
	 * Adds the view at the rectangle {width, height, left, top} of the grid.
	 */
	public void addView(View view, int[] rect, RelativeLayout parent) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				screenTransformW(rect[0]), screenTransformH(rect[1]));
		params.leftMargin = screenTransformW(rect[2]);
		params.topMargin = screenTransformH(rect[3]);
		parent.addView(view, params);
	}

	public int screenTransformW(int w) {
		return Math.round(w * scaleW);
	}

	public int screenTransformH(int h) {
		return Math.round(h * scaleH);
	}

	public float ZoomW(int w) {
		return w * scaleW;
	}
}
