/*
 * A RelativeLayout that, from every constructor, sets itself GONE, configures the ad SDK key, adds
 * an AdView with a listener, and pins a close icon to its top-right corner whose click hides the
 * layout again.
 */
package com.alvoto.mybus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.alvoto.mybus.R;

public class MyAdView extends RelativeLayout {
	public MyAdView(Context context) {
		super(context);
		initAd(context);
	}

	public MyAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAd(context);
	}

	public MyAdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAd(context);
	}

	private void initAd(Context context) {
		setVisibility(GONE);
		String channelId = "中 国 ";
		AdSettings.setKey(new String[]{"baidu", channelId});
		AdView adView = new AdView(context);
		addView(adView);

		// 监听广告
		adView.setListener(new MyAdListener(this));

		// 关闭广告按钮
		ImageView closeAd = new ImageView(context);
		closeAd.setImageResource(R.drawable.close_ad_icon);
		RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Density converts the 4 dp margins to pixels: at density 2.0 both margins are 8 pixels.
		final float scale = context.getResources().getDisplayMetrics().density;
		lp.rightMargin = (int) (4.0f * scale);
		lp.topMargin = (int) (4.0f * scale);

		closeAd.setOnClickListener(new CloseAdListener(this));

		this.addView(closeAd, lp);
	}
}
