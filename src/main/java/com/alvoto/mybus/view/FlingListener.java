/*
 * Removes the dragged row of a TouchInterceptor on a fast rightward fling, reading and changing
 * that list's shared drag fields; it is only installed when removal mode is 0 and a remove
 * listener is set.
 */
package com.alvoto.mybus.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 只重写onFling方法， 检测是否有甩动手势 这里是 从左向右滑动，删除用！
 */
class FlingListener extends GestureDetector.SimpleOnGestureListener {
	final TouchInterceptor touchInterceptor;

	FlingListener(TouchInterceptor touchInterceptor) {
		super();
		this.touchInterceptor = touchInterceptor;
	}

	/**
	 * For a 600-pixel-wide drag view, a rightward fling over 1000 pixels per second must end past
	 * x = 400 to remove the row.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 正在拖动时消费该事件
		boolean consumed = true;
		// 如果拖动view没有显示，不处理
		if (touchInterceptor.dragView == null) {
			consumed = false;
		} else if (velocityX > 1000) {
			// 获取当前拖动的item的实际边框
			Rect rect = touchInterceptor.hitRect;
			// 获取拖动view的位置边框
			touchInterceptor.dragView.getDrawingRect(rect);
			// 从左向右滑动超过2/3，移除该项
			if (e2.getX() > rect.right * 2 / 3) {
				// 拖动取消
				touchInterceptor.stopDrag();
				// 移除该下标的item
				touchInterceptor.removeListener.onItemRemoved(touchInterceptor.dragPosition);
				// 重新布局所有子item
				touchInterceptor.resetItemHeights(true);
			}
		}
		return consumed;
	}
}
