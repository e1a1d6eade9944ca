package com.garderio.qm4cmecy.common;

/**
 * The directions an animation comes from.
 */
public class Direction {
	public static final int LEFT = 0;
	public static final int TOP = 1;
	public static final int RIGHT = 2;
	public static final int BOTTOM = 3;

	public static boolean isVertical(int direction) {
		return direction == TOP || direction == BOTTOM;
	}

	/**
	 * How far a cell of a rows by cols grid lies from the side that the direction names, 0 to 1.
	 */
	public static float along(int direction, int row, int col, int rows, int cols) {
		float x = cols > 1 ? col / (float) (cols - 1) : 0;
		float y = rows > 1 ? row / (float) (rows - 1) : 0;
		switch (direction) {
		case LEFT:
			return x;
		case RIGHT:
			return 1 - x;
		case TOP:
			return y;
		default:
			return 1 - y;
		}
	}
}
