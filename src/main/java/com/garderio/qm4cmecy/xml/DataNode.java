package com.garderio.qm4cmecy.xml;

/**
 * One item of a config file: a tab of config1.xml, or an element or swatch of a page.
 */
public class DataNode {
	private String icon;
	private String log;
	private String nextUrl;
	private int type;
	private int tips;
	private boolean edit;
	private boolean delete;

	DataNode(String icon, String log, String nextUrl, int type, int tips, boolean edit, boolean delete) {
		this.icon = icon;
		this.log = log;
		this.nextUrl = nextUrl;
		this.type = type;
		this.tips = tips;
		this.edit = edit;
		this.delete = delete;
	}

	public String getIcon() {
		return icon;
	}

	public String getLog() {
		return log;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public int getType() {
		return type;
	}

	public int getTips() {
		return tips;
	}

	public boolean getEdit() {
		return edit;
	}

	public boolean getDelete() {
		return delete;
	}
}
