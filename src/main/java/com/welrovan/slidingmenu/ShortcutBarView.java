/*
 * Page with Bluetooth and auto-rotate toggles. The constructor inflates the layout, applies the
 * font, sets each toggle's selected state from the current system value and routes clicks to this
 * view. It registers a Bluetooth state receiver and an accelerometer-rotation settings observer,
 * which keep the selected states in step with changes made elsewhere. A click flips the system
 * setting and the selected state together. unregisterListeners has to be called to drop the
 * receiver and the observer, which both hold this view.
 */
package com.welrovan.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.font.FontScanner;
import com.welrovan.lollilauncher.util.AppUtils;

import java.util.HashMap;

public final class ShortcutBarView extends LinearLayout implements View.OnClickListener {
	
    Context context;
    LinearLayout bluetoothLayout;
    LinearLayout autoRotateLayout;
    
	private TextView bluetoothText;
    private TextView autoRotateText;
    
	private ImageView autoRotateImage;
	
    private BroadcastReceiver bluetoothReceiver;
	private ContentObserver rotationObserver;
	private Handler handler;
	private View rootView;
	private LocationManager locationManager;

	public ShortcutBarView(Context context, Handler handler) {
		super(context);
		// Both listeners are created before context is assigned, so they read owner.context only
		// later, inside their callbacks.
		bluetoothReceiver = new BluetoothStateReceiver(this);
		// A new Handler delivers onChange on the thread that builds this view, so the observer can
		// update the layout directly.
		rotationObserver = new AutoRotateObserver(this, new Handler());
		this.context = context;
		this.handler = handler;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(
				R.layout.sliding_bar_shortcut_viewpager_fragment2, this);

		bluetoothLayout = (LinearLayout) rootView
				.findViewById(R.id.shortcut_layout_bluetooth);
		autoRotateLayout = (LinearLayout) rootView
				.findViewById(R.id.shortcut_layout_autorotate);
		autoRotateImage = (ImageView) rootView
				.findViewById(R.id.shortcut_img_autorotate);

		bluetoothText = (TextView) rootView
				.findViewById(R.id.shortcut_text_bluetooth);
		autoRotateText = (TextView) rootView
				.findViewById(R.id.shortcut_text_autorotate);

		locationManager = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);

		Typeface tf = FontScanner.getTypeface(this.context);
		if (tf != null) {
			int s = FontScanner.getFontStyle(this.context);
			bluetoothText.setTypeface(tf, s);
			autoRotateText.setTypeface(tf, s);
		}

		// Each initial state is read in its own try block, so a failure for one toggle still
		// leaves the other one correct.
		try {
			LinearLayout linearlayout = this.bluetoothLayout;
            linearlayout.setSelected(AppUtils.isBluetoothEnabled());
		} catch (Exception e) {
		}
        
		try {
			autoRotateLayout
					.setSelected(AppUtils.getAutoRotate(this.context) == 1);
		} catch (Exception e) {
		}

		bluetoothLayout.setOnClickListener(this);
		autoRotateLayout.setOnClickListener(this);

		// The filter matches the Bluetooth adapter's state-changed action, so the receiver runs on
		// each on/off transition.
		this.context
				.registerReceiver(bluetoothReceiver, new IntentFilter(
						"android.bluetooth.adapter.action.STATE_CHANGED"));
		
		// Passing true also reports changes to URIs below this setting's URI.
		this.context
				.getContentResolver()
				.registerContentObserver(
						Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
						true, rotationObserver);
	}
	

	public final void unregisterListeners() {
		if (bluetoothReceiver != null) {
			context.unregisterReceiver(bluetoothReceiver);
		}
		// The observer field is nulled after unregistering, so repeated calls skip it.
		if (rotationObserver != null) {
			context.getContentResolver().unregisterContentObserver(
					rotationObserver);
			rotationObserver = null;
		}
	}

	@Override
	public final void onClick(View view) {
		// The layout's selected state is taken as the current value, with selected meaning on; the
		// opposite is requested and the view updates at once instead of waiting for the state
		// broadcast.
		if (view == bluetoothLayout) {
			boolean isSeleceted = bluetoothLayout.isSelected();
            AppUtils.setBluetoothEnabled(!isSeleceted);
            bluetoothLayout.setSelected(!isSeleceted);
			HashMap e = new HashMap();
			e.put("type", "blueTooth");
		}
		if (view == autoRotateLayout) {
			boolean isSeleceted = autoRotateLayout.isSelected();
			// toggleAutoRotate receives the setting read fresh, while the view flips from its own
			// selected state; if the two differ, the observer's next onChange resets the view to
			// the real value.
			AppUtils.toggleAutoRotate(this.context,
					AppUtils.getAutoRotate(
							this.context));
			autoRotateLayout.setSelected(!isSeleceted);
			HashMap e = new HashMap();
			e.put("type", "autoRotate");
		}
	}
}
