package com.alvoto.mybus.view;

/**
 * Called on the drag's first down event and whenever the target slot changes.
 */
public interface DragListener {
	/**
	 * 拖动项移动到新位置时调用
	 * @param fromValue 移动前的下标
	 * @param toValue 移动后的下标
	 */
	public void onItemMoved(int fromValue, int toValue);
}
