/*
 * Whenever the observed content changes, moves the owner's seek bar to stream type 4's current
 * volume, on the looper of the Handler passed to the constructor.
 */
package com.welrovan.switchwidget.util;

import android.database.ContentObserver;
import android.os.Handler;

final class AlarmVolumeObserver extends ContentObserver {
	final AlarmsSeekBar owner;

	AlarmVolumeObserver(AlarmsSeekBar alarmsSeekBar, Handler handler) {
		super(handler);
		owner = alarmsSeekBar;
	}

	@Override
	public final void onChange(boolean selfChange) {
        int current = owner.audioManager.getStreamVolume(4);
        owner.seekBar.setProgress(current);
	}
}
