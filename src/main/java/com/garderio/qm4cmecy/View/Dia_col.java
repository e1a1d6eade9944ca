/*
 * Dialog that picks a color for MengActivity, with a ColorPickerView, an OK button and a cancel
 * button drawn over a background image. The activity's current color is saved when the dialog is
 * built. Cancel and the back key write that saved color back through setColor, while OK leaves the
 * activity's color as it is. The window is placed at positions scaled by AdaptScreenUtils, and
 * getSelectId tells the caller which button closed the dialog.
 */
package com.garderio.qm4cmecy.View;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garderio.qm4cmecy.MengActivity;
import com.garderio.qm4cmecy.R;
import com.garderio.qm4cmecy.utils.AdaptScreenUtils;

public class Dia_col extends Dialog implements View.OnClickListener {
	AdaptScreenUtils adaptScreen;
	MengActivity context;
	TextView bg;
	TextView cancel;
	TextView ok;
	LinearLayout layout;
	ColorPickerView cpv;
	/**
	 * Stays -1 until a button is clicked, then holds 4 for OK or 6 for cancel.
	 */
	private int id = -1;
	/**
	 * The activity's color as read at construction, used to undo the choice.
	 */
	private float[] color;

	public Dia_col(MengActivity context) {
		super(context, R.style.DialogStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		adaptScreen = new AdaptScreenUtils(context);
		this.context = context;
		color = context.getColor();
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = adaptScreen.screenTransformW(0);// x
		params.y = adaptScreen.screenTransformH(300);// y
		window.setAttributes(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_file);
		layout = this.findViewById(R.id.LinearLayout01);
		cpv = new ColorPickerView(context,
				Color.WHITE,
				1.2 * adaptScreen.ZoomW(1), null, context);
		// 背景
		bg = new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c42);
		ok = new TextView(getContext());
		ok.setOnClickListener(this);
		ok.setId(4);
		ok.setBackgroundResource(R.drawable.c43);
		cancel = new TextView(getContext());
		cancel.setOnClickListener(this);
		cancel.setId(6);
		cancel.setBackgroundResource(R.drawable.d_cancel);
		RelativeLayout pLayout = new RelativeLayout(getContext());
		adaptScreen.addView(bg, new int[] { 350, 354, 0, 0}, pLayout);
		adaptScreen.addView(cpv, new int[] {222,  200, 30, 20}, pLayout);
		adaptScreen.addView(ok, new int[] { 99, 61, 134,270}, pLayout);
		adaptScreen.addView(cancel, new int[] { 180, 32, 85, 230}, pLayout);
		layout.addView(pLayout);
		
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
		window.setAttributes(windowLayoutParams);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// back key restores the previous color
			context.setColor(color);
			break;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		id = v.getId();
		// Only cancel (id 6) restores the saved color; OK (id 4) keeps the current one.
		if (id == 6)
			context.setColor(color);
		dismiss();
	}

	public int getSelectId() {
		return id;
	}

}
