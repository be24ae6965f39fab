/*
 * Links a seek bar to audio stream type 4: each progress change, from the user or from code,
 * writes that stream's volume with no flags, then sets the bar to the volume the system reports.
 */
package com.welrovan.switchwidget.util;

import android.widget.SeekBar;

final class AlarmVolumeListener implements SeekBar.OnSeekBarChangeListener {
	final AlarmsSeekBar owner;

	AlarmVolumeListener(AlarmsSeekBar alarmsSeekBar) {
		owner = alarmsSeekBar;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.audioManager.setStreamVolume(4, progress, 0);
        int current = owner.audioManager.getStreamVolume(4);
        owner.seekBar.setProgress(current);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
