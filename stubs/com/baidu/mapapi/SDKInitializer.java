/* Plain stand-in for the Baidu map SDK's initializer: the map stand-ins need no setup. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
