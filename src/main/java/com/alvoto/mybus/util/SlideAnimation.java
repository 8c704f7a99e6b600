/*
 * Slides a view inside a LinearLayout by animating its bottom margin: a view with margin 0 moves
 * to minus its own height and ends GONE, any other margin moves back to 0 and stays visible. Start
 * and target are read once at construction, so the view's height must already be measured.
 */
package com.alvoto.mybus.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 滑动动画效果
 */
public class SlideAnimation extends Animation {

	/** 发生滑动效果的视图对象 */
	private View view = null;
	/** 线性布局参数，用来在动画各阶段的重新设置位置 */
	private LinearLayout.LayoutParams layoutParams = null;
	/** 初始时的底部外边距 */
	private int startMargin = 0;
	/** 动画相应的目标底部外边距 */
	private int targetMargin = 0;

	/**
	 * 滑动动画的构造函数，默认持续时间为0.5s
	 * @param view
	 */
	public SlideAnimation(View view) {
		// 默认设置为0.5秒
		setup(view, 500);
	}

	/**
	 * 实际的设置过程
	 * @param target 发生滑动效果的视图对象
	 * @param duration 动画持续时间
	 */
	private void setup(View target, int duration) {
		// 设置动画效果持续的时间
		setDuration(duration);
		// 保存要发生滑动效果的视图对象
		view = target;
		// 获取该视图对象当前的布局参数，因为我们需要设置它的margin参数
		layoutParams = (LinearLayout.LayoutParams) target.getLayoutParams();
		// 获取它当前的底部外边距
		startMargin = layoutParams.bottomMargin;
		// 当前底部外边距为0时，目标为向下偏移本身的高度（隐藏）
		// 否则目标为0（显示）
		targetMargin = (startMargin == 0) ? 0 - target.getHeight() : 0;
		// 动画开始时先设为可见，隐藏动画结束后再设为GONE
		target.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		// The last frame sets the target exactly, because the integer cast can stop short: from
		// -120 to 0 at time 0.99 gives -120 + 118 = -2.
		if (interpolatedTime < 1.0f) {
			// 计算当前应该偏移的高度
			int newMargin = startMargin
					+ (int) ((targetMargin - startMargin) * interpolatedTime);
			// 设置本动画负责发生滑动效果的视图对象的偏移高度
			layoutParams.bottomMargin = newMargin;
		} else {

			layoutParams.bottomMargin = targetMargin;
			if (targetMargin != 0) {
				view.setVisibility(View.GONE);
			}
		}
		view.requestLayout();
	}
}
