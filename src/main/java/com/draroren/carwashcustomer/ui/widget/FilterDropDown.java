/*
 * Reads all areas once, when the view is built, and copies each area's name and its district names
 * into lists that share indexes. The left list shows groupNames through one TextOptionAdapter. The
 * right list shows currentItems through another adapter, which starts with the first group's
 * names. The package fields hold the chosen group and item, the right list and its adapter, and
 * the listener, so the first- and second-level select listeners, which are given this view, can
 * reach them.
 */
package com.draroren.carwashcustomer.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.db.AreaDao;
import com.draroren.carwashcustomer.core.model.Area;
import com.draroren.carwashcustomer.core.model.District;
import com.draroren.carwashcustomer.ui.widget.adapter.TextOptionAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Two lists side by side: the areas of the current city on the left, the districts of the chosen
 * area on the right. Both come from the district cache that AreaDao keeps. Choosing a district
 * reports "area district"; choosing the first area, the whole city, reports its name alone.
 */
public final class FilterDropDown extends LinearLayout {
	private static final float TEXT_SIZE = 17.0F;

	/**
	 * Stays null until setOnItemSelectedListener is called.
	 */
	TabSelectListener listener;
	/**
	 * areas, groupNames and groups share their indexes: an area, its name and its district names.
	 */
	List areas;
	List groupNames = new ArrayList();
	List groups = new ArrayList();
	List currentItems = new ArrayList();
	TextOptionAdapter itemAdapter;
	ListView listView;
	int selectedGroup;
	String selectedItem;

	public FilterDropDown(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_double, this, true);
		setBackgroundResource(R.drawable.choosearea_bg);

		AreaDao areaDao = new AreaDao(context);
		// The DAO is closed right after this single read, so later changes to its data do not
		// reach an existing view.
		areas = areaDao.loadAreas();
		areaDao.close();
		for (int i = 0; i < areas.size(); i++) {
			Area area = (Area) areas.get(i);
			groupNames.add(area.getName());
			List names = new ArrayList();
			// An area without a district list still gets an empty names list, which keeps groups
			// aligned index for index with groupNames and areas.
			if (area.getDistricts() != null) {
				Iterator districts = area.getDistricts().iterator();
				while (districts.hasNext()) {
					names.add(((District) districts.next()).getName());
				}
			}
			groups.add(names);
		}

		ListView groupListView = (ListView) findViewById(R.id.listView);
		// The left list marks its chosen row with choose_item_selected and the right list with
		// choose_item_right; both use the same item selector.
		TextOptionAdapter groupAdapter = new TextOptionAdapter(context, groupNames,
				R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector);
		groupAdapter.setTextSize(TEXT_SIZE);
		groupAdapter.setOnItemSelectedListener(new FirstLevelSelectListener(this));
		groupListView.setAdapter(groupAdapter);

		listView = (ListView) findViewById(R.id.listView2);
		itemAdapter = new TextOptionAdapter(context, currentItems,
				R.drawable.choose_item_right, R.drawable.choose_eara_item_selector);
		itemAdapter.setTextSize(TEXT_SIZE);
		itemAdapter.setOnItemSelectedListener(new SecondLevelSelectListener(this));
		listView.setAdapter(itemAdapter);

		// The first area starts chosen, with its districts shown, and nothing is reported yet.
		if (!groups.isEmpty()) {
			// The select happens without notification because no listener can have been set yet
			// inside the constructor.
			groupAdapter.selectWithoutNotify(0);
			currentItems.addAll((List) groups.get(0));
		}
	}

	public void setOnItemSelectedListener(TabSelectListener listener) {
		this.listener = listener;
	}
}
