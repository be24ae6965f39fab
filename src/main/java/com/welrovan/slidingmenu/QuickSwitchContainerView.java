/*
 * Builds a quick-switch panel of Wi‑Fi, mobile data, ringer, brightness and airplane tiles. The
 * constructor reads each tile's current system state once and, as its last step, registers
 * receivers and a settings observer that keep the tiles in step afterwards. Taps go through
 * onClick, which flips a tile's selected state and asks AppUtils to change the matching system
 * setting; the ringer and brightness tiles step through fixed index cycles instead. ringerMode is
 * package-visible, and RingerModeReceiver writes it directly. unregisterReceivers undoes the
 * constructor's registrations and has to be called by the owner.
 */
package com.welrovan.slidingmenu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.font.FontScanner;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.lollilauncher.util.Slog;

import java.util.HashMap;

public final class QuickSwitchContainerView extends LinearLayout 
  implements View.OnClickListener, View.OnLongClickListener
{
	private BroadcastReceiver airplaneReceiver;
	private BroadcastReceiver connectivityReceiver;
	/**
	 * Registered for both the brightness value and the brightness mode settings, so a switch to
	 * automatic mode is noticed as well as a level change.
	 */
	private ContentObserver brightnessObserver;
	/** 亮度档位 */
	int brightnessLevel = 0;
	/** Brightness图标数组 */
	private int[] brightnessIcons = {
		R.drawable.switch_brightness_low,
		R.drawable.switch_brightness_middle,
		R.drawable.switch_brightness_high,
		R.drawable.switch_brightness_auto
	};
	/** Brightness数值类型 */
	private int[] brightnessValues = { 64, 128, 192, -1 };
	LinearLayout wifiLayout,dataLayout,airplaneLayout;
	/** 根布局 */
	private View rootView;
	/** 上下文对象 */
	Context context;
	/** 铃声模式 */
	int ringerMode = 0;
	/** Ringer图标 */
	private int[] ringerIcons = {
		R.drawable.switch_ringer_off_vibrate_off,
		R.drawable.switch_ringer_on_vibrate_off,
		R.drawable.switch_ringer_off_vibrate_on
	};
	/** Ringer标签 */
	private int[] ringerLabels = {
		R.string.ringer_mute,
		R.string.ringer_sound,
		R.string.ringer_vibrate
	};
	/**
	 * May be null, in which case postUpdateMessage sends nothing.
	 */
	private Handler handler;
	private TextView airplaneText,wifiText,dataText,ringerText,moonText;
	private ImageView ringerImage,brightnessImage;
	private LinearLayout ringerLayout,moonLayout;
	
	private BroadcastReceiver ringerReceiver;
	
	/**
	 * 构造函数
	 */
	public QuickSwitchContainerView(Context context,Handler handler){
		super(context);
		this.ringerReceiver = new RingerModeReceiver(this);
		this.airplaneReceiver = new ShortcutStateReceiver(this);
		// new Handler() binds to the Looper of the calling thread, so this constructor has to run
		// on a thread that has one, such as the UI thread.
		this.brightnessObserver = new BrightnessObserver(this, new Handler());
		this.connectivityReceiver = new NetworkStateReceiver(this);
		this.context = context;
		this.handler = handler;
		// 加载布局文件
		LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
		// Inflating with this view as the root attaches the layout's children here, so rootView is
		// this view itself and every findViewById below searches it.
		rootView = inflater.inflate(R.layout.sliding_bar_shortcut_viewpager_fragment1, this);
		wifiLayout = (LinearLayout)rootView.findViewById(R.id.shortcut_layout_wifi);
		dataLayout = (LinearLayout)rootView.findViewById(R.id.shortcut_layout_data);
		ringerLayout = (LinearLayout)rootView.findViewById(R.id.shortcut_layout_ringer);
		moonLayout = (LinearLayout)rootView.findViewById(R.id.shortcut_layout_moon);
		airplaneLayout = (LinearLayout)rootView.findViewById(R.id.shortcut_layout_airplane);
		ringerImage = (ImageView)rootView.findViewById(R.id.shortcut_img_ringer);
		brightnessImage = (ImageView)rootView.findViewById(R.id.shortcut_img_moon);
		wifiText = (TextView)rootView.findViewById(R.id.shortcut_text_wifi);
		dataText = (TextView)rootView.findViewById(R.id.shortcut_text_data);
		ringerText = (TextView)rootView.findViewById(R.id.shortcut_text_ringer);
		moonText = (TextView)rootView.findViewById(R.id.shortcut_text_moon);
		airplaneText = (TextView)rootView.findViewById(R.id.shortcut_text_airplane);

		//自定义字体
		Typeface tf = FontScanner.getTypeface(this.context);
		// When no custom font is found the tiles keep the layout's default typeface.
		if (tf!= null) {
			int mstyle = FontScanner.getFontStyle(this.context);
			wifiText.setTypeface(tf,mstyle);
			dataText.setTypeface(tf,mstyle);
			ringerText.setTypeface(tf,mstyle);
			moonText.setTypeface(tf,mstyle);
			airplaneText.setTypeface(tf,mstyle);
		}
		
		//移动数据
		try {
			// Each state read sits in its own try, so one failing read leaves only that tile in
			// its default unselected state while the others are still set.
			dataLayout.setSelected(AppUtils.isMobileDataEnabled(this.context));
		} catch (Exception e) {
		}
		//连到wifi
		try {
			wifiLayout.setSelected(AppUtils.isWifiEnabled(this.context));
		} catch (Exception e) {
		}
		//振动模式
		try {
			ringerMode = AppUtils.getRingerModeIndex(this.context);
			// needChange is false, so only the icon and label are updated and the current mode is
			// not written back to the system.
			updateRingerMode(ringerMode, false);
		} catch (Exception e) {
		}
		//更新亮度
		try {
			// Goes through setBrightness, so the value just read is also broadcast and mapped to
			// an icon level.
			setBrightness(AppUtils.getBrightness(this.context));
			moonText.setSelected(true);
		} catch (Exception e) {
		}
		//更新飞行模式
		try{
			boolean isAirplane = AppUtils.isAirplaneModeOn(this.context);
			airplaneLayout.setSelected(isAirplane);
		} catch (Exception e) {
		}
		wifiLayout.setOnClickListener(this);
		ringerLayout.setOnClickListener(this);
		moonLayout.setOnClickListener(this);
		airplaneLayout.setOnClickListener(this);
		dataLayout.setOnClickListener(this);
		wifiLayout.setOnLongClickListener(this);
		// Registered only after every view field is assigned, because the callbacks, such as
		// RingerModeReceiver's, update these views.
		this.context.registerReceiver(this.ringerReceiver, new IntentFilter("android.media.RINGER_MODE_CHANGED"));
		this.context.registerReceiver(this.airplaneReceiver, new IntentFilter("android.intent.action.AIRPLANE_MODE"));
		this.context.getContentResolver().registerContentObserver(
				Settings.System.getUriFor("screen_brightness"), true,this.brightnessObserver);
		this.context.getContentResolver().registerContentObserver(
				Settings.System.getUriFor("screen_brightness_mode"),true,this.brightnessObserver);
		this.context.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
	}
	
	/**
	 * Broadcasts the raw value, then maps it to a level: below 0 (automatic) gives 3, 0–96 gives
	 * 0, 97–160 gives 1, above 160 gives 2; for example 100 gives level 1. The preset values 64,
	 * 128, 192 and -1 fall into levels 0, 1, 2 and 3, so a value set by a tap maps back to the
	 * same level.
	 */
	final void setBrightness(int brightness)
	  {
		  Slog.d("brightness", "brightness2_1: " + brightness);
		  Intent localIntent = new Intent("com.welrovan.lollilauncher.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS");
		  localIntent.putExtra("extra_change_brightness_progress", brightness);
		  this.context.sendBroadcast(localIntent);
		  if (brightness < 0) {
			  brightnessLevel = 3;
		  } else if (brightness <= 96) {
			  brightnessLevel = 0;
		  } else if (brightness <= 160) {
			  brightnessLevel = 1;
		  } else if(brightness > 160){
			  brightnessLevel = 2;
		  }
		  Slog.d("brightness", "brightness2_3: " + this.brightnessLevel);
		  // needChange is false, so reading the state only redraws the icon and sends no change
		  // request.
		  updateBrightnessIcon(this.brightnessLevel, false);
	  }
	
	  /**
	   * For a value from 0 to 255 it sets the Activity window's brightness, unless AppUtils says
	   * to skip that step, and then writes the system setting with the flag false. For -1, the
	   * automatic slot, it writes the system setting with the flag true instead. The scaling
	   * divides by 255, so 128 gives about 0.502. paramContext has to be an Activity whenever the
	   * window step runs.
	   */
	  public static void applyScreenBrightness(int paramInt, Context paramContext)
	  {
	    Slog.d("brightness", "brightness4_1: " + paramInt);
	    if (paramInt != -1)
	    {
	      if (!AppUtils.shouldSkipWindowBrightness())
	      {
	        WindowManager.LayoutParams localLayoutParams = ((Activity)paramContext).getWindow().getAttributes();
	        localLayoutParams.screenBrightness = ((float)(paramInt / 255.0D));
	        ((Activity)paramContext).getWindow().setAttributes(localLayoutParams);
	      }
	      // A failing system write is only logged, and the window change made above stays in
	      // effect.
	      try
	      {
	        Slog.d("brightness", "brightness4_2");
	        AppUtils.setSystemBrightness(paramContext.getContentResolver(), paramInt, false);
	        return;
	      }
	      catch (Exception localException2) { 
	    	  Slog.d("brightness", "brightness4_3");
	      }
	    }
	    else
	    {
	      try
	      {
	        Slog.d("brightness", "brightness4_4");
	        AppUtils.setSystemBrightness(paramContext.getContentResolver(), paramInt, true);
	        return;
	      }
	      catch (Exception localException1)
	      {
	        Slog.d("brightness", "brightness4_5");
	      }
	    }
	  }
	  
	  /**
	   * With needChange false it only redraws the icon. With true it also broadcasts the preset
	   * value for the level; for example level 2 sends 192 and level 3 sends -1.
	   */
	  private void updateBrightnessIcon(int brightnessLevel, boolean needChange)
	  {
		  Slog.d("brightness", "brightness3_1: " + brightnessLevel + "brightness3_2: " + needChange);
	      this.brightnessImage.setImageResource(this.brightnessIcons[brightnessLevel]);
	      if (needChange)
	      {
	        Slog.d("brightness", "brightness3_2");
	        Intent localIntent = new Intent("com.welrovan.lollilauncher.ACTION_TOUCHER_CHANGE_BRIGHTNESS");
	        localIntent.putExtra("extra_change_brightness_progress", this.brightnessValues[brightnessLevel]);
	        this.context.sendBroadcast(localIntent);
	      }
	  }
	  
	/**
	 * Message 4097 is the one SlidingMenuHandler handles by showing the content, which closes the
	 * menu.
	 */
	private void postUpdateMessage()
	  {
	    if (this.handler != null)
	      this.handler.obtainMessage(4097).sendToTarget();
	  }
	  
	/**
	 * Changes only the window, with the same divide-by-255 scaling (255 gives 1.0F). It returns
	 * early when AppUtils says to skip, and otherwise needs an Activity.
	 */
	public static void applyWindowBrightness(int paramInt, Context paramContext)
	  {
	    if (AppUtils.shouldSkipWindowBrightness()) {
	      return;
	    }
	    Window localWindow = ((Activity)paramContext).getWindow();
	    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
	    localLayoutParams.screenBrightness = (paramInt / 255.0F);
	    Slog.d("brightness", "brightness2_2: " + localLayoutParams.screenBrightness);
	    localWindow.setAttributes(localLayoutParams);
	  }
	  
	  /**
	   * 更新铃声图标和标签, 参数为负数时不做处理;
	   * needChange为true时同时修改系统铃声模式
	   */
	  void updateRingerMode(int ringerMode, boolean needChange)
	  {
		// Valid indexes are 0 to 2, matching the three-entry icon and label arrays; negative
		// values change nothing.
		if (ringerMode >= 0){
	        this.ringerImage.setImageResource(this.ringerIcons[ringerMode]);
	        this.ringerText.setText(this.ringerLabels[ringerMode]);
	        // The label is shown as selected for sound and vibrate, and unselected for mute (index
	        // 0).
	        if(ringerMode == 0){
	        	ringerText.setSelected(false);
	        }else{
	        	ringerText.setSelected(true);
	        }
	        if (needChange){
	          // The index is converted to the audio ringer-mode value before it is written.
	          // Reassigning the parameter leaves the ringerMode field still holding the index.
	          ringerMode = AppUtils.toAudioRingerMode(ringerMode);
	          AppUtils.setRingerMode(this.context, ringerMode);
	        }
		}
	  }
	  
	/**
	 * 注销广播接收者避免内存泄漏
	 */
	public final void unregisterReceivers(){
		// Each unregistration pairs with one registration in the constructor. Only the observer
		// field is set to null afterwards.
		if (this.ringerReceiver != null){
			this.context.unregisterReceiver(this.ringerReceiver);
		}
		if (this.airplaneReceiver != null){
			this.context.unregisterReceiver(this.airplaneReceiver);
		}
	    if (this.brightnessObserver != null)
	    {
	      this.context.getContentResolver().unregisterContentObserver(this.brightnessObserver);
	      this.brightnessObserver = null;
	    }
	    if (this.connectivityReceiver != null)
	      this.context.unregisterReceiver(this.connectivityReceiver);
	}
	
	/**
	 *  内部的所有点击事件
	 */
	 @Override
	  public final void onClick(View v)
	  {
	    if (v == this.airplaneLayout)
	    {
	      // Below API 17 the mode is toggled directly and the tile flips at once. From API 17 on,
	      // the tap opens the airplane-mode settings screen and asks the menu to close, and the
	      // tile is not flipped here.
	      if (Build.VERSION.SDK_INT < 17)
	      {
	        boolean bool = this.airplaneLayout.isSelected();
	        AppUtils.setAirplaneMode(this.context, !bool);
	        this.airplaneLayout.setSelected(!bool);
	      } else {
	    	  AppUtils.openAirplaneModeSettings(this.context);
	    	  postUpdateMessage();
	      }
	      HashMap<String, String> localHashMap = new HashMap<String, String>();
	      localHashMap.put("type", "airPlant");
	    }
	    if(v == this.wifiLayout){
	    	// The tile flips only if the AppUtils call does not throw; on failure it keeps showing
	    	// the old state.
	    	try {
			      boolean wifiSelected = this.wifiLayout.isSelected();
			      AppUtils.setWifiEnabled(this.context, !wifiSelected);
			      this.wifiLayout.setSelected(!wifiSelected);
			} catch (Exception e) {
			}
		    HashMap<String, String> localHashMap = new HashMap<String, String>();
		    localHashMap.put("type", "wifi");
	    }
	    if(v == this.ringerLayout){
	          // The index wraps around: at 2 it is set to -1, so the increment gives 0, and taps
	          // cycle 0→1→2→0.
	          if (this.ringerMode >= -1 + this.ringerIcons.length){
	        	  this.ringerMode = -1;
	          }
	          this.ringerMode = (1 + this.ringerMode);
	          updateRingerMode(this.ringerMode, true);
	          HashMap<String, String> localHashMap = new HashMap<String, String>();
	          localHashMap.put("type", "setRingerChange" + this.ringerMode);
	        }
	    if(v == this.moonLayout){
	          // Same wrap over the four brightness levels: from 3 the next tap gives 0, which
	          // broadcasts 64.
	          if (this.brightnessLevel >= -1 + this.brightnessIcons.length){
	        	  this.brightnessLevel = -1;
	          }
	          this.brightnessLevel = (1 + this.brightnessLevel);
	          updateBrightnessIcon(this.brightnessLevel, true);
	          HashMap<String, String> localHashMap = new HashMap<String, String>();
	          localHashMap.put("type", "brightness" + this.brightnessLevel);
	        }
	    if(v == this.dataLayout){
	    	boolean connectDataSelected=false;
	    	TelephonyManager localTelephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
	        String str = localTelephonyManager.getNetworkOperatorName();
	        // Mobile data is toggled only when the telephony manager reports a non-empty network
	        // operator name; otherwise the tap changes nothing.
	        if ((str != null) && (str.length() != 0))
	        {
	          connectDataSelected = this.dataLayout.isSelected();
	          AppUtils.setMobileDataEnabled(this.context, !connectDataSelected);
	          this.dataLayout.setSelected(!connectDataSelected);
	        }
	      HashMap<String, String> localHashMap = new HashMap<String, String>();
	      localHashMap.put("type", "data");
	    }
	  }
	@Override
	public final boolean onLongClick(View view) {
		// Returning true consumes the long press, so no click follows it. Wi‑Fi settings open and
		// the menu is asked to close.
		if (view == wifiLayout) {
			AppUtils.openWifiSettings(context);
			this.postUpdateMessage();
			return true;
		}
		return false;
	}
}
