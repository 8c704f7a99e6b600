/*
 * Every method has an empty body, so all logging calls from the DAOs do nothing.
 */
package com.alvoto.mybus.util;

/**
 * 日志工具，各方法均为空实现
 */
public final class Logger {
	public static void logMessage(String info) {
	}

	public static void logWithTag(String tag, String message) {
	}

	public static void logError(Throwable e) {
	}

	public static void logSql(String sql) {
	}
}
