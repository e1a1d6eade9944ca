package com.garderio.qm4cmecy.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garderio.qm4cmecy.adapter.PuzzleViewAdapter;
import com.garderio.qm4cmecy.xml.DataNode;

/**
 * One page of the editor: its items in a grid, taps handed to the editor.
 */
public class ImageViewFragment extends Fragment {
	private PuzzleViewAdapter adapter;
	private AdapterView.OnItemClickListener listener;

	public void setData(PuzzleViewAdapter adapter, AdapterView.OnItemClickListener listener) {
		this.adapter = adapter;
		this.listener = listener;
	}

	public PuzzleViewAdapter getAdapter() {
		return adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = new GridView(getActivity());
		grid.setNumColumns(4);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(listener);
		return grid;
	}

	/**
	 * The layer position that this page edits.
	 */
	public int getTips() {
		return adapter.getCount() == 0 ? -1 : ((DataNode) adapter.getItem(0)).getTips();
	}

	/**
	 * Whether this page's layer may be coloured.
	 */
	public boolean getEdit() {
		return adapter.getCount() > 0 && ((DataNode) adapter.getItem(0)).getEdit();
	}
}
