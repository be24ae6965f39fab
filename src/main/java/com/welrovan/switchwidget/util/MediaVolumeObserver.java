/*
 * Whenever the observed content changes, moves the owner's seek bar to stream type 3's current
 * volume, on the looper of the Handler passed to the constructor.
 */
package com.welrovan.switchwidget.util;

import android.database.ContentObserver;
import android.os.Handler;

final class MediaVolumeObserver extends ContentObserver {
	final MediaSeekBar owner;

	MediaVolumeObserver(MediaSeekBar mediaSeekBar, Handler handler) {
		super(handler);
		owner = mediaSeekBar;
	}

	@Override
	public final void onChange(boolean selfChange) {
        int current = owner.audioManager.getStreamVolume(3);
        owner.seekBar.setProgress(current);
	}
}
