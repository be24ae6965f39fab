/*
 * On any change under the ring volume setting, sets the owner's bar to STREAM_RING's current
 * volume; RingtoneVolumeListener then writes that same value back.
 */
package com.welrovan.switchwidget.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

final class RingtoneVolumeObserver extends ContentObserver {
	final RingtoneSeekBar owner;

	RingtoneVolumeObserver(RingtoneSeekBar ringtoneSeekBar, Handler handler) {
		super(handler);
		owner = ringtoneSeekBar;
	}

	@Override
	public final void onChange(boolean selfChange) {
        int current = owner.audioManager.getStreamVolume(AudioManager.STREAM_RING);
        owner.seekBar.setProgress(current);
	}
}
