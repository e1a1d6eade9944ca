/*
 * Robolectric tests of reopening saved photos. Choosing Edit on the newest photo must restore the
 * saved face: its layers, their tints and each page's selection. A deleted default layer must stay
 * deleted. Save must overwrite the opened photo while Save As adds one, and a photo with no stored
 * list opens the default face. The helpers press the activity's controls by view id and hand the
 * photo screen's result back to the editor by hand.
 */
package com.garderio.qm4cmecy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.garderio.data.ImageInfo;
import com.garderio.qm4cmecy.View.Dia_saveEdit;
import com.garderio.qm4cmecy.adapter.PuzzleViewAdapter;
import com.garderio.qm4cmecy.utils.ColorList;
import com.garderio.qm4cmecy.utils.PropertiesConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoTest {

	/** Opens the saved photos and takes Edit's result on the newest back into the editor. */
	private static void editNewest(MengActivity activity) {
		activity.findViewById(1004).performClick();
		Editor.idle(10);
		// The request is kept so its intent can start the photo screen and its result can be fed
		// back to the editor.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// setup runs the photo screen's create, start and resume before the Edit click.
		PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, request.intent).setup().get();
		photos.findViewById(200).performClick();
		Editor.idle(10);
		shadowOf(activity).receiveResult(request.intent, shadowOf(photos).getResultCode(),
				shadowOf(photos).getResultIntent());
		// Lets the work posted after the result run before the assertions.
		Editor.idle(10);
	}

	private static void save(MengActivity activity, int choice) {
		activity.findViewById(1002).performClick();
		Editor.idle(10);
		// Once a photo has been opened, the save control must offer a choice dialog; choices 4, 5
		// and 6 are used below.
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dia_saveEdit);
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		Editor.idle(10);
	}

	@Test
	public void editRestoresTheSavedFace() throws Exception {
		MengActivity activity = Editor.start();
		Editor.tap(activity, Editor.HAIR, 2);
		Editor.tap(activity, Editor.HAIR_COLOUR, 3);
		Editor.tap(activity, Editor.SKIN, 1);
		Editor.tap(activity, Editor.SKIN_COLOUR, 1);
		Editor.tap(activity, Editor.EYES, 1);
		// Pixels are sampled before saving, so the reopened face must match them exactly.
		int hair = Editor.pixel(177, 40), skin = Editor.pixel(177, 100), neck = Editor.pixel(177, 380);
		activity.findViewById(1002).performClick();
		Editor.idle(10);
		activity.findViewById(1003).performClick();

		editNewest(activity);
		assertTrue(Editor.face().containsSence(22));
		assertFalse(Editor.face().containsSence(23));
		// An entry's Filename may list several names separated by commas, and the whole string
		// must come back unchanged.
		assertEquals("icon/A/a36.png,no", Editor.entry(10).Filename);
		assertArrayEquals(ColorList.color[3], Editor.entry(21).color, 0);
		assertEquals(hair, Editor.pixel(177, 40));
		assertEquals(skin, Editor.pixel(177, 100));
		assertEquals(neck, Editor.pixel(177, 380));
		assertEquals(10, activity.posSences); // the eyes' page is still shown
		// The hair page's selection must come back through setSelecteds as the tapped item 2.
		assertEquals(2, ((PuzzleViewAdapter) Editor.page(activity, Editor.HAIR).getAdapter()).getSelect());
	}

	@Test
	public void aDeletedDefaultLayerStaysDeleted() throws Exception {
		MengActivity activity = Editor.start();
		// Eyes item 3 removes the default eyes layer; after reopening, neither position 10 nor 23
		// may be present.
		Editor.tap(activity, Editor.EYES, 3);
		activity.findViewById(1002).performClick();
		Editor.idle(10);
		editNewest(activity);
		assertFalse(Editor.face().containsSence(10));
		assertFalse(Editor.face().containsSence(23));
	}

	@Test
	public void saveOverwritesAndSaveAsAddsAPhoto() throws Exception {
		MengActivity activity = Editor.start();
		activity.findViewById(1002).performClick();
		Editor.idle(10);
		editNewest(activity);
		File photo = SaveShareTest.photos(activity)[0];
		Editor.tap(activity, Editor.MOUTH, 1);
		// Choice 4 must keep one photo and store the new list under that photo's path, the key
		// that PropertiesConfig files it by.
		save(activity, 4);
		assertEquals(1, SaveShareTest.photos(activity).length);
		@SuppressWarnings("unchecked")
		ArrayList<ImageInfo> saved = (ArrayList<ImageInfo>) PropertiesConfig.getInstance().read(photo.getPath());
		// Entry 3 of the stored list now holds the tapped mouth item.
		assertEquals("icon/A/a415.png", saved.get(3).Filename);

		save(activity, 6);
		// Choice 6 must not add a photo.
		assertEquals(1, SaveShareTest.photos(activity).length);
		Thread.sleep(2); // the photos are named by the millisecond
		save(activity, 5);
		// Only choice 5 adds a second photo.
		assertEquals(2, SaveShareTest.photos(activity).length);
	}

	@Test
	public void aPhotoWithNoStoredListOpensTheDefaultFace() throws Exception {
		MengActivity activity = Editor.start();
		Editor.tap(activity, Editor.HAIR, 2);
		// A JPEG written straight into the folder has no stored list, so read throws and the
		// editor must open the default face.
		File photo = new File(activity.getExternalFilesDir(null), "myFace/photo1.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		editNewest(activity);
		// The hair chosen before is gone.
		assertFalse(Editor.face().containsSence(21));
		assertNull(Editor.entry(21));
		// The default skin entry names two images, separated by a comma.
		assertEquals("icon/A/a11_1.png,icon/A/a11_2.png", Editor.entry(4).Filename);
	}
}
