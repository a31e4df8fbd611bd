/*
 * Starts and closes a named plug feature; the callback and extra are passed through.
 */
package com.ralnenor.sdk.service;

import com.ralnenor.sdk.callback.Callable;

public interface IRalnenorPlugAction {
	/**
	 * 启动功能
	 */
	void start(String name , Callable callback, String extra);
	
	/**
	 * 关闭功能
	 */
	void close(String name);
}
