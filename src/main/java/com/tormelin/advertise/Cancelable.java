package com.tormelin.advertise;

/**
 * 可取消的接口
 *
 */
public interface Cancelable {
	/**
	 * 取消该Cancelable
	 */
	void cancel();
}
