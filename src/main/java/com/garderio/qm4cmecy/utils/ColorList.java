package com.garderio.qm4cmecy.utils;

/**
 * The swatches of the colour pages, as the 4 by 5 colour matrices that FaceChangView.setColors
 * takes.
 */
public class ColorList {
	/** The skin tones, one per swatch of the skin's colour page. */
	public static final float[][] colorf = { tint(0xFFFFE0BD), tint(0xFFE0AC69), tint(0xFF8D5524) };

	/** The hair colours, one per swatch of the hair's colour page; entry 0 is the custom swatch. */
	public static final float[][] color = { tint(0xFFFFFFFF), tint(0xFFA0522D), tint(0xFFFFD54F), tint(0xFFE53935) };

	/**
	 * The matrix that multiplies each colour channel of a layer by the colour's, keeping alpha.
	 */
	public static float[] tint(int color) {
		float r = (color >> 16 & 0xFF) / 255f;
		float g = (color >> 8 & 0xFF) / 255f;
		float b = (color & 0xFF) / 255f;
		return new float[] {
				r, 0, 0, 0, 0,
				0, g, 0, 0, 0,
				0, 0, b, 0, 0,
				0, 0, 0, 1, 0 };
	}
}
