/*
 * Ring volume slider that inflates its own layout and sizes its bar to the ring stream's range.
 * Three collaborators share the audioManager and seekBar fields: RingtoneVolumeListener pushes bar
 * moves to the system, RingtoneVolumeObserver pulls system volume changes back, and
 * RingerModeReceiver resyncs the bar on ringer mode broadcasts. Every constructor registers the
 * receiver and observer, so the owner must call release() once when the view is discarded.
 */
package com.welrovan.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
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
import com.welrovan.lollilauncher.font.FontScanner;

public class RingtoneSeekBar extends FrameLayout {
	/**
	 * These fields are package-visible so the three collaborators can reach them directly, and
	 * both are set in initViews.
	 */
	AudioManager audioManager;
	SeekBar seekBar;

	// apply seek bar changes to the ring volume
	private SeekBar.OnSeekBarChangeListener seekBarListener = new RingtoneVolumeListener(this);

	private int lastVolume = -1;

	/**
	 * watch ringing mode
	 */
	private BroadcastReceiver ringerReceiver = new RingerModeReceiver(this);

	// watch system volume changes
	private ContentObserver volumeObserver = new RingtoneVolumeObserver(this, new Handler());

	public RingtoneSeekBar(Context context) {
		super(context);
		initViews();
	}

	public RingtoneSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public RingtoneSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		// Field initializers have already built the collaborators by this point. audioManager is
		// set first because every later step reads the ring volume through it.
		audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// init UI
		LayoutInflater.from(getContext()).inflate(R.layout.kk_switchwidget_ringtoneseekbar, this, true);

		ImageView minIcon = (ImageView) findViewById(R.id.icon_lowl);
		minIcon.setImageResource(R.drawable.switcher_volumn_ring_min);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.kk_switch_seekbar_ringtone);
		Typeface face = FontScanner.getTypeface(getContext());
		if (face != null) {
			title.setTypeface(face, FontScanner.getFontStyle(getContext()));
		}
		title.setTextColor(getContext().getResources().getColor(android.R.color.white));
		seekBar = (SeekBar) findViewById(R.id.seekbar);

        // The bar's range mirrors the ring stream's range, so each progress step is one volume
        // step: with a max of 7 and a volume of 5, the thumb sits at 5 of 7.
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		seekBar.setMax(max);
        int progress = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        seekBar.setProgress(progress);
        // The listener is attached only after the initial setProgress, so building the view does
        // not itself write the ring volume.
        seekBar.setOnSeekBarChangeListener(seekBarListener);

		// register ringer mode watcher
		IntentFilter filter = new IntentFilter();
		filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		getContext().registerReceiver(ringerReceiver, filter);
		// Descendant URIs of the ring volume setting are included. The observer's Handler was
		// created during construction, so its callbacks arrive on the constructing thread.
		getContext().getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.VOLUME_RING), true, volumeObserver);
	}

	/**
	 * Undoes both registrations from initViews. A second call makes unregisterReceiver throw,
	 * because the receiver is no longer registered.
	 */
	public final void release() {
		getContext().unregisterReceiver(ringerReceiver);
		getContext().getContentResolver().unregisterContentObserver(volumeObserver);
	}
}
