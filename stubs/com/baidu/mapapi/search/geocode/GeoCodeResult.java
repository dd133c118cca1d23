/* Stand-in for the Baidu map SDK's forward geocoding result; this stand-in never searches forward. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Empty in this stub; the Baidu SDK's result also gives the found location and address.
 */
public class GeoCodeResult extends SearchResult {
}
