// Stand-in for the ad service's banner view. The ad service is not rebuilt here: this view
// serves no ad, so its listener is never told of one. It measures as a banner does: the full
// width it is given and a fixed height of 50 dp.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setListener(AdViewListener listener) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (50 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}
}
