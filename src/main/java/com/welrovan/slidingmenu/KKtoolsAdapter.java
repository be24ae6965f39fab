/*
 * List adapter that shows one tool tile per integer id given to setItems, choosing the layout and
 * icon from the id. The battery tile, id 102, also writes the container's index value followed by
 * "%" into a text view, and stores that view back on the container each time the row is built.
 */
package com.welrovan.slidingmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.R;

import java.util.ArrayList;

final class KKtoolsAdapter extends BaseAdapter
{

	private ArrayList items;

	final KKtoolsContainerView container;

	KKtoolsAdapter(KKtoolsContainerView container)
	{
		super();
		this.container = container;
	}

	KKtoolsAdapter(KKtoolsContainerView kktoolscontainerview, byte byte0)
	{
		this(kktoolscontainerview);
	}

	/**
	 * Copies the ids into a list the adapter owns, so later edits to the caller's list show only
	 * after setItems runs again.
	 */
	public final void setItems(ArrayList arraylist)
	{
		if (items == null)
		{
			items = new ArrayList();
		} else
		{
			items.clear();
		}
		items.addAll(arraylist);
	}

	public final int getCount()
	{
		return items != null ? items.size() : 0;
	}

	public final Object getItem(int i)
	{
		return items != null ? items.get(i) : null;
	}

	public final long getItemId(int i)
	{
		return i;
	}

	/**
	 * Inflates a new row on every call and ignores the recycled view, because the battery tile and
	 * the other tiles use different layouts. An id outside 101 to 106 gets the plain layout and no
	 * icon.
	 */
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		int j = ((Integer) items.get(i)).intValue();
		if (j == 102)
			view = container.inflater.inflate(R.layout.sidebar_kktool_item_battery, viewgroup, false);
		else
			view = container.inflater.inflate(R.layout.sidebar_kktool_item, viewgroup, false);
		if (items != null && view != null)
		{
			ImageView imageview = (ImageView) view.findViewById(R.id.kk_tool_img);
			LinearLayout linearlayout = null;
			if (j == 102)
			{
				linearlayout = (LinearLayout) view.findViewById(R.id.kk_tool_battery_bg);
				// The most recently built battery row becomes the container's title view, so the
				// container keeps a handle to that row's text.
				container.titleView = (TextView) view.findViewById(R.id.kk_tool_text);
				container.titleView.setText((new StringBuilder(String.valueOf(container.index))).append("%").toString());
			}
			switch (j)
			{
			case 105:
				imageview.setImageResource(R.drawable.kk_kidzone);
				break;

			case 104:
				imageview.setImageResource(R.drawable.kk_mirror);
				break;

			case 106:
				imageview.setImageResource(R.drawable.kktools_guest_mode_select_img);
				// The selected state copies the launcher-wide guest-mode flag at the moment the
				// row is built.
				imageview.setSelected(Launcher.isGuestMode);
				break;

			case 101:
				imageview.setImageResource(R.drawable.kk_cleaner);
				break;

			case 103:
				imageview.setImageResource(R.drawable.kk_screenshot);
				break;

			case 102:
				if (linearlayout != null)
					linearlayout.setBackgroundResource(R.drawable.kk_tool_battery_bg);
				if (imageview != null)
				{
				 	imageview.setImageResource(R.drawable.ic_qs_stat_sys_battery_100);
				}
				break;
			}
		}
		return view;
	}
}
