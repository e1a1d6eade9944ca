/*
 * Dialog offering save, save as and cancel over a background image. A click stores the button's id
 * (4 for save, 5 for save as, 6 for cancel) and then dismisses the dialog; the caller reads the id
 * through getSelectId. When the dialog is closed without a button, the id stays -1.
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

public class Dia_saveEdit extends Dialog implements View.OnClickListener {
	AdaptScreenUtils adaptScreen;
	TextView bg;
	TextView save;
	TextView saveAs;
	TextView cancel;
	LinearLayout layout;
	/**
	 * Stays -1 until a button is clicked, so a caller can tell a dismissal with no choice apart
	 * from the three buttons.
	 */
	private int id = -1;

	public Dia_saveEdit(Context context) {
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
		bg.setBackgroundResource(R.drawable.c44);
		save = new TextView(getContext());
		save.setOnClickListener(this);
		save.setId(4);
		save.setBackgroundResource(R.drawable.d_sa);
		saveAs = new TextView(getContext());
		saveAs.setOnClickListener(this);
		saveAs.setId(5);
		saveAs.setBackgroundResource(R.drawable.d_saas);
		cancel = new TextView(getContext());
		cancel.setOnClickListener(this);
		cancel.setId(6);
		cancel.setBackgroundResource(R.drawable.d_cancel);
		RelativeLayout pLayout = new RelativeLayout(getContext());
		adaptScreen.addView(bg, new int[] { 398, 428, 0, 0}, pLayout);
		adaptScreen.addView(save, new int[] {118,  33, 134, 105}, pLayout);
		adaptScreen.addView(saveAs, new int[] { 192, 32, 103, 192 }, pLayout);
		adaptScreen.addView(cancel, new int[] { 180, 32, 116, 280 }, pLayout);
		layout.addView(pLayout);
		
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
		window.setAttributes(windowLayoutParams);
	}

	@Override
	public void onClick(View v) {
		// The id is stored before dismiss, so it is already set when a dismiss listener reads it.
		id = v.getId();
		dismiss();
	}
	public int getSelectId() {
		return id;
	}
}
