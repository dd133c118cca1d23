/*
 * Shows cities in a pinned-section list, where each run of adjacent cities with the same code gets
 * a header row. onActivityCreated sets up the adapter and click listener, requests a location and
 * starts CityListTask, whose result comes back through showCityList. A received location is
 * reverse-geocoded. The resolved city then goes at the head of the city list under its own code,
 * and the list is rebuilt.
 */
package com.draroren.carwashcustomer.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.draroren.carwashcustomer.R;
import com.draroren.carwashcustomer.core.model.Location;
import com.draroren.carwashcustomer.ui.widget.PinnedSectionListView;
import com.draroren.carwashcustomer.ui.widget.adapter.MixedItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityListFragment extends BaseFragment{
	private PinnedSectionListView listView;
	private MixedItemAdapter cityAdapter;
	 /**
	  * Flat copy of the cities last shown, without header rows; onReverseGeocoded edits it and
	  * passes it back to showCities.
	  */
	 List cities ;
	 /**
	  * The list handed to the adapter: header rows (level 0) mixed with city rows (level 1).
	  */
	 List sectionedCities ;
	
	// 城市列表加载完成后由任务调用
	static void showCityList(CityListFragment fragment, List list){
		fragment.showCities(list);
	}
	
	/**
	 * Rebuilds both lists from data alone; null leaves them as they were. data, cities and the
	 * adapter list share the same Location objects, so setLevel changes them in place. cityAdapter
	 * must already exist, so this only works after onActivityCreated.
	 */
	private void showCities(List<Location> data){
		
		if(data!=null){
			cities = new ArrayList();
			for(int i = 0;i<data.size();i++){
				cities.add(data.get(i));
			}
			List array = new ArrayList();
			for(int i = 0;i<data.size();i++){
				// A header goes before the first city and before any city whose code differs from
				// the previous one. Example: codes A, A, B give header A, city, city, header B,
				// city, which is five rows. Only neighbours are compared, so a code that reappears
				// later gets a second header.
				if(i==0){
					Location t = new Location();
					t.setLevel(0);
					String code = data.get(i).getCode();
					t.setCode(code);
					array.add(t);
					
					t = data.get(i);
					t.setLevel(1);
					array.add(t);
				}
				else if(!data.get(i).getCode().equals(data.get(i-1).getCode())){
					Location t = new Location();
					t.setLevel(0);
					String code = data.get(i).getCode();
					t.setCode(code);
					array.add(t);
					
					t = data.get(i);
					t.setLevel(1);
					array.add(t);
				}
				else{
					Location t = data.get(i);
					t.setLevel(1);
					array.add(t);
				}
			}
			sectionedCities = array;
			cityAdapter.setItems(sectionedCities);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle2("城市列表");
		
		View v = getView();
		listView =(PinnedSectionListView)v.findViewById(R.id.city_list);
		cityAdapter = new MixedItemAdapter(getActivity());
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(new CityItemClickListener(this));
		startLocation();
		new CityListTask(this, getActivity(), "正在获取城市信息...").execute();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.citylist, null);

		return v;
	}
	@Override
	protected final void onLocationReceived(BDLocation location) {
		super.onLocationReceived(location);
		// Only the coordinates are passed on; the city name arrives later in onReverseGeocoded.
		geocodeLocation(location.getLatitude(),location.getLongitude());
	}
	@Override
	protected final void onReverseGeocoded(ReverseGeoCodeResult result) {
		super.onReverseGeocoded(result);
		if(result!=null && result.error == SearchResult.ERRORNO.NO_ERROR){
			Location mLocation = new Location();
			mLocation.setName(result.getAddressDetail().city);
			// The fixed code puts the located city under its own section header, apart from the
			// regular city codes.
			mLocation.setCode("当前定位城市");
			if(cities!=null){
				for(int i = 0;i<cities.size();i++){
					// Gives the located entry the id of the first city with the same name; with no
					// match its id stays unset.
					if(mLocation.getName().equals(((Location)cities.get(i)).getName())){
						mLocation.setId(((Location)cities.get(i)).getId());
						break;
					}
				}
				// The first entry is dropped and the located city takes its place; if no city list
				// has loaded yet, the located city becomes the only entry.
				cities.remove(0);
				cities.add(0, mLocation);
			}
			else{
				cities = new ArrayList();
				cities.add(mLocation);
			}
			this.showCities(cities);
		}
	}
}
