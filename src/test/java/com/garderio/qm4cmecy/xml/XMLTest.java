/*
 * Feeds XML.readConfig small documents from memory. Only item elements become nodes, missing
 * attributes take empty, zero or false defaults, and malformed input fails with IOException.
 */
package com.garderio.qm4cmecy.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class XMLTest {

	private static ArrayList<DataNode> read(String xml) throws IOException {
		return XML.readConfig(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void readsEachItemAndDefaultsWhatIsLeftOut() throws IOException {
		// The other element is skipped, while the bare item still counts as a node.
		ArrayList<DataNode> nodes = read("<config><item icon=\"a.png,b.png\" log=\"l.png\" nextUrl=\"config2.xml\""
				+ " type=\"2\" tips=\"21\" edit=\"true\" delete=\"true\"/><other/><item/></config>");
		assertEquals(2, nodes.size());
		DataNode full = nodes.get(0);
		assertEquals("a.png,b.png", full.getIcon());
		assertEquals("l.png", full.getLog());
		assertEquals("config2.xml", full.getNextUrl());
		assertEquals(2, full.getType());
		assertEquals(21, full.getTips());
		assertTrue(full.getEdit());
		assertTrue(full.getDelete());
		DataNode empty = nodes.get(1);
		// An absent string attribute reads as empty, a number as 0 and a flag as false.
		assertEquals("", empty.getIcon());
		assertEquals("", empty.getNextUrl());
		assertEquals(0, empty.getTips());
		assertFalse(empty.getEdit());
		assertFalse(empty.getDelete());
	}

	@Test(expected = IOException.class)
	public void refusesABrokenFile() throws IOException {
		// The input stops inside a tag, and readConfig reports the failure as IOException.
		read("<config><item icon=\"a\"");
	}
}
