/*
 * Starts the editor through Editor and checks the default face, the tab highlighting and the music
 * across a leave and a return. The first test reads the face's layers and the shared list, then
 * changes page twice: once by tapping a tab, and once by setting the pager directly as a swipe
 * would. After each change it checks which layer position the activity targets. The second test
 * reads the private player field by reflection before and after it cycles the activity's
 * lifecycle.
 */
package com.garderio.qm4cmecy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garderio.qm4cmecy.View.FaceChangView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	@Test
	public void opensWithTheDefaultFaceAndSwitchesTabs() throws Exception {
		MengActivity activity = Editor.start();
		FaceChangView face = Editor.face();
		// Each default layer position must be on the canvas, while 21 is left out.
		for (int position : new int[] { 4, 24, 10, 23, 7, 6, 18, 11 }) {
			assertTrue("layer " + position, face.containsSence(position));
		}
		assertFalse(face.containsSence(21));
		assertEquals(7, Editor.list().size()); // 24 and 23 are laid under the entries of 4 and 10
		assertEquals("icon/F/f2.jpg", Editor.entry(0).Filename);
		// Tab 0's parent carries a background, which marks the tab as the selected one.
		assertTrue(((View) activity.findViewById(3000).getParent()).getBackground() != null);

		activity.findViewById(3000 + Editor.EYES).performClick();
		Editor.idle(100);
		ViewPager pager = activity.findViewById(R.id.viewPager);
		assertEquals(Editor.EYES, pager.getCurrentItem());
		// posSences follows the page, so the eyes page targets layer 10.
		assertEquals(10, activity.posSences);
		// The tab that is left gets a plain white ColorDrawable, while the new tab gets another
		// kind of drawable, so the checks test the type rather than a colour.
		assertEquals(Color.WHITE, ((ColorDrawable) ((View) activity.findViewById(3000).getParent()).getBackground()).getColor());
		assertFalse(((View) activity.findViewById(3000 + Editor.EYES).getParent()).getBackground() instanceof ColorDrawable);

		pager.setCurrentItem(Editor.SKIN_COLOUR); // a swipe: the colour page targets the skin before it
		Editor.idle(100);
		// Position 4 is the layer the skin colour page edits, and the page leaves editing enabled.
		assertEquals(4, activity.posSences);
		assertTrue(activity.isEnablEdit);
		assertFalse(((View) activity.findViewById(3000 + Editor.SKIN_COLOUR).getParent()).getBackground() instanceof ColorDrawable);
	}

	@Test
	public void leavingAndReturningReleasesTheMusicAndPlaysItAgain() throws Exception {
		MengActivity activity = Editor.start();
		Field music = MengActivity.class.getDeclaredField("bgMp3");
		music.setAccessible(true);
		// The first player is kept so that its shadow can still be checked after the field holds
		// another one.
		MediaPlayer first = (MediaPlayer) music.get(activity);
		// Pausing and stopping must take the first player to END, and restarting must leave a
		// playing player in the same field, which cannot be the ended one.
		Editor.controller.pause().stop().restart().start().resume();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(((MediaPlayer) music.get(activity)).isPlaying());
	}
}
