/*
 * Checks what tapping items on the editor's pages does to the face's layers and to the shared list
 * of entries. An item's number of parts decides which layer positions it fills. A delete item, or
 * a second tap on the selected item, takes those layers off again. The background page changes the
 * entry for position 0 rather than adding a layer. The last test waits on the wall clock, so the
 * interstitial closes late and the reveal animation runs between the face and the surface beside
 * it.
 */
package com.garderio.qm4cmecy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garderio.qm4cmecy.View.FaceChangView;
import com.garderio.qm4cmecy.adapter.PuzzleViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickTest {

	@Test
	public void tappingAnItemAddsItsLayersAndADeleteItemRemovesThem() throws Exception {
		MengActivity activity = Editor.start();
		FaceChangView face = Editor.face();
		GridView grid = Editor.tap(activity, Editor.HAIR, 2); // three parts: 21 and 22
		assertTrue(face.containsSence(21));
		assertTrue(face.containsSence(22));
		// The entry joins the item's files with commas, and the adapter records the tapped index
		// as selected.
		assertEquals("icon/D/d3.png,icon/D/_d3.png,no", Editor.entry(21).Filename);
		assertEquals(2, ((PuzzleViewAdapter) grid.getAdapter()).getSelect());

		// Item 3 of the hair page is a delete item: it takes off both layers and their entry.
		Editor.tap(activity, Editor.HAIR, 3);
		assertFalse(face.containsSence(21));
		assertFalse(face.containsSence(22));
		assertNull(Editor.entry(21));

		// Item 3 of the eyes page deletes as well, removing the default eyes at 10 and 23.
		Editor.tap(activity, Editor.EYES, 3);
		assertFalse(face.containsSence(10));
		assertFalse(face.containsSence(23));
		assertNull(Editor.entry(10));
	}

	@Test
	public void layersByNumberOfParts() throws Exception {
		MengActivity activity = Editor.start();
		FaceChangView face = Editor.face();
		Editor.tap(activity, Editor.HAIR, 0); // one part: 22 alone
		assertFalse(face.containsSence(21));
		assertTrue(face.containsSence(22));
		Editor.tap(activity, Editor.HAIR, 1); // two parts: 21 alone
		assertTrue(face.containsSence(21));
		assertFalse(face.containsSence(22));
		Editor.tap(activity, Editor.EYES, 2); // one part: 23 alone
		assertFalse(face.containsSence(10));
		assertTrue(face.containsSence(23));
		Editor.tap(activity, Editor.EYES, 1); // two parts: 10 alone
		assertTrue(face.containsSence(10));
		assertFalse(face.containsSence(23));
		Editor.tap(activity, Editor.SKIN, 1); // the skin in two parts: 4 and 24
		// The skin's entry at 4 lists both part files, while the second part is drawn at 24.
		assertEquals("icon/A/a12_1.png,icon/A/a12_2.png", Editor.entry(4).Filename);
		assertTrue(face.containsSence(24));
		Editor.tap(activity, Editor.BACKGROUND, 0); // the background, not a layer
		assertFalse(face.containsSence(0));
		assertEquals("icon/F/f1.jpg", Editor.entry(0).Filename);
		// pixel draws the face and samples the point 2,2 of the 354 by 400 layer space, scaled to
		// the view's size.
		int background = Editor.pixel(2, 2);
		assertTrue(Color.blue(background) > Color.green(background)); // f1 is blue, f2 green
	}

	@Test
	public void aSecondTapOnTheSelectedItemRemovesItsLayer() throws Exception {
		MengActivity activity = Editor.start();
		FaceChangView face = Editor.face();
		Editor.tap(activity, Editor.HAIR, 2);
		GridView grid = Editor.tap(activity, Editor.HAIR, 2);
		assertFalse(face.containsSence(21));
		assertFalse(face.containsSence(22));
		// -1 means that no item is selected.
		assertEquals(-1, ((PuzzleViewAdapter) grid.getAdapter()).getSelect());

		// Tapping item 1 first makes item 0 a fresh choice whatever was selected at start, so the
		// two taps that follow are a pick and then a repeat.
		Editor.tap(activity, Editor.EYES, 1);
		Editor.tap(activity, Editor.EYES, 0); // three parts: 10 and 23
		Editor.tap(activity, Editor.EYES, 0);
		assertFalse(face.containsSence(10));
		assertFalse(face.containsSence(23));

		Editor.tap(activity, Editor.MOUTH, 1); // a page with no delete item keeps the layer
		Editor.tap(activity, Editor.MOUTH, 1);
		// Layer 7 is still on after two taps.
		assertTrue(face.containsSence(7));
	}

	@Test
	public void aLateInterstitialPlaysTheRevealAnimation() throws Exception {
		MengActivity activity = Editor.start();
		FaceChangView face = Editor.face();
		ViewGroup canvas = (ViewGroup) face.getParent();
		// The reveal surface is the sibling just after the face in its parent.
		View surface = canvas.getChildAt(canvas.indexOfChild(face) + 1);
		// The item is clicked directly rather than through tap, which would idle only 10 ms.
		Editor.page(activity, Editor.MOUTH).performItemClick(null, 1, 1);
		Thread.sleep(150); // the app reads the wall clock
		// Running the posted interstitial close after 150 ms of wall time starts the animation,
		// which hides the face and shows the surface.
		Editor.idle(0);
		assertEquals(View.INVISIBLE, face.getVisibility());
		assertEquals(View.VISIBLE, surface.getVisibility());
		// Two seconds let the surface step its updater frame by frame until it is done, and the
		// stop hands the view back to the face.
		Editor.idle(2000);
		assertEquals(View.VISIBLE, face.getVisibility());
		assertEquals(View.GONE, surface.getVisibility());
	}
}
