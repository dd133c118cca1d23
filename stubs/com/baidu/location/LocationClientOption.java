/* Stand-in for the Baidu location SDK's client options. Only the scan span changes what the client does. */
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType;
	/** Milliseconds between fixes; below 1000 the client gives one fix per start. */
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
