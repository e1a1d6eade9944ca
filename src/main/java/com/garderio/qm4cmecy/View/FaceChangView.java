package com.garderio.qm4cmecy.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.Map;
import java.util.TreeMap;

/**
 * The layered face: one image per position, drawn over the background in ascending position
 * order, each scaled to the view and tinted by its own colour matrix.
 */
public class FaceChangView extends View {
	/** The skin's second part, which addSences lays for position 4. */
	public static final int SKIN_SECOND_PART = 24;
	private final TreeMap<Integer, Sence> sences = new TreeMap<Integer, Sence>();
	private final Rect dst = new Rect();

	public FaceChangView(Context context) {
		super(context);
	}

	private static class Sence {
		final Bitmap bitmap;
		final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		Sence(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}

	/**
	 * Puts the image at the position, replacing what was there; it keeps that layer's tint.
	 */
	public void addSence(Bitmap bitmap, String path, int position) {
		Sence sence = new Sence(bitmap);
		Sence old = sences.put(position, sence);
		if (old != null) {
			sence.paint.setColorFilter(old.paint.getColorFilter());
		}
		invalidate();
	}

	public void deleteSence(int position) {
		sences.remove(position);
		invalidate();
	}

	public void clearSence() {
		sences.clear();
		invalidate();
	}

	public boolean containsSence(int position) {
		return sences.containsKey(position);
	}

	/**
	 * Tints the layer at the position with a 4 by 5 colour matrix; null clears its tint.
	 */
	public void setColors(float[] colors, int position) {
		Sence sence = sences.get(position);
		if (sence != null) {
			sence.paint.setColorFilter(colors == null ? null : new ColorMatrixColorFilter(colors));
			invalidate();
		}
	}

	public void setFuSe2ShouShiColsors(float[] colors) {
		setColors(colors, SKIN_SECOND_PART);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		dst.set(0, 0, getWidth(), getHeight());
		for (Map.Entry<Integer, Sence> entry : sences.entrySet()) {
			Bitmap bitmap = entry.getValue().bitmap;
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, null, dst, entry.getValue().paint);
			}
		}
	}
}
