/*
 * Confirmation dialog that shows a photo's bitmap above a yes and a no button on a background
 * image. A click records the button's id for getSelectId (4 for yes, 5 for no), dismisses the
 * dialog and recycles the bitmap, so the bitmap passed in belongs to the dialog from then on.
 * Closing the dialog any other way leaves the id at -1.
 */
package com.garderio.qm4cmecy.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garderio.qm4cmecy.R;
import com.garderio.qm4cmecy.utils.AdaptScreenUtils;

public class Dia_dele extends Dialog implements View.OnClickListener {
	AdaptScreenUtils adaptScreen;
	TextView bg;
	TextView yes;
	TextView no;
	ImageView iv;
	LinearLayout layout;
	private int id = -1;
	private Bitmap bitmap;

	public Dia_dele(Context context, Bitmap bitmap) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		adaptScreen = new AdaptScreenUtils(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_file);
		layout = this.findViewById(R.id.LinearLayout01);
		// 背景
		bg = new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c51);
		iv = new ImageView(getContext());
		iv.setImageBitmap(bitmap);
		yes = new TextView(getContext());
		yes.setOnClickListener(this);
		yes.setId(4);
		yes.setBackgroundResource(R.drawable.d_y);
		no = new TextView(getContext());
		no.setOnClickListener(this);
		no.setId(5);
		no.setBackgroundResource(R.drawable.d_n);
		RelativeLayout pLayout = new RelativeLayout(getContext());
		adaptScreen.addView(bg, new int[] { 301, 389, 0, 0}, pLayout);
		adaptScreen.addView(iv, new int[] { 186,  208, 60, 148}, pLayout);
		adaptScreen.addView(yes, new int[] { 76, 74, 45, 368 }, pLayout);
		adaptScreen.addView(no, new int[] { 76, 74, 183, 368 }, pLayout);
		layout.addView(pLayout);
		
		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
		window.setAttributes(windowLayoutParams);
	}

	
	@Override
	public void onClick(View v) {
		id = v.getId();
		dismiss();
		// This check recycles the bitmap at most once, and not at all when the caller passed null.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public int getSelectId() {
		return id;
	}

}
