package com.welrovan.lollilauncher.theme.store;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets TabActivity (the store's tab host) run as on a device, its tab host the one of its layout,
 * in place of Robolectric's stand-in (robolectric.properties names these shadows). A tab's
 * activity is started by Robolectric, since its ActivityThread can't start an embedded one.
 */
@Implements(TabActivity.class)
public class DeviceTabActivity extends ShadowActivityGroup {

    @Implements(LocalActivityManager.class)
    public static class DeviceLocalActivityManager {
        private final Map<String, Activity> activities = new HashMap<String, Activity>();
        private String currentId;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            Activity activity = activities.get(id);
            if (activity == null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
                activities.put(id, activity);
            }
            currentId = id;
            return activity.getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            return activities.get(id);
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return activities.get(currentId);
        }
    }
}
