/*
 * Draws a square colour field, 160 scaled on each side, with hue rising across the width and a
 * white fade from the top, so saturation grows downwards, plus a ring at the current hue and
 * saturation. A touch or drag maps the finger to a hue and saturation at full value and turns that
 * colour into a tint matrix with ColorList.tint. It hands the matrix first to the activity's
 * setColor, then to the optional listener, and redraws. The shaders are built only in
 * onSizeChanged, so drawing relies on the view having been sized.
 */
package com.garderio.qm4cmecy.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.garderio.qm4cmecy.MengActivity;
import com.garderio.qm4cmecy.utils.ColorList;

/**
 * A colour area, hue from left to right and saturation from top to bottom: a touch turns the
 * colour under the finger into a colour matrix and hands it to the editor.
 */
public class ColorPickerView extends View {
	/** The side of the colour area at scale 1. */
	private static final int AREA = 160;

	public interface OnColorChangedListener {
		void colorChanged(float[] color);
	}

	private final OnColorChangedListener listener;
	private final MengActivity activity;
	private final int side;
	private final Paint huePaint = new Paint();
	private final Paint whitePaint = new Paint();
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float[] hsv = new float[3];

	public ColorPickerView(Context context, int initColor, double scale, OnColorChangedListener listener,
			MengActivity activity) {
		super(context);
		this.listener = listener;
		this.activity = activity;
		// The side is truncated: a scale of 1.5 gives 240 pixels.
		side = (int) (AREA * scale);
		Color.colorToHSV(initColor, hsv);
		markPaint.setStyle(Paint.Style.STROKE);
		markPaint.setStrokeWidth(3);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Seven stops at 0, 60 and on up to 360 degrees; the last is red again, so the band ends
		// on the colour it starts with.
		int[] hues = new int[7];
		for (int i = 0; i < hues.length; i++) {
			hues[i] = Color.HSVToColor(new float[] { i * 60f, 1, 1 });
		}
		huePaint.setShader(new LinearGradient(0, 0, width(), 0, hues, null, Shader.TileMode.CLAMP));
		whitePaint.setShader(new LinearGradient(0, 0, 0, height(), Color.WHITE, Color.TRANSPARENT,
				Shader.TileMode.CLAMP));
	}

	/**
	 * The field is the smaller of the scaled side and the laid-out size, so it never overflows the
	 * view.
	 */
	private int width() {
		return Math.min(side, getWidth());
	}

	private int height() {
		return Math.min(side, getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, width(), height(), huePaint);
		canvas.drawRect(0, 0, width(), height(), whitePaint);
		canvas.drawCircle(hsv[0] / 360f * width(), hsv[1] * height(), 6, markPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Touches outside the field are clamped: an x of -20 gives hue 0, and in a 160-wide
			// field an x of 80 gives hue 180.
			hsv[0] = Math.max(0, Math.min(event.getX() / width(), 1)) * 360f;
			hsv[1] = Math.max(0, Math.min(event.getY() / height(), 1));
			// The value is fixed at 1, so the value taken from initColor is lost on the first
			// touch.
			hsv[2] = 1;
			float[] color = ColorList.tint(Color.HSVToColor(hsv));
			activity.setColor(color);
			if (listener != null) {
				listener.colorChanged(color);
			}
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
