/*
 * Main switch screen for screenshot mode. Its on/off state lives in multi-process shared
 * preferences under ScreenShotService.prefKey. When the flag is set at creation, the service is
 * started again and the stop receiver registered. stopScreenshot undoes each of these steps and is
 * reached both from the stop button and from StopServiceReceiver.
 */
package com.welrovan.kkscreenshot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrovan.kkscreenshot.service.ScreenShotService;
import com.welrovan.lollilauncher.R;

public class KKScreenShotActivity extends Activity {
	Button						startButton;		// 开始截屏按钮
	Button						stopButton;			// 取消截屏按钮
	private Button				watchButton;		// 查看截图按钮
	TextView					tipsView;			// 提示信息栏
	/**
	 * Created along with the activity, but registered only while screenshot mode is on, through
	 * registerStopReceiver.
	 */
	BroadcastReceiver			stopReceiver	= new StopServiceReceiver(this);
	SharedPreferences			prefs;
	/**
	 * One listener serves all three buttons and tells them apart by view id.
	 */
	View.OnClickListener		clickListener	= new ActivityClickListener(this);

	// 注册接收截图服务停止的recevier
	final void registerStopReceiver() {
		registerReceiver(stopReceiver, new IntentFilter("com.welrovan.kkscreenshot.ACTION_STOP_SCREENSHOT_SERVICE"));
	}

	/**
	 * 截图开关关闭.
	 * 包括：停掉service；按钮显示修改；状态保存；反绑定stopReceiver
	 */
	protected final void stopScreenshot() {
		stopService(new Intent(this, ScreenShotService.class));
		stopButton.setVisibility(View.GONE);
		startButton.setVisibility(View.VISIBLE);
		tipsView.setVisibility(View.INVISIBLE);
		this.prefs.edit().putBoolean(ScreenShotService.prefKey, false).commit();
		// The receiver may already be unregistered, or never registered, so the failure is
		// ignored; onDestroy makes the same call again afterwards.
		try {
			unregisterReceiver(stopReceiver);
		} catch (Exception ignored) {
		}
	}

	@Override
	// when created
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screenshot_activity_kkscreenshot);

		startButton = (Button) findViewById(R.id.start);
		stopButton = (Button) findViewById(R.id.stop);
		watchButton = (Button) findViewById(R.id.watch);
		tipsView = (TextView) findViewById(R.id.tips);
		startButton.setOnClickListener(clickListener);
		stopButton.setOnClickListener(clickListener);
		watchButton.setOnClickListener(clickListener);

		// 4 = MODE_MULTI_PROCESS
		this.prefs = getSharedPreferences(getPackageName(), 4);
		// Restores the state saved by the start button: the service is started and the buttons and
		// tips show the running layout.
		if (this.prefs.getBoolean(ScreenShotService.prefKey, false)) {
			// 启动服务.显示相应组件
			startService(new Intent(this, ScreenShotService.class));
			startButton.setVisibility(View.GONE);
			stopButton.setVisibility(View.VISIBLE);
			tipsView.setVisibility(View.VISIBLE);
			// 绑定Receiver
			registerStopReceiver();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Runs even when screenshot mode was never started or was already stopped, so the
			// exception from an unregistered receiver is swallowed.
			unregisterReceiver(stopReceiver);
		} catch (Exception ignored) {}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
