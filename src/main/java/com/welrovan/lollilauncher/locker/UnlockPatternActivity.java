/*
 * Shows a pattern prompt that guards several launcher actions and checks the drawing against the
 * stored unlock pattern. A caller starts it through start with a mode code, which onCreate reads
 * to pick the title icon and text. The pattern view reports drawings to UnlockPatternCallback,
 * which compares them with savedPattern, then either sets a result or launches the locked app
 * through launchLockedApp, and finishes. requestMode, savedPattern and patternView are
 * package-visible so the callback can read them.
 */
package com.welrovan.lollilauncher.locker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.AppUtils;

public class UnlockPatternActivity extends Activity {

	/**
	 * Mode codes double as startActivityForResult request codes; UnlockPatternCallback switches on
	 * the same numeric values, so changing one here requires changing it there too.
	 */
	private static final int HIDE_APPS_MODE = 1101;
	private static final int COMMON_SECURITY_AND_PRIVACY_MODE = 1102;
	private static final int UNLOCK_APP_MODE = 1103;
	private static final int PRIVATE_FOLDER_UNLOCK_MODE = 1104;
	private static final int GUEST_MODE_ENTER_MODE = 1105;
	private static final int GUEST_MODE_EXIT_MODE = 1106;

    protected  LockPatternView patternView;
	/**
	 * Stored unlock pattern as a string, loaded in onCreate and compared with each finished
	 * drawing.
	 */
	String savedPattern;
	int requestMode;
	/**
	 * Set only in UNLOCK_APP_MODE; stays null otherwise, so launchLockedApp then does nothing.
	 */
	private ComponentName lockedComponent;
	
    /**
     * The bitmap always goes into a nested bundle, so extra_bundle is present whenever the
     * activity is launched through here; the component string is added only when it is non-empty.
     */
    public static void start(Context ctx, int mode, String component, Bitmap bmp) {
    	Intent patternIntent = new Intent(ctx, UnlockPatternActivity.class);
    	patternIntent.putExtra("extra_requestcode_tag", mode);
		Bundle extras = new Bundle();
		extras.putParcelable("extra_icon_bitmap", bmp);
		patternIntent.putExtra("extra_bundle", extras);
		if(component != null && !component.isEmpty()){
			patternIntent.putExtra("extra_componentname", component);
		}
		
		// Every mode except UNLOCK_APP_MODE expects a result, so ctx must be an Activity there;
		// app unlock only needs a plain start.
		if (mode != UNLOCK_APP_MODE) {
			try {
				((Activity) ctx).startActivityForResult(patternIntent, mode);
			} catch (Exception e) {
				// If the first launch throws, it is retried once with a new-task flag; a second
				// failure propagates to the caller.
				patternIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((Activity) ctx).startActivityForResult(patternIntent, mode);
			}
		} else {
			try {
				ctx.startActivity(patternIntent);
			} catch (Exception e) {
				patternIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(patternIntent);
			}
		}
	}
	
	/**
	 * Re-enables input and clears the view, so it is left ready and empty after a correct drawing.
	 */
	final public void resetPattern() {
		patternView.enableInput();
		patternView.setEnabled(true);
		patternView.clearPattern();
	}
	
	final public void launchLockedApp() {
		if (lockedComponent != null) {
			AppUtils.launchApp(this, lockedComponent.getPackageName(), lockedComponent.getClassName());
		}
	}
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unlock_pattren_activity_layout);
		
		ImageView titleIcon = (ImageView) findViewById( R.id.titleIcon);
        TextView titleText = (TextView) findViewById( R.id.titleText);
        TextView messageText = (TextView) findViewById(R.id.messageText);
		// Without a mode extra the value is 1100, which matches no case, so the title views keep
		// their layout defaults.
		requestMode = getIntent().getIntExtra("extra_requestcode_tag", 1100);
        switch(requestMode) {
		case HIDE_APPS_MODE:
    		titleIcon.setImageResource(com.welrovan.lollilauncher.R.drawable.setting_security_and_privacy);
            titleText.setText(com.welrovan.lollilauncher.R.string.hide_apps_show_title);
            messageText.setText(R.string.unlock_draw_pattern);
			break;
			
		case COMMON_SECURITY_AND_PRIVACY_MODE:
			titleIcon.setImageResource(com.welrovan.lollilauncher.R.drawable.setting_security_and_privacy);
			titleText.setText(com.welrovan.lollilauncher.R.string.pref_common_security_and_privacy_title);
			messageText.setText(com.welrovan.lollilauncher.R.string.unlock_draw_pattern);
			break;
			
		case UNLOCK_APP_MODE:
			// The component string is split into package and class names, and the package is used
			// to look up the locked app's icon and label.
			lockedComponent = ComponentName.unflattenFromString(getIntent().getStringExtra("extra_componentname"));
			PackageManager pm = getPackageManager();
			try {
				ApplicationInfo appInfo = pm.getApplicationInfo(lockedComponent.getPackageName(), 0);
				Drawable lockedAppIcon = pm.getApplicationIcon(appInfo);
				String lockedAppName = pm.getApplicationLabel(appInfo).toString();
				titleIcon.setImageDrawable(lockedAppIcon);
				titleText.setText(lockedAppName);
				messageText.setText(R.string.unlock_draw_pattern);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case PRIVATE_FOLDER_UNLOCK_MODE:
			// The folder icon is read back from the bundle built in start.
			Bundle extras = getIntent().getBundleExtra("extra_bundle");
            Bitmap bmp = (Bitmap) extras.getParcelable("extra_icon_bitmap");
            titleIcon.setImageBitmap(bmp);
            titleText.setText(R.string.editmode_private_folder_title);
            messageText.setText(R.string.unlock_draw_pattern);
			break;
	        
		case GUEST_MODE_ENTER_MODE:
			titleIcon.setImageResource(R.drawable.kk_guest_mode_on);
			titleText.setText(R.string.guest_mode_enter);
			titleText.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
			messageText.setText(R.string.unlock_draw_pattern);
			break;
			
		case GUEST_MODE_EXIT_MODE:
			titleIcon.setImageResource(R.drawable.kk_guest_mode_off);
			titleText.setText(R.string.guest_mode_exit);
			titleText.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
			messageText.setText(R.string.unlock_draw_pattern);
			break;
		default:
			break;
		}
        
        patternView = (LockPatternView) findViewById(R.id.unlockPattern);
        // Save is disabled so the platform does not keep a half-drawn pattern across a recreate,
        // and the view is not focusable.
        patternView.setSaveEnabled(false);
        patternView.setFocusable(false);
        // The listener is set before savedPattern is loaded; both happen in onCreate, before any
        // drawing can finish.
        patternView.setOnPatternListener(new UnlockPatternCallback(this, (byte) 0));
        
        savedPattern = SettingsPrefs.getUnlockPattern(this);
	}
	
	/**
	 * Built as a field initializer, so it exists before onCreate runs; the callback removes it
	 * from the view's queue on a reset.
	 */
	Runnable clearPatternTask = new ResetPatternRunnable(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		patternView.clearPattern();
		patternView = null;
		// After clearing the view, destroying this activity ends the whole app process.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
