/*
 * Notice dialog with a background image and a single OK button. Clicking OK only dismisses the
 * dialog and records no choice for the caller. The dialog inflates the shared set_file layout and
 * adds its views, sized by AdaptScreenUtils, into that layout's LinearLayout01, with a transparent
 * window background so only the images show.
 */
package com.garderio.qm4cmecy.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garderio.qm4cmecy.R;
import com.garderio.qm4cmecy.utils.AdaptScreenUtils;

public class Dia_save extends Dialog implements View.OnClickListener {
	AdaptScreenUtils adaptScreen;
	TextView bg;
	TextView ok;
	LinearLayout layout;

	public Dia_save(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		adaptScreen = new AdaptScreenUtils(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_file);
		layout = this.findViewById(R.id.LinearLayout01);
		// 背景
		bg = new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c39);
		ok = new TextView(getContext());
		ok.setOnClickListener(this);
		ok.setId(4);
		ok.setBackgroundResource(R.drawable.d_ok);
		RelativeLayout pLayout = new RelativeLayout(getContext());
		adaptScreen.addView(bg, new int[] { 469, 197, 0, 0 }, pLayout);
		adaptScreen.addView(ok, new int[] { 102, 102, 166, 210}, pLayout);
		layout.addView(pLayout);
		
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
		window.setAttributes(windowLayoutParams);
	}

	@Override
	public void onClick(View v) {
		// OK is the only view with this listener, so any click just closes the dialog.
		dismiss();
	}
	
}
