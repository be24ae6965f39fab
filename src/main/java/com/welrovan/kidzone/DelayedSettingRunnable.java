/*
 * Runnable that opens the kid zone setting screen, using the activity held by a
 * TempleSettingCallback.
 */
package com.welrovan.kidzone;

final class DelayedSettingRunnable implements Runnable {
	private final TempleSettingCallback callback;
	DelayedSettingRunnable(TempleSettingCallback callback) {
		this.callback = callback;
	}
	@Override
	public void run() {
		KidzoneSettingActivity.start(callback.activity );
	}
}
