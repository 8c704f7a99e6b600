// Stand-in for the location SDK's request options; the stand-in client has no device to set up.
package com.baidu.location;

public class LocationClientOption {
	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int millis) {
	}

	public void setPriority(int priority) {
	}
}
