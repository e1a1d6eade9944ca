/*
 * Tests the editor's save, share and reset buttons. A save writes a photo of the face under myFace
 * in the app's external files folder, and the list of entries is read back through
 * PropertiesConfig from the photo's path. A second save with no edit in between writes nothing and
 * shows the dialog again. Share sends a chooser around a JPEG content URI, and reset restores the
 * default skin and drops the hair.
 */
package com.garderio.qm4cmecy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.garderio.data.ImageInfo;
import com.garderio.qm4cmecy.View.Dia_save;
import com.garderio.qm4cmecy.adapter.PuzzleViewAdapter;
import com.garderio.qm4cmecy.utils.PropertiesConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

	static File[] photos(MengActivity activity) {
		// listFiles returns null if the folder does not exist.
		return new File(activity.getExternalFilesDir(null), "myFace").listFiles();
	}

	@Test
	public void saveWritesTheFaceAndItsListOnceAnEditIsMade() throws Exception {
		MengActivity activity = Editor.start();
		// The face is edited first, since a save writes a file only after an edit.
		Editor.tap(activity, Editor.HAIR, 2);
		activity.findViewById(1002).performClick();
		Editor.idle(10);
		File[] photos = photos(activity);
		assertEquals(1, photos.length);
		Bitmap photo = BitmapFactory.decodeFile(photos[0].getPath());
		// The photo has the face view's width.
		assertEquals(Editor.face().getWidth(), photo.getWidth());
		@SuppressWarnings("unchecked")
		ArrayList<ImageInfo> saved = (ArrayList<ImageInfo>) PropertiesConfig.getInstance().read(photos[0].getPath());
		assertEquals(Editor.list().size(), saved.size());
		// The hair just picked is the last saved entry.
		assertEquals("icon/D/d3.png,icon/D/_d3.png,no", saved.get(saved.size() - 1).Filename);
		assertTrue(ShadowDialog.getLatestDialog() instanceof Dia_save);
		// Button 4 of the save dialog closes it.
		ShadowDialog.getLatestDialog().findViewById(4).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A second save without an edit writes no second file but still shows the dialog.
		activity.findViewById(1002).performClick();
		Editor.idle(10);
		assertEquals(1, photos(activity).length);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void shareOffersTheFaceAsAJpeg() throws Exception {
		MengActivity activity = Editor.start();
		// 1001 shares the face, and the chooser wraps the send intent.
		activity.findViewById(1001).performClick();
		Editor.idle(10);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		// The read grant lets the receiving app open the content URI.
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		// The URI must open through the app's own resolver to a picture that decodes.
		try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
			assertNotNull(BitmapFactory.decodeStream(in));
		}
	}

	@Test
	public void resetBringsBackTheDefaultFace() throws Exception {
		MengActivity activity = Editor.start();
		Editor.tap(activity, Editor.HAIR, 2);
		Editor.tap(activity, Editor.SKIN, 1);
		// 1003 resets the face at once, with no idle needed.
		activity.findViewById(1003).performClick();
		assertFalse(Editor.face().containsSence(21));
		assertEquals("icon/A/a11_1.png,icon/A/a11_2.png", Editor.entry(4).Filename);
		// Reset restores the selections as well: item 0 on the skin page and none (-1) on the hair
		// page.
		assertEquals(0, ((PuzzleViewAdapter) Editor.page(activity, Editor.SKIN).getAdapter()).getSelect());
		assertEquals(-1, ((PuzzleViewAdapter) Editor.page(activity, Editor.HAIR).getAdapter()).getSelect());
	}
}
