package com.garderio.qm4cmecy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.garderio.data.ImageInfo;
import com.garderio.qm4cmecy.View.FaceChangView;
import com.garderio.qm4cmecy.fragment.ImageViewFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/** Drives the editor as a user would, for the tests. */
class Editor {
	static final int BACKGROUND = 0, SKIN = 1, SKIN_COLOUR = 2, EYES = 3, HAIR = 4, HAIR_COLOUR = 5, MOUTH = 6;

	static ActivityController<MengActivity> controller;

	static MengActivity start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// The support FileProvider caches its roots, which lie in each test's own folder.
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
		controller = Robolectric.buildActivity(MengActivity.class).setup();
		idle(500);
		return controller.get();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static Object field(String name) throws Exception {
		Field field = MengActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	static FaceChangView face() throws Exception {
		return (FaceChangView) field("face");
	}

	@SuppressWarnings("unchecked")
	static ArrayList<ImageInfo> list() throws Exception {
		return (ArrayList<ImageInfo>) field("list");
	}

	static ImageInfo entry(int position) throws Exception {
		for (ImageInfo info : list()) {
			if (info.sencePos == position) {
				return info;
			}
		}
		return null;
	}

	/** Taps the tab of the page; returns the page's grid. */
	static GridView page(MengActivity activity, int page) {
		activity.findViewById(3000 + page).performClick();
		idle(100);
		ViewPager pager = activity.findViewById(R.id.viewPager);
		return (GridView) ((ImageViewFragment) pager.getAdapter().instantiateItem(pager, page)).getView();
	}

	/** Taps the tab of the page, then its item, and lets the interstitial close. */
	static GridView tap(MengActivity activity, int page, int item) {
		GridView grid = page(activity, page);
		grid.performItemClick(null, item, item);
		idle(10);
		return grid;
	}

	/** The canvas's colour at a point of the 354 by 400 layer images. */
	static int pixel(int x, int y) throws Exception {
		FaceChangView face = face();
		Bitmap bitmap = Bitmap.createBitmap(face.getWidth(), face.getHeight(), Bitmap.Config.ARGB_8888);
		face.draw(new Canvas(bitmap));
		return bitmap.getPixel(x * face.getWidth() / 354, y * face.getHeight() / 400);
	}
}
