/*
 * The torch tile of the switch panel. It turns on the flash of the first camera that reports one,
 * and stores the result in SettingsPrefs.
 */
package com.welrovan.switchwidget.switches;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.switchwidget.SwitchItem;

/** The torch on or off. */
public class FlashLightSwitch extends SwitchItem {

    public FlashLightSwitch(Activity activity) {
        super(activity);
    }

    @Override
    public int getLabel() {
        return R.string.kk_switch_torch;
    }

    @Override
    public boolean isOn() {
        // The state comes from the saved preference and is not read from the camera.
        return SettingsPrefs.isFlashOn(activity);
    }

    @Override
    protected void toggle() {
        CameraManager cm = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // The target state is fixed once, before the loop, so every step works toward the same
        // value.
        boolean on = !isOn();
        try {
            for (String id : cm.getCameraIdList()) {
                // Boolean.TRUE.equals also treats a missing FLASH_INFO_AVAILABLE entry (null) as
                // no flash.
                if (Boolean.TRUE.equals(cm.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cm.setTorchMode(id, on);
                    // The preference is written only after setTorchMode returned, so a failed call
                    // leaves it unchanged.
                    SettingsPrefs.setFlashOn(activity, on);
                    return;
                }
            }
        } catch (Exception e) {
        }
        // Reached when no camera has a flash or any camera call threw.
        Toast.makeText(activity, R.string.unsupport, Toast.LENGTH_SHORT).show();
    }
}
