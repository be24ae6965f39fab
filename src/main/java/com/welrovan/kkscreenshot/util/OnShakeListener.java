package com.welrovan.kkscreenshot.util;

/**
 * 晃动反馈回调接口
 */
public interface OnShakeListener {

	/**
	 * 已经晃动时的回调
	 */
	public void onShake();
}
