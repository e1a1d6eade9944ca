/*
 * Draws a FaceChangView directly into a bitmap to check how layers stack by position and how a
 * tint stays with a position. Each layer is a solid 10 by 10 bitmap, so the sampled pixel shows
 * the colour of the top layer.
 */
package com.garderio.qm4cmecy.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.garderio.qm4cmecy.utils.ColorList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceChangViewTest {
	private final FaceChangView face = new FaceChangView(RuntimeEnvironment.getApplication());

	private static Bitmap solid(int color) {
		Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/**
	 * Lays the view out at 40 by 40 before it draws, so that it has a size, and samples one pixel.
	 */
	private int shown() {
		face.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		face.layout(0, 0, 40, 40);
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		face.draw(new Canvas(bitmap));
		return bitmap.getPixel(35, 35); // a corner of the 10 by 10 layers, once scaled to the view
	}

	@Test
	public void drawsLayersInPositionOrder() {
		face.addSence(solid(Color.RED), "red", 21);
		face.addSence(solid(Color.BLUE), "blue", 4);
		// Red at 21 lies above blue at 4 though it was added first, so the stacking follows
		// position.
		assertEquals(Color.RED, shown());
		// Adding at a position that is already taken replaces its layer.
		face.addSence(solid(Color.GREEN), "green", 21);
		assertEquals(Color.GREEN, shown());
		face.deleteSence(21);
		assertEquals(Color.BLUE, shown());
		face.clearSence();
		assertFalse(face.containsSence(4));
		assertEquals(Color.TRANSPARENT, shown());
	}

	@Test
	public void tintsOneLayerAndKeepsItsTintWhenReplaced() {
		face.addSence(solid(Color.WHITE), "skin", 24);
		// The tint lands on position 24, survives a new bitmap there, and setColors with null
		// removes it.
		face.setFuSe2ShouShiColsors(ColorList.tint(Color.YELLOW));
		assertEquals(Color.YELLOW, shown());
		face.addSence(solid(Color.WHITE), "skin", 24);
		assertEquals(Color.YELLOW, shown());
		face.setColors(null, 24);
		assertEquals(Color.WHITE, shown());
	}
}
