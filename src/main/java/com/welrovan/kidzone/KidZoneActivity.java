package com.welrovan.kidzone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The kid zone's screen. Only its start is written here (the sidebar's kid zone tool calls it);
 * the screen itself belongs to the kid zone part.
 */
public class KidZoneActivity extends Activity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, KidZoneActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
