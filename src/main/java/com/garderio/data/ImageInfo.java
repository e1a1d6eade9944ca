package com.garderio.data;

import java.io.Serializable;

/**
 * An element on the face: its layer position, its image names (comma-separated) and its colour.
 */
public class ImageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int sencePos;
	public String Filename;
	public float[] color;

	public ImageInfo(int sencePos, String filename) {
		this.sencePos = sencePos;
		this.Filename = filename;
	}

	public int getSencePos() {
		return sencePos;
	}

	public void setFilename(String filename) {
		Filename = filename;
	}

	public float[] getColor() {
		return color;
	}

	public void setColor(float[] color) {
		this.color = color;
	}
}
