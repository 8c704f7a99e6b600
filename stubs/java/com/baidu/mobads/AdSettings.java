// Stand-in for the ad service's settings. The ad service is not rebuilt here; keys are ignored.
package com.baidu.mobads;

public class AdSettings {
	public static void setKey(String[] keys) {
	}
}
