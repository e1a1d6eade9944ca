/*
 * Covers the saved-photos screen: reaching it with two saved photos, choosing, deleting, sharing
 * and leaving, the empty cases, and the toast shown when nothing is saved. openTwoPhotos saves,
 * edits and saves again on the editor, then builds PhotoActivity from the intent that the editor
 * started for result. grid finds the photo grid in the view tree. delete answers the delete dialog
 * with the button id it is given.
 */
package com.garderio.qm4cmecy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garderio.qm4cmecy.View.Dia_dele;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

	/** Saves the face, changes it and saves it again; returns the saved-photos screen that opens. */
	static PhotoActivity openTwoPhotos(MengActivity activity) throws Exception {
		// Clicking 1002 saves the face, and the idle runs the callback that the interstitial
		// posted.
		activity.findViewById(1002).performClick();
		Editor.idle(10);
		Thread.sleep(2); // the photos are named by the millisecond
		// An edit comes between the saves, because the editor writes no new photo for an unchanged
		// face.
		Editor.tap(activity, Editor.HAIR, 2);
		activity.findViewById(1002).performClick();
		Editor.idle(10);
		// Clicking 1004 opens the photos screen: the interstitial posts its close, and the close
		// starts the screen for result.
		activity.findViewById(1004).performClick();
		Editor.idle(10);
		// Robolectric only records the started activity, so the test builds that activity itself
		// from the recorded intent.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
		PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
		Editor.idle(10);
		return photos;
	}

	/**
	 * A depth-first search that returns the first GridView or null; for a view that is not a
	 * group, the instanceof check ends the loop at once.
	 */
	static GridView grid(View view) {
		if (view instanceof GridView) {
			return (GridView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			GridView grid = grid(((ViewGroup) view).getChildAt(i));
			if (grid != null) {
				return grid;
			}
		}
		return null;
	}

	private static void delete(PhotoActivity photos, int answer) {
		// 202 is the delete button, and it opens a Dia_dele. Answer 5 leaves the photos in place
		// and answer 4 deletes the chosen photo.
		photos.findViewById(202).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dia_dele);
		ShadowDialog.getLatestDialog().findViewById(answer).performClick();
		Editor.idle(10);
	}

	@Test
	public void browsesDeletesSharesAndGoesBack() throws Exception {
		PhotoActivity photos = openTwoPhotos(Editor.start());
		GridView grid = grid(photos.getWindow().getDecorView());
		// Photos are named by the millisecond and the older name sorts first, so the grid lists
		// the newest photo at 0.
		String older = (String) grid.getAdapter().getItem(1);
		assertTrue(older.compareTo((String) grid.getAdapter().getItem(0)) < 0);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// The chosen cell loses its colour background, while the others stay white (-1 is
		// Color.WHITE).
		assertFalse(grid.getChildAt(1).getBackground() instanceof ColorDrawable);
		assertEquals(-1, ((ColorDrawable) grid.getChildAt(0).getBackground()).getColor());

		delete(photos, 5);
		assertEquals(2, grid.getAdapter().getCount());
		delete(photos, 4);
		assertFalse(new File(older).exists());
		assertEquals(1, grid.getAdapter().getCount());
		// 201 shares the chosen photo through a chooser.
		photos.findViewById(201).performClick();
		Editor.idle(10);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(photos).getNextStartedActivity().getAction());
		delete(photos, 4);
		assertEquals(0, grid.getAdapter().getCount());
		// With no photos left, the delete button is hidden and the count, the view just before the
		// grid, reads 0.
		assertEquals(View.INVISIBLE, photos.findViewById(202).getVisibility());
		TextView count = (TextView) ((ViewGroup) grid.getParent()).getChildAt(((ViewGroup) grid.getParent()).indexOfChild(grid) - 1);
		assertEquals("0", count.getText().toString());

		// 203 leaves the screen.
		photos.findViewById(203).performClick();
		Editor.idle(10);
		assertTrue(photos.isFinishing());
	}

	@Test
	public void opensEmptyWithNoFolderOrAnEmptyOne() throws Exception {
		// Opened first with no intent and no myFace folder, then recreated once the folder exists
		// but is empty.
		PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class).setup().get();
		new File(photos.getExternalFilesDir(null), "myFace").mkdirs();
		photos.recreate();
		assertEquals(View.INVISIBLE, photos.findViewById(202).getVisibility());
	}

	@Test
	public void noSavedPhotoShowsAToast() throws Exception {
		MengActivity activity = Editor.start();
		// With nothing saved, 1004 starts nothing, not even through the interstitial.
		activity.findViewById(1004).performClick();
		Editor.idle(10);
		assertEquals(" No saved", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
