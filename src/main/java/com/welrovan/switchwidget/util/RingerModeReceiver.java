/*
 * Handles the ringer mode broadcasts that RingtoneSeekBar registers for by copying the current
 * ring stream volume into the owner's seek bar.
 */
package com.welrovan.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class RingerModeReceiver extends BroadcastReceiver {
	final RingtoneSeekBar owner;

	RingerModeReceiver(RingtoneSeekBar ringtoneSeekBar) {
		owner = ringtoneSeekBar;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Check mode
		if (intent != null) {
            int ringMode = owner.audioManager.getRingerMode();
            // Silent, normal and vibrate all do the same read of the ring volume. Any other mode
            // value matches no case and leaves the bar unchanged, and a null intent is ignored.
            switch (ringMode) {
            case AudioManager.RINGER_MODE_SILENT:
            case AudioManager.RINGER_MODE_NORMAL:
                owner.seekBar.setProgress(owner.audioManager.getStreamVolume(AudioManager.STREAM_RING));
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                owner.seekBar.setProgress(owner.audioManager.getStreamVolume(AudioManager.STREAM_RING));
                break;
            }
        }
	}
}
