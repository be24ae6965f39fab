/*
 * Lets the user pick the ring or heart style for a widget, then hands off to the settings screen
 * and reports back. startSelectStyle passes the widget id and the new-widget flag as extras.
 * onCreate reads them and wires both style views to SelectStyleClickListener, which starts
 * FreeStyleSettingActivity for a result, using the widget id as the request code. When that result
 * returns OK, onActivityResult broadcasts a create action carrying the same id and flag, then
 * closes.
 */
package com.welrovan.kkwidget.freestyle;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrovan.lollilauncher.R;

public class FreeStyleSelectStyleActivity extends Activity {

    private boolean isNewWidget;

    private View.OnClickListener styleClickListener = new SelectStyleClickListener(this);

    /**
     * Stays -1 when the start intent carries no id. It is also the request code handed to the
     * settings screen.
     */
    int widgetId = -1;

    public static void startSelectStyle(Context context, int widgetId, boolean isNewWidget) {
        Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        intent.putExtra(com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.EXTRA_CREATE_WIDGET, isNewWidget);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Because the widget id doubles as the request code, only the result of this widget's
        // request matches. A non-OK result leaves the picker open so another style can be chosen.
        if (requestCode == widgetId && resultCode == RESULT_OK) {
            Intent intent = new Intent("com.welrovan.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.putExtra(com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.EXTRA_CREATE_WIDGET, isNewWidget);
            sendBroadcast(intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The id must be read before the views are wired, since the listener passes it on when a
        // style is tapped.
        widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        isNewWidget = getIntent().getBooleanExtra(com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.EXTRA_CREATE_WIDGET, false);
        setContentView(R.layout.kk_freestyle_widget_select_style);

        View ringView = findViewById(R.id.ring_style);
        View heartView = findViewById(R.id.heart_style);
        ringView.setOnClickListener(styleClickListener);
        heartView.setOnClickListener(styleClickListener);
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
