/*
 * Keeps the percentage label of the icon scale dialog in step with the seek bar while it moves; it
 * stores nothing.
 */
package com.welrovan.lollilauncher.theme;

import android.widget.SeekBar;
import android.widget.TextView;

final class IconScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	IconScaleSeekListener(final IconScaleClickListener owner, final TextView text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress,
			final boolean fromUser) {
		// Same mapping as IconScaleConfirmListener, for example progress 50 shows 50 / 2 + 60 =
		// "85%".
		text.setText((progress / 2 + 60) + "%");
	}

	@Override
	public void onStartTrackingTouch(final SeekBar arg0) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar arg0) {
	}

	private final TextView text;
	final IconScaleClickListener owner;
	
	
}
