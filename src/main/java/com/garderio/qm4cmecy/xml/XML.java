/*
 * Parses a config stream with Android's pull parser, making a DataNode of each "item" start tag
 * and skipping all other tags. Parser errors are rethrown as IOException, so callers catch one
 * exception type. The stream is closed in every case, including on error.
 */
package com.garderio.qm4cmecy.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the config files: {@code <config><item icon="" log="" nextUrl="" type="1" tips="10"
 * edit="true" delete="false"/></config>}. An attribute left out reads as empty, 0 or false.
 */
public class XML {

	public static ArrayList<DataNode> readConfig(InputStream in) throws IOException {
		ArrayList<DataNode> nodes = new ArrayList<DataNode>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// Tags are matched by name alone, so an item nested at any depth counts.
				if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
					// Boolean.parseBoolean reads only "true", in any case, as true; a missing
					// attribute is false.
					nodes.add(new DataNode(text(parser, "icon"), text(parser, "log"), text(parser, "nextUrl"),
							number(parser, "type"), number(parser, "tips"),
							Boolean.parseBoolean(parser.getAttributeValue(null, "edit")),
							Boolean.parseBoolean(parser.getAttributeValue(null, "delete"))));
				}
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
		return nodes;
	}

	private static String text(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		return value == null ? "" : value;
	}

	private static int number(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		// " 10 " reads as 10, but text that isn't a number throws NumberFormatException out of
		// readConfig.
		return value == null ? 0 : Integer.parseInt(value.trim());
	}
}
