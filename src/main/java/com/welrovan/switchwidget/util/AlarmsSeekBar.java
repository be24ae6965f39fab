/*
 * Shows the alarm stream volume as a slider under a title, reusing the ring slider layout. The
 * constructor sizes the slider from AudioManager and hands user moves to AlarmVolumeListener. It
 * also registers AlarmVolumeObserver for the alarm volume setting, which holds this view until
 * release unregisters it.
 */
package com.welrovan.switchwidget.util;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

/**
 * Slider tied to the alarm stream volume, like RingtoneSeekBar for the ring stream. It follows
 * outside changes through a settings observer, so every instance needs one release() call.
 */
public class AlarmsSeekBar extends FrameLayout {
	/**
	 * Shared with the listener and observer, which reach it through this view.
	 */
	AudioManager audioManager;
	SeekBar seekBar;

	/**
	 * Built with a Handler on the thread that constructs the view, so observer callbacks are
	 * posted to that thread.
	 */
	private ContentObserver volumeObserver = new AlarmVolumeObserver(this, new Handler());

	public AlarmsSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Inflates the ring slider's layout and then retitles it for the alarm stream.
		LayoutInflater.from(context).inflate(R.layout.kk_switchwidget_ringtoneseekbar, this, true);
		((ImageView) findViewById(R.id.icon_lowl)).setImageResource(R.drawable.switcher_volumn_ring_min);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.kk_switch_seekbar_alarm);
		title.setTextColor(context.getResources().getColor(android.R.color.white));
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		// The slider runs from 0 to the stream's maximum step; for example, a maximum of 7 with a
		// volume of 5 puts the thumb at five sevenths.
		seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
		seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
		// User drags go to AlarmVolumeListener, which gets this view.
		seekBar.setOnSeekBarChangeListener(new AlarmVolumeListener(this));
		// Passing true for notifyForDescendants also reports changes to URIs below the alarm
		// volume setting.
		context.getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.VOLUME_ALARM), true, volumeObserver);
	}

	public final void release() {
		// Must be called once the view is done with; otherwise the resolver keeps the observer and
		// this view alive.
		getContext().getContentResolver().unregisterContentObserver(volumeObserver);
	}
}
