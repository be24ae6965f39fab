/*
 * Writes each seek bar progress change to the ring stream with no flags and reads the result back,
 * whether the user or code moved the bar.
 */
package com.welrovan.switchwidget.util;

import android.media.AudioManager;
import android.widget.SeekBar;

final class RingtoneVolumeListener implements SeekBar.OnSeekBarChangeListener {
	final RingtoneSeekBar owner;

	RingtoneVolumeListener(RingtoneSeekBar ringtoneSeekBar) {
		owner = ringtoneSeekBar;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
        int current = owner.audioManager.getStreamVolume(AudioManager.STREAM_RING);
        // If the reported volume differs from the one requested, the bar moves to it. If it
        // matches (for example, 5 requested and 5 reported), setProgress changes nothing and fires
        // no further callback.
        owner.seekBar.setProgress(current);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
