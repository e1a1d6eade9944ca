/*
 * Builds all pages up front: one ImageViewFragment per LayoutNode, each over a PuzzleViewAdapter
 * of the items parsed from "xml/" plus the tab's nextUrl, all sharing one click listener.
 * setSelecteds matches a page to a stored entry by the layer position from getTips, and an item to
 * that entry by icon name.
 */
package com.garderio.qm4cmecy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.AdapterView;

import com.garderio.data.ImageInfo;
import com.garderio.data.LayoutNode;
import com.garderio.qm4cmecy.fragment.ImageViewFragment;
import com.garderio.qm4cmecy.xml.DataNode;
import com.garderio.qm4cmecy.xml.XML;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One page a tab, each read from the page config that the tab's nextUrl names.
 */
public class ViewPageAdapter extends FragmentPagerAdapter {
	private final ArrayList<ImageViewFragment> fragments = new ArrayList<ImageViewFragment>();

	public ViewPageAdapter(FragmentManager fm, Context context, AdapterView.OnItemClickListener listener,
			ArrayList<LayoutNode> layoutList) {
		super(fm);
		for (LayoutNode node : layoutList) {
			ArrayList<DataNode> nodes = new ArrayList<DataNode>();
			// A missing or unreadable config leaves the page empty instead of failing
			// construction; such a page reports type 1 and tips -1.
			try {
				nodes = XML.readConfig(context.getAssets().open("xml/" + node.getNextUrl()));
			} catch (IOException e) {
				e.printStackTrace();
			}
			ImageViewFragment fragment = new ImageViewFragment();
			fragment.setData(new PuzzleViewAdapter(context, nodes, node.getLayer()), listener);
			fragments.add(fragment);
		}
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public boolean getIsColor(int position) {
		return fragments.get(position).getAdapter().getType() == 2;
	}

	/**
	 * Marks on each page the item whose icon the list holds at the page's position, or none.
	 */
	public void setSelecteds(ArrayList<ImageInfo> list) {
		for (ImageViewFragment fragment : fragments) {
			PuzzleViewAdapter adapter = fragment.getAdapter();
			int select = -1;
			for (ImageInfo info : list) {
				// An empty page's tips of -1 match no entry.
				if (info.sencePos == fragment.getTips()) {
					for (int i = 0; i < adapter.getCount(); i++) {
						// The whole Filename string must equal the icon. If icons repeat, the last
						// index wins, and no match leaves -1, which clears the highlight.
						if (adapter.getIcon(i).equals(info.Filename)) {
							select = i;
						}
					}
				}
			}
			// setSelect also moves the page's old selection into preSelect.
			adapter.setSelect(select);
			adapter.notifyDataSetChanged();
		}
	}
}
