/*
 * Converts density-independent pixels to pixels by the display density.
 */
package com.garderio.qm4cmecy.utils;

import android.content.Context;

public class DisplayUtil {

	/**
	 * Density-independent pixels to pixels, rounded.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// 3 dip at density 1.5 gives 5.
		return (int) (dipValue * scale + 0.5f);
	}
}
