package com.alvoto.mybus.view;

/**
 * 拖动项被放下时的监听
 */
public interface DropListener {
	/**
	 * 拖动项被放下时调用，参数依次为拖动的起始下标和放下时的下标
	 */
	public void onItemDropped(int from, int to);
}
