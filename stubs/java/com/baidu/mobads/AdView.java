// Stand-in for the ad service's banner view. The ad service is not rebuilt here: this view
// serves no ad, so its listener is never told of one.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setListener(AdViewListener listener) {
	}
}
