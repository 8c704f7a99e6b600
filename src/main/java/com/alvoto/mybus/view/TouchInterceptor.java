/*
 * Extends ListView so rows can be dragged to a new place or removed. A press in the left 128
 * pixels of a row snapshots it into a floating window; while that window exists, onTouchEvent
 * moves it, maps the finger to a target position, reshapes row heights to open a gap, and scrolls
 * near the edges. Release ends the drag, reports a drop or removal, then restores row heights.
 * Dragging needs a drag or drop listener; removal works by fling in the default mode or by sliding
 * in mode 1, and setTrashcan switches to mode 2, where a drawable's level follows the finger.
 */
package com.alvoto.mybus.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvoto.mybus.R;

/**
 * 继承自ListView，可以实现拖拽
 */
public class TouchInterceptor extends ListView {
	/** item拖动时的占位 */
	ImageView dragView;
	/** 窗口管理器 */
	private WindowManager windowManager;
	/** 用来显示占位图片的参数 */
	private WindowManager.LayoutParams dragLayoutParams;
	/** 拖动过程中，拖动项当前所在的下标 */
	private int currentPosition;
	/** 拖动项目的起始下标 */
	int dragPosition;
	/** 触摸点距离被拖动项目左边的距离 */
	private int touchOffsetX;
	/** 触摸点距离被拖动项目顶部的距离 */
	private int touchOffsetY;
	/** ListView距离屏幕左边的距离 */
	private int rawOffsetX;
	/** ListView距离屏幕顶部的距离 */
	private int rawOffsetY;
	/** 拖动监听器 */
	private DragListener dragListener;
	/** 放下监听器 */
	private DropListener dropListener;
	/** 移除监听器 */
	RemoveListener removeListener;
	/** 可滚动项目的上边界 */
	private int upperScrollBound;
	/** 可滚动项目的下边界 */
	private int lowerScrollBound;
	/** ListView的高度 */
	private int listHeight;
	/** 手势检测器 */
	private GestureDetector gestureDetector;
	/** 占位图 */
	private Bitmap dragBitmap;
	/** 删除模式，0为默认（可甩动删除），1为滑动删除模式，2为垃圾桶模式 */
	private int removeMode = 0;
	/** 边框 */
	Rect hitRect = new Rect();
	/** 垃圾桶图片 */
	private Drawable trashcan;
	/** 初始化触发移动的最小范围 */
	private final int touchSlop;
	/** 正常高度 */
	private int normalHeight;
	/** 正常高度的一半 */
	private int halfNormalHeight;
	/** 扩大后的高度 */
	private int expandedHeight;

	public TouchInterceptor(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// 获取可以开始触发移动的最小距离
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 获取资源
		Resources res = getResources();
		// 获取正常高度
		normalHeight = res.getDimensionPixelSize(R.dimen.normal_height);
		// 获取扩大后的高度
		expandedHeight = res.getDimensionPixelSize(R.dimen.expanded_height);
		halfNormalHeight = normalHeight / 2;
	}

	/**
	 * 根据触摸的y坐标计算拖动项应放置的位置
	 * @param y
	 * @return
	 */
	private int getPositionForY(int y) {
		// The probe point is the floating row's top minus half a row; with touchOffsetY 20 and
		// normalHeight 64, y 200 probes 148.
		int adjustedY = y - touchOffsetY - halfNormalHeight; // adjust
		int position = pointToItem(0, adjustedY);
		if (position >= 0) {
			// A hit at or above the start row yields the index after it, so with dragPosition 5 a
			// hit on position 3 gives 4; hits below the start keep their index.
			if (position <= dragPosition) {
				position += 1;
			}
		} else if (adjustedY < 0) {
			// Above the first row the target is 0; any other miss stays -1, which onTouchEvent
			// ignores.
			position = 0;
		}
		return position;
	}

	/**
	 * 将触摸坐标点映射为ListView的下标
	 * @param x
	 * @param y
	 * @return
	 */
	private int pointToItem(int x, int y) {
		// A negative y is probed one row lower and stepped back: with normalHeight 64, y -10
		// probes 54, and a hit on position 3 returns 2.
		if (y < 0) {
			int pos = pointToItem(x, y + normalHeight);
			if (pos > 0) {
				return pos - 1;
			}
		}

		Rect frame = hitRect;

		final int count = getChildCount();
		for (int i = count - 1; i >= 0; i--) {
			final View child = getChildAt(i);
			child.getHitRect(frame);
			if (frame.contains(x, y)) {
				return getFirstVisiblePosition() + i;
			}
		}
		return -1;
	}

	private void adjustItemHeights() {
		// Child index of the row that opens the gap, plus one below the start because the dragged
		// row still takes a slot: with first visible 0, dragPosition 2 and currentPosition 5,
		// child 6 expands and child 2 shrinks to 1 pixel.
		final int adjusted = currentPosition - getFirstVisiblePosition()
				+ ((currentPosition > dragPosition) ? 1 : 0);
		final int headerCount = getHeaderViewsCount();
		final View dragChild = getChildAt(dragPosition - getFirstVisiblePosition());
		int i = 0;
		while (true) {
			View child = getChildAt(i);
			if (child == null) {
				break;
			}
			int height = normalHeight;
			int visibility = View.VISIBLE;
			// When the target lies inside the headers, the first child after them opens the gap,
			// or is hidden if it is the dragged row itself.
			if ((currentPosition < headerCount) && (i == headerCount)) {
				if (child.equals(dragChild)) {
					visibility = View.INVISIBLE;
				} else {
					height = expandedHeight;
				}
			} else if (child.equals(dragChild)) {
				// The dragged row stays full height but invisible at its start or in the last
				// position, and otherwise collapses to 1 pixel.
				if (currentPosition == dragPosition
						|| getPositionForView(child) == getCount() - 1) {
					visibility = View.INVISIBLE;
				} else {
					height = 1;
				}
			} else if (i == adjusted && currentPosition >= headerCount && currentPosition < getCount() - 1) {
				height = expandedHeight;
			}
			ViewGroup.LayoutParams params = child.getLayoutParams();
			params.height = height;
			child.setLayoutParams(params);
			child.setVisibility(visibility);
			++i;
		}
	}

	/**
	 * 在触摸点，开始拖动
	 * @param bm
	 * @param x
	 * @param y
	 */
	private void startDrag(Bitmap bm, int x, int y) {
		stopDrag();

		// The window's x is the row's left edge in list coordinates plus the list's screen offset:
		// touch x 50, touchOffsetX 50 and rawOffsetX 10 give 10.
		dragLayoutParams = new WindowManager.LayoutParams();
		// 设置这个视图依附在TOP，LEFT角上
		dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		// 占位视图在屏幕上的横坐标
		dragLayoutParams.x = x - touchOffsetX + rawOffsetX;
		// 占位视图在屏幕上的纵坐标
		dragLayoutParams.y = y - touchOffsetY + rawOffsetY;
		dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// 设置这个视图不接收触摸、不获得焦点
		dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				// 不会获得焦点
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				// 保持屏幕常亮
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				// 布局在整个屏幕内，不受屏幕边界限制
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		dragLayoutParams.windowAnimations = 0;

		Context context = getContext();
		ImageView dragImageView = new ImageView(context);
		dragImageView.setBackgroundResource(R.drawable.playlist_tile_drag);
		dragImageView.setPadding(0, 0, 0, 0);
		dragImageView.setImageBitmap(bm);
		dragBitmap = bm;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(dragImageView, dragLayoutParams);
		dragView = dragImageView;
	}

	/**
	 * Restores every child to normal height and visibility. Past the last child, when resetAdapter
	 * is true, it re-sets the same adapter to rebuild rows and keeps the scroll place through the
	 * first visible position and its top, which needs at least one child; layoutChildren then adds
	 * rows for newly exposed space until none remains.
	 */
	void resetItemHeights(boolean resetAdapter) {
		int count = 0;
		while (true) {
			View child = getChildAt(count);
			if (child == null) {
				if (resetAdapter) {
					int position = getFirstVisiblePosition();
					View item0 = getChildAt(0);
					int top = item0.getTop();
					setAdapter(getAdapter());
					// setAdapter()过后，恢复原来的滚动位置
					setSelectionFromTop(position, top);
				}
				try {
					layoutChildren();
					child = getChildAt(count);
				} catch (IllegalStateException e) {
					// 捕获异常
				}
				if (child == null) {
					break;
				}
			}
			ViewGroup.LayoutParams params = child.getLayoutParams();
			params.height = normalHeight;
			child.setLayoutParams(params);
			child.setVisibility(View.VISIBLE);
			count++;
		}
	}

	/**
	 * 停止拖动，释放相关资源
	 */
	final void stopDrag() {
		if (dragView != null) {
			dragView.setVisibility(View.GONE);
			WindowManager windowmanager = (WindowManager) getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			windowmanager.removeView(dragView);
			// The image is cleared before the bitmap is recycled, so the view never holds a
			// recycled bitmap.
			dragView.setImageDrawable(null);
			dragView = null;
		}
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
		if (trashcan != null) {
			trashcan.setLevel(0);
		}
	}

	private void updateScrollBounds(int y) {
		// Bounds only widen toward the fixed thirds: with height 900 and an upper bound of 84 from
		// the press, reaching y 300 sets it to 300.
		if (y >= listHeight / 3) {
			upperScrollBound = listHeight / 3;
		}
		if (y <= listHeight * 2 / 3) {
			lowerScrollBound = listHeight * 2 / 3;
		}
	}

	/**
	 * 动态设置， 占位位置、透明度
	 * @param x
	 * @param y
	 */
	private void updateDragPosition(int x, int y) {
		float alpha = 1.0f;
		// In slide mode the image fades past half its width: width 400 and x 300 give alpha 100 /
		// 200 = 0.5, and x is held at 0.
		if (removeMode == 1) {
			int width = dragView.getWidth();
			if (x > width / 2) {
				alpha = (float) (width - x) / (float) (width / 2);
			}
			dragLayoutParams.alpha = alpha;
		}
		if (removeMode == 0
				|| removeMode == 2) {
			dragLayoutParams.x = x - touchOffsetX + rawOffsetX;
		} else {
			dragLayoutParams.x = 0;
		}
		dragLayoutParams.y = y - touchOffsetY + rawOffsetY;
		windowManager.updateViewLayout(dragView, dragLayoutParams);
		if (trashcan != null) {
			int width = dragView.getWidth();
			// Trashcan level is 2 in the bottom quarter of the list, 1 once x passes a quarter of
			// the image width, and 0 otherwise.
			if (y > getHeight() * 3 / 4) {
				trashcan.setLevel(2);
			} else if (width > 0 && x > width / 4) {
				trashcan.setLevel(1);
			} else {
				trashcan.setLevel(0);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The fling detector is made once, on the first intercepted event with a remove listener
		// in mode 0, and is kept afterward.
		if (removeListener != null && gestureDetector == null) {
			if (removeMode == 0) {
				gestureDetector = new GestureDetector(getContext(),
						new FlingListener(this));
			}
		}

		if (dragListener != null || dropListener != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				// 根据按下的坐标，获取对应的项目下标
				int itemNum = pointToPosition(x, y);
				if (itemNum != -1) {
					// 获取到view对象
					ViewGroup item = (ViewGroup) getChildAt(itemNum - getFirstVisiblePosition());
					touchOffsetX = x - item.getLeft();
					touchOffsetY = y - item.getTop();
					rawOffsetX = (int) ev.getRawX() - x;
					rawOffsetY = (int) ev.getRawY() - y;
					// 触摸点位于左侧拖动区域时开始拖动
					if (x < 128) {
						item.setDrawingCacheEnabled(false);
						item.setDrawingCacheEnabled(true);
						// 获取当前点击的item的截图
						Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
						// 开始拖动
						startDrag(bm, x, y);
						currentPosition = itemNum;
						// 开始拖动时，起始下标就是被点击的下标
						dragPosition = currentPosition;
						// 获取ListView的高度
						listHeight = this.getHeight();
						// ListView可滚动项目的上边界
						// y 100, slop 16 and height 900 give bounds 84 and 600.
						upperScrollBound = Math.min(y - touchSlop, listHeight / 3);
						// ListView可滚动项目的下边界
						lowerScrollBound = Math.max(y + touchSlop, listHeight * 2 / 3);
						return false;
					}
					// 不在拖动区域，停止拖动
					stopDrag();
				}
				break;	
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 触摸事件，处理拖动、放下和移除
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 手势检测器先处理
		if (gestureDetector != null) {
			// The detector sees each event first, so a fling on release can end the drag and
			// remove the row; dragView is then null and the event goes to the ListView.
			gestureDetector.onTouchEvent(ev);
		}
		if (dragListener != null || dropListener != null) {
			if (dragView != null) {
				int action = ev.getAction();
				switch (action) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					Rect r = hitRect;
					// Read before stopDrag clears dragView: a 400-pixel-wide image removes the row
					// in mode 1 when x passes 300.
					dragView.getDrawingRect(r);
					// 释放指定的占位view
					stopDrag();
					// 如果为滑动删除模式，且横坐标超过占位宽度的3/4，移除该项
					if (removeMode == 1 && ev.getX() > r.right * 3 / 4) {
						if (removeListener != null) {
							removeListener.onItemRemoved(dragPosition);
						}
						resetItemHeights(true);
						return true;
					}
					// 如果有放下监听，通知起始下标和放下时的下标
					if (dropListener != null
							&& currentPosition >= 0 && currentPosition < getCount()) {
						dropListener.onItemDropped(dragPosition, currentPosition);
					}
					// The adapter is re-set only after a removal; a drop just restores row
					// heights.
					resetItemHeights(false);
					return true;
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					int x = (int) ev.getX();
					int y = (int) ev.getY();
					// 设置占位item的位置
					updateDragPosition(x, y);
					// 获取ListView相应的位置
					int position = getPositionForY(y);
					// 找到有效位置时才进行处理
					if (position >= 0) {
						// 刚按下或位置发生了变化
						if (action == MotionEvent.ACTION_DOWN || position != currentPosition) {
							if (dragListener != null) {
								// The listener gets the previous target and the new one, for
								// example 3 and 4 when the finger passes one row down.
								dragListener.onItemMoved(currentPosition, position);
							}
							// 更新当前下标
							currentPosition = position;
							// 调整占位item高度
							adjustItemHeights();
						}
						// 设置可滚动的上下边界
						updateScrollBounds(y);
						// 判断是否有滚动的可能
						int scroll = 0;
						// Scroll per move event: with height 900 and lower bound 600, y 760 passes
						// the midpoint 750 and scrolls 16 pixels, y 700 scrolls 4, and only 1 once
						// the last row shows.
						if (y > lowerScrollBound) {
							// 判断是否还未显示到最后一项
							if (getLastVisiblePosition() < getCount() - 1) {
								// 是否超过了二分之一的区域
								if (y > (listHeight + lowerScrollBound)/2) {
									scroll = 16;
								} else {
									scroll = 4;
								}
							} else {
								scroll = 1;
							}
						} else if (y < upperScrollBound) {
							// Above the upper bound, the outer half scrolls up 16 pixels and the
							// rest 4, but none when the first row already sits at the top padding.
							if (y < upperScrollBound / 2) {
								scroll = -16;
							} else {
								scroll = -4;
							}
							// 第一个是否处于可视状态
							if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop()) {
								scroll = 0;
							}
						}
						// 产生滚动效果
						if (scroll != 0) {
							smoothScrollBy(scroll, 30);
						}
						return true;
					}
				}
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

	public void setDropListener(DropListener dropListener) {
		this.dropListener = dropListener;
	}

	public void setRemoveListener(RemoveListener removeListener) {
		this.removeListener = removeListener;
	}

	public void setTrashcan(Drawable drawable) {
		trashcan = drawable;
		removeMode = 2;
	}
}
