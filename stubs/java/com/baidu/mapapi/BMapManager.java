// Stand-in for the map SDK's engine manager. The map engine is not rebuilt here: init accepts
// any key, starts nothing and reports no network state.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}
}
