/*
 * Shows image files as grid thumbnails, each decoded at a sample size that brings it near the cell
 * size given by setChildSize. setChildSize has to come before the first getView, since a cell's
 * size is fixed only when its view is created. setSelect highlights a tapped cell at once. getView
 * then keeps selectView on whichever recycled view shows the selected position, so only that one
 * view carries the highlight.
 */
package com.garderio.qm4cmecy.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garderio.qm4cmecy.R;

/**
 * The saved photos' thumbnails, the selected cell highlighted.
 */
public class PhotoAdapter extends BaseAdapter {
	private final Context context;
	private String[] paths;
	private int childWidth;
	private int childHeight;
	private int select = -1;
	private View selectView;

	public PhotoAdapter(Context context, String[] paths) {
		this.context = context;
		this.paths = paths;
	}

	public void setPaths(String[] paths) {
		this.paths = paths;
		notifyDataSetChanged();
	}

	public void setChildSize(int width, int height) {
		childWidth = width;
		childHeight = height;
	}

	/**
	 * Highlights the cell and clears the highlight of the one before.
	 */
	public void setSelect(int position, View view) {
		// Only the last highlighted view is tracked, so its highlight is reset before the new one
		// is recorded.
		if (selectView != null) {
			selectView.setBackgroundColor(Color.WHITE);
		}
		select = position;
		selectView = view;
		view.setBackgroundResource(R.drawable.biao_select);
	}

	@Override
	public int getCount() {
		return paths.length;
	}

	@Override
	public Object getItem(int position) {
		return paths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			view.setLayoutParams(new AbsListView.LayoutParams(childWidth, childHeight));
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			view.setPadding(4, 4, 4, 4);
		}
		// This first pass reads only the dimensions, without decoding pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(paths[position], options);
		// The smaller of the two ratios, at least 1: a 1200 by 900 photo in 300 by 300 cells gives
		// min(4, 3) = 3. The inner max avoids division by zero when no cell size was set.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth / Math.max(1, childWidth),
				options.outHeight / Math.max(1, childHeight)));
		options.inJustDecodeBounds = false;
		view.setImageBitmap(BitmapFactory.decodeFile(paths[position], options));
		if (position == select) {
			selectView = view;
			view.setBackgroundResource(R.drawable.biao_select);
		} else {
			// A recycled view that showed the selected position and now shows another is dropped,
			// so a later setSelect doesn't whiten the wrong cell.
			if (view == selectView) {
				selectView = null;
			}
			view.setBackgroundColor(Color.WHITE);
		}
		return view;
	}
}
