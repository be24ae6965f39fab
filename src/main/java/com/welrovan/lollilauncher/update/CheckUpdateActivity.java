package com.welrovan.lollilauncher.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welrovan.lollilauncher.util.AppUtils;

/**
 * The update check: the store's page of the launcher, which offers a newer version when there is one.
 */
public class CheckUpdateActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CheckUpdateActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.openMarket(this, getPackageName());
        finish();
    }
}
