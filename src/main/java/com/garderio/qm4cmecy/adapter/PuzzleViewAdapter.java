/*
 * Backs one page's grid with the items parsed from a config file, drawing each item's log asset in
 * a square cell 110 grid units wide. It keeps the current and the previous selection, so a caller
 * can tell a repeat tap from a new one. The page's kind comes from its first item, and deletion is
 * allowed when any item has the delete flag. A selection change shows only after
 * notifyDataSetChanged, as ViewPageAdapter calls it.
 */
package com.garderio.qm4cmecy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garderio.qm4cmecy.R;
import com.garderio.qm4cmecy.utils.AdaptScreenUtils;
import com.garderio.qm4cmecy.utils.Utils;
import com.garderio.qm4cmecy.xml.DataNode;

import java.util.ArrayList;

/**
 * The items of one page: elements (type 1) or colour swatches (type 2), the selected one
 * highlighted.
 */
public class PuzzleViewAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<DataNode> nodes;
	private final int layer;
	private final int cellSize;
	private int select = -1;
	private int preSelect = -1;

	public PuzzleViewAdapter(Context context, ArrayList<DataNode> nodes, int layer) {
		this.context = context;
		this.nodes = nodes;
		this.layer = layer;
		// 110 on the 480-wide grid: 165 pixels on a screen 720 pixels wide.
		cellSize = new AdaptScreenUtils(context).screenTransformW(110);
	}

	@Override
	public int getCount() {
		return nodes.size();
	}

	@Override
	public Object getItem(int position) {
		return nodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String getIcon(int position) {
		return nodes.get(position).getIcon();
	}

	/**
	 * 2 when the page holds colour swatches, 1 when it holds elements.
	 */
	public int getType() {
		// Only the first item decides; an empty page counts as type 1.
		return !nodes.isEmpty() && nodes.get(0).getType() == 2 ? 2 : 1;
	}

	public int getLayer() {
		return layer;
	}

	/**
	 * A page that holds a delete item also removes its layer on a second tap of the selected item.
	 */
	public boolean isEnabledDelete() {
		for (DataNode node : nodes) {
			if (node.getDelete()) {
				return true;
			}
		}
		return false;
	}

	public void setSelect(int position) {
		// Two calls with the same position leave preSelect equal to select, which marks a second
		// tap on the same item.
		preSelect = select;
		select = position;
	}

	public int getSelect() {
		return select;
	}

	public int getPreSelect() {
		return preSelect;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			view.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			view.setPadding(6, 6, 6, 6);
		}
		// The asset is decoded again on every bind; a missing asset gives a null bitmap and an
		// empty cell.
		view.setImageBitmap(Utils.readBitmapFromAsset(context, nodes.get(position).getLog()));
		if (position == select) {
			view.setBackgroundResource(R.drawable.biao_select);
		} else {
			view.setBackgroundColor(Color.WHITE);
		}
		return view;
	}
}
