package com.alvoto.mybus.view;

/**
 * 拖动项被移除时的监听
 */
public interface RemoveListener {
	/**
	 * 移除指定下标的项目时调用
	 * @param position 被移除项目的下标
	 */
	public void onItemRemoved(int position);
}
