package com.welrovan.kidzone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.dialog.PasswordDialog;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The kid zone: a screen with only the allowed apps, which the back key doesn't leave. Leaving it,
 * unlocking it after the time limit and changing the allowed apps all take the pattern password.
 */
public class KidZoneActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final String ACTION_KIDZONE_FINISH = "com.welrovan.lollilauncher.ACTION_KIDZONE_FINISH";

    View lockView;
    private final List<String> apps = new ArrayList<String>();
    private final BroadcastReceiver lockShowReceiver = new LockShowReceiver(this);

    /** Starts the kid zone (from the sidebar tools, or the guard bringing it back to the front). */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, KidZoneActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kidzone_activity);
        lockView = findViewById(R.id.kidzone_lock);
        findViewById(R.id.kidzone_unlock).setOnClickListener(new UnlockClickListener(this));
        findViewById(R.id.kidzone_exit).setOnClickListener(new ExitClickListener());
        findViewById(R.id.kidzone_setting).setOnClickListener(new ExitClickListener());

        PackageManager pm = getPackageManager();
        List<String> labels = new ArrayList<String>();
        for (String app : KidZoneService.getAllowedApps(this)) {
            if (pm.getLaunchIntentForPackage(app) != null) {
                apps.add(app);
                try {
                    labels.add(pm.getApplicationLabel(pm.getApplicationInfo(app, 0)).toString());
                } catch (PackageManager.NameNotFoundException e) {
                    labels.add(app);
                }
            }
        }
        GridView grid = (GridView) findViewById(R.id.kidzone_apps);
        grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        grid.setOnItemClickListener(this);
        registerReceiver(lockShowReceiver, new IntentFilter(KidZoneService.ACTION_TIMES_UP));

        if (TextUtils.isEmpty(SettingsPrefs.getPatternPassword(this))) {
            // No password yet: the kid zone can't be left again, so one is set first.
            PasswordDialog dialog = notice(R.string.kidzone_set_password);
            dialog.findViewById(R.id.kidzone_notice_ok).setOnClickListener(new CommonPrefClickListener(this, dialog));
            dialog.show();
            return;
        }
        KidZoneService.start(this);
        sendBroadcast(new Intent(KidZoneService.ACTION_TIMER_START));
        SharedPreferences sp = getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS);
        if (sp.getBoolean("key_first_running", true)) {
            PasswordDialog dialog = notice(R.string.kidzone_first_run);
            dialog.findViewById(R.id.kidzone_notice_ok).setOnClickListener(new FirstRunDismissListener(this, sp, dialog));
            dialog.show();
        }
    }

    /** A dialog with a message and one button. */
    private PasswordDialog notice(int message) {
        PasswordDialog dialog = new PasswordDialog(this);
        dialog.setContentView(R.layout.kidzone_notice);
        ((TextView) dialog.findViewById(R.id.kidzone_notice_text)).setText(message);
        dialog.setCancelable(false);
        return dialog;
    }

    /** Asks for the pattern password in a dialog; the callback learns the answer. */
    void showUnlockDialog(UnlockCallback callback) {
        PasswordDialog dialog = new PasswordDialog(this);
        KidZoneLockView lock = new KidZoneLockView(this);
        lock.setCallback(new DismissingCallback(this, callback, dialog));
        dialog.setContentView(lock);
        dialog.show();
    }

    /** The time is up: with the lock shown, a dialog offers to unlock it. */
    void updateLockState() {
        if (lockView.getVisibility() == View.VISIBLE) {
            PasswordDialog dialog = notice(R.string.kidzone_times_up);
            dialog.findViewById(R.id.kidzone_notice_ok).setOnClickListener(new UnlockDialogClickListener(this, dialog));
            dialog.show();
        }
    }

    void onUnlocked() {
        Toast.makeText(this, R.string.success_unlock_tip, Toast.LENGTH_SHORT).show();
    }

    /** A parent goes to the allowed-apps screen; this screen comes back when that one is done. */
    void onTempleSettingStart() {
        finish();
    }

    /** Leaves the kid zone; the launcher learns it is no longer in it. */
    void finishKidZone() {
        sendBroadcast(new Intent(ACTION_KIDZONE_FINISH));
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(getPackageManager().getLaunchIntentForPackage(apps.get(position)));
    }

    /** The back key doesn't leave the kid zone. */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(lockShowReceiver);
        super.onDestroy();
    }

    /** Exit leaves the kid zone, the other button opens the allowed-apps screen: both after the pattern. */
    final class ExitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showUnlockDialog(v.getId() == R.id.kidzone_exit ? new UnlockSuccessCallback(KidZoneActivity.this)
                    : new TempleSettingCallback(KidZoneActivity.this));
        }
    }
}
