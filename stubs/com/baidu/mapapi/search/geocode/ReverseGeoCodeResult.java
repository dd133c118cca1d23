/*
 * Stand-in for the Baidu map SDK's reverse geocoding result: the position asked about and, when
 * found, its province and city. An error result has no address.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	/**
	 * Only province and city in this stub; the Baidu SDK's address also has district, street and
	 * street number.
	 */
	public static class AddressComponent {
		public String province;
		public String city;
	}

	private final LatLng location;
	private final AddressComponent addressDetail;

	ReverseGeoCodeResult(LatLng location, AddressComponent addressDetail) {
		this.location = location;
		this.addressDetail = addressDetail;
		if (addressDetail == null) {
			error = ERRORNO.RESULT_NOT_FOUND;
		}
	}

	public LatLng getLocation() {
		return location;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}
}
