/*
 * Opens the editor as the launcher intent would, lets start-up work run, and writes the drawn
 * window to target/launch.png as a picture to look at, with no assertion.
 */
package com.garderio.qm4cmecy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: MengActivity as the launcher intent opens it, its window drawn into target/launch.png.
 * Run by mvn -B test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// Giving every media source empty info lets the shadow player accept the app's music
		// rather than fail on an unknown source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MengActivity activity = Robolectric.buildActivity(MengActivity.class, intent).setup().get();
		// Half a second of main-looper time lets posted start-up work run before the window is
		// drawn.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File png = new File("target/launch.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("MengActivity's window: " + png.getAbsolutePath());
	}
}
