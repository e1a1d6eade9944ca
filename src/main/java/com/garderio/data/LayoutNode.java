package com.garderio.data;

/**
 * A tab of the editor: its image, title, page config and index.
 */
public class LayoutNode {
	private String log;
	private String title;
	private String nextUrl;
	private int layer;

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}

	public int getLayer() {
		return layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}
}
