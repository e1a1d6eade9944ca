/*
 * Robolectric tests of colouring. A swatch tints its element and is stored on that element's
 * entry, and tapping the selected swatch again clears the tint. A colour page whose element is
 * absent shows a toast and changes nothing. The custom swatch opens a Dia_col dialog whose
 * ColorPickerView tints as it is touched, and both Back and Cancel bring back the earlier colour.
 * Pixels sampled at fixed points of the face check what is drawn.
 */
package com.garderio.qm4cmecy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garderio.qm4cmecy.View.ColorPickerView;
import com.garderio.qm4cmecy.View.Dia_col;
import com.garderio.qm4cmecy.utils.ColorList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColourTest {
	/**
	 * Points for the skin, the skin's second part and the hair; the second part is its own layer,
	 * so a skin tint must reach it too.
	 */
	private static final int[] SKIN = { 177, 100 }, SKIN_SECOND_PART = { 177, 380 }, HAIR = { 177, 40 };

	private static int pixel(int[] at) throws Exception {
		return Editor.pixel(at[0], at[1]);
	}

	@Test
	public void aSwatchTintsTheElementAndIsStoredOnItsEntry() throws Exception {
		MengActivity activity = Editor.start();
		int skin = pixel(SKIN), second = pixel(SKIN_SECOND_PART);
		Editor.tap(activity, Editor.SKIN_COLOUR, 2);
		// Skin swatch 2 must store colorf[2] on the entry for position 4.
		assertArrayEquals(ColorList.colorf[2], Editor.entry(4).color, 0);
		assertNotEquals(skin, pixel(SKIN));
		assertNotEquals(second, pixel(SKIN_SECOND_PART));
		Editor.tap(activity, Editor.SKIN_COLOUR, 2); // the selected swatch again clears the tint
		assertNull(Editor.entry(4).color);
		// Clearing must restore both skin layers exactly.
		assertEquals(skin, pixel(SKIN));
		assertEquals(second, pixel(SKIN_SECOND_PART));

		Editor.tap(activity, Editor.HAIR, 2);
		Editor.tap(activity, Editor.HAIR_COLOUR, 3);
		assertArrayEquals(ColorList.color[3], Editor.entry(21).color, 0);
	}

	@Test
	public void anAbsentElementRefusesColour() throws Exception {
		MengActivity activity = Editor.start();
		int hair = pixel(HAIR);
		// No hair element has been chosen yet, so position 21 is absent.
		Editor.tap(activity, Editor.HAIR_COLOUR, 1);
		assertEquals(activity.getString(R.string.Toast_noChangColor), ShadowToast.getTextOfLatestToast());
		assertFalse(Editor.face().containsSence(21));
		assertNull(Editor.entry(21));
		assertEquals(hair, pixel(HAIR));
	}

	@Test
	public void thePickerTintsOnTouchAndBackOrCancelRestores() throws Exception {
		MengActivity activity = Editor.start();
		Editor.tap(activity, Editor.HAIR, 2);
		Editor.tap(activity, Editor.HAIR_COLOUR, 2);
		int blond = pixel(HAIR);
		Editor.tap(activity, Editor.HAIR_COLOUR, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Dia_col);
		ViewGroup area = (ViewGroup) dialog.findViewById(R.id.LinearLayout01);
		// The picker is the second child of the area's first child.
		View picker = ((ViewGroup) area.getChildAt(0)).getChildAt(1);
		assertTrue(picker instanceof ColorPickerView);
		long now = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 150, 0));
		assertNotEquals(blond, pixel(HAIR));
		// The picker's colour replaces the swatch's red factor on the entry.
		assertNotEquals(ColorList.color[2][0], Editor.entry(21).color[0], 0.01);

		// Both the down and the up event are sent, since the dialog is expected to close on Back
		// only after both.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Editor.idle(10);
		assertFalse(dialog.isShowing());
		// After Back, the entry holds the swatch's matrix again, exactly.
		assertArrayEquals(ColorList.color[2], Editor.entry(21).color, 0);
		assertEquals(blond, pixel(HAIR));

		Editor.tap(activity, Editor.HAIR_COLOUR, 0);
		dialog = ShadowDialog.getLatestDialog();
		picker = ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.LinearLayout01)).getChildAt(0)).getChildAt(1);
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 150, 0));
		dialog.findViewById(6).performClick(); // Cancel
		assertFalse(dialog.isShowing());
		assertEquals(blond, pixel(HAIR));
	}
}
